/*
 * Offers two ways to save a PPT: sharing through linClickShared or saving through linClickSave.
 * Tapping either one stores its code, hands it to the callback and closes at once. The close icon
 * dismisses without a callback.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.entity.IDialogCallBack;

/**
 * PPT保存方式弹框
 */
public class DialogPPTSave extends AbsBaseCircleDialog {
    public IDialogCallBack callback;
    /**
     * Defaults to "1" but is overwritten by each tap before the callback runs, so the default
     * itself is never what gets reported.
     */
    public String selectedType = "1";

    /**
     * Centered at 80% of screen width on white. The back key cancels but outside taps do not.
     */
    public static DialogPPTSave create() {
        DialogPPTSave dialog = new DialogPPTSave();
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
        View view = inflater.inflate(R.layout.dialog_pptsave,container,false);
        //关闭弹窗
        view.findViewById(R.id.imgClicks2).setOnClickListener(v -> dismiss());
        LinearLayout lin1 = view.findViewById(R.id.linClickShared);
        LinearLayout lin2 = view.findViewById(R.id.linClickSave);

        //设置点击事件
        lin1.setOnClickListener(v -> {
            selectedType = "1";
            callback.ok(selectedType);
            dismiss();
        });
        lin2.setOnClickListener(v -> {
            selectedType = "2";
            callback.ok(selectedType);
            dismiss();
        });
        return view;
    }

    public void setDialog(IDialogCallBack callback2) {
        callback = callback2;
    }
}
