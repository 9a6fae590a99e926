/*
 * Lets the user pick one of four creation styles and save the choice through the callback. When
 * the view is built, the selection and highlight start from the application's tagType. Each row
 * tap then updates selectedStyle and redraws the highlight, and the save button reports the string
 * index "0" to "3". highlightStyle writes to the option layouts and check icons found in
 * createView, so it can only run after the view exists.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.entity.IDialogCallBack;

/**
 * 创建类型弹框
 */
public class DialogCreateStyle extends AbsBaseCircleDialog {
    public IDialogCallBack callback;
    /**
     * Chosen option as a string, "0" to "3"; it starts as the highlighted row, the current mode.
     */
    public String selectedStyle = "0"; 
    /**
     * Row containers and their check icons, filled in createView. Style index n maps to
     * option(n+1) and check(n+1).
     */
    public LinearLayout option1Layout, option2Layout, option3Layout, option4Layout;
    public ImageView check1, check2, check3, check4;
    /**
     * Centered at 80% of screen width with a white background. The back key cancels but outside
     * taps do not.
     */
    public static DialogCreateStyle create() {
        DialogCreateStyle dialog = new DialogCreateStyle();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setWidth(0.8F);
        dialog.setRadius(12);
        dialog.setBackgroundColor(Color.parseColor("#ffffff"));
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_create_style,container,false);
         option1Layout = view.findViewById(R.id.lin1);
         option2Layout = view.findViewById(R.id.lin2);
         option3Layout = view.findViewById(R.id.lin3);
         option4Layout = view.findViewById(R.id.lin4);
        
         check1 = view.findViewById(R.id.img1);
         check2 = view.findViewById(R.id.img2);
         check3 = view.findViewById(R.id.img3);
         check4 = view.findViewById(R.id.img4);
        
        //关闭弹窗
        view.findViewById(R.id.imgClicks2).setOnClickListener(v -> dismiss());
        
        //设置点击事件
        view.findViewById(R.id.lin1).setOnClickListener(v -> {
            selectedStyle = "0";
            highlightStyle(0);
        });
        view.findViewById(R.id.lin2).setOnClickListener(v -> {
            selectedStyle = "1";
            highlightStyle(1);
        });
        view.findViewById(R.id.lin3).setOnClickListener(v -> {
            selectedStyle = "2";
            highlightStyle(2);
        });
        view.findViewById(R.id.lin4).setOnClickListener(v -> {
            selectedStyle = "3";
            highlightStyle(3);
        });
        // Sends whatever index is stored at tap time. Closing through imgClicks2 reports nothing.
        view.findViewById(R.id.linClickSave).setOnClickListener(v -> {
            callback.ok(selectedStyle);
            dismiss();
        });
        
        // 设置默认选中项
        selectedStyle = String.valueOf(MyApplication.getContext().tagType);
        highlightStyle(MyApplication.getContext().tagType);
        
        return view;
    }

    /**
     * Exactly one row gets the bordered background and a visible check. The others lose their
     * background, because resource 0 clears it, and their checks become INVISIBLE so they still
     * keep their space. A tag outside 0 to 3 leaves no row highlighted.
     */
    public void highlightStyle(int tag){

        option1Layout.setBackgroundResource(tag==0?R.drawable.shapebg_07df71_border_f6radio6:0);
        option2Layout.setBackgroundResource(tag==1?R.drawable.shapebg_07df71_border_f6radio6:0);
        option3Layout.setBackgroundResource(tag==2?R.drawable.shapebg_07df71_border_f6radio6:0);
        option4Layout.setBackgroundResource(tag==3?R.drawable.shapebg_07df71_border_f6radio6:0);

        check1.setVisibility(tag==0?View.VISIBLE:View.INVISIBLE);
        check2.setVisibility(tag==1?View.VISIBLE:View.INVISIBLE);
        check3.setVisibility(tag==2?View.VISIBLE:View.INVISIBLE);
        check4.setVisibility(tag==3?View.VISIBLE:View.INVISIBLE);

    }

    public void setDialog(IDialogCallBack callback2) {
        callback = callback2;
    }
}
