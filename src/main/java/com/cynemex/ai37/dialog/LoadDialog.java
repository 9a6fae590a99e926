/*
 * Shows a centred white dialog with one text line, built by newInstance. The message can be given
 * before or after the view exists. setCallbackAndMessage stores it, and createView applies it on
 * inflation or it is written straight into the live TextView.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.entity.IDialogCallBack;

public class LoadDialog extends AbsBaseCircleDialog {


    public static LoadDialog newInstance(boolean canceledOnTouchOutside) {

        LoadDialog dialog = new LoadDialog();

        dialog.setWidth(0.6f);
        dialog.setCancelable(true);
        //点击外部可以 取消弹窗 消失
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        //居中显示
        dialog.setGravity(Gravity.CENTER);
        //其他效果
        dialog.setBackgroundColor(Color.parseColor("#ffffff"));
        return dialog;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {

        View dialogView = inflater.inflate(R.layout.dialog_bottom, container, false);

        // messageView stays null until this runs, which is what setCallbackAndMessage checks
        // before writing to it.
        messageView = dialogView.findViewById(R.id.title);

        // A null or empty message leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(message)){
            messageView.setText(message);

        }



        return dialogView;
    }
    public TextView messageView;
    public IDialogCallBack callBack;

    /**
     * Calling this before the dialog is shown is enough, since createView reads the stored
     * message; afterwards the visible text is updated directly.
     */
    public void setCallbackAndMessage(IDialogCallBack callBack,String message){

        this.message = message;

        this.callBack = callBack;

        if(messageView != null){

            messageView.setText(message);

        }
    }

    public String message;



}
