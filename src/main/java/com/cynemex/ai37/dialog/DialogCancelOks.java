/*
 * A plain yes/no confirmation: the yes button reports the fixed string "1" to the callback and
 * closes, and the no button closes without any callback.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.entity.IDialogCallBack;

/**
 * 确认弹框
 */
public class DialogCancelOks extends AbsBaseCircleDialog {
   public IDialogCallBack callback;

    /**
     * The back key cancels and outside taps do not. The transparent background lets the layout
     * supply the visible panel.
     */
    public static DialogCancelOks create() {
        DialogCancelOks dialog = new DialogCancelOks();
        dialog.setRadius(10);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setBackgroundColor(Color.parseColor("#00000000"));
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_cancel_ok,container,false);
        //取消
        view.findViewById(R.id.tvnoclicks).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.tvClickYes).setOnClickListener(this::onOkClick);
        return view;
    }

    public void setDialog(IDialogCallBack callback) {
        this.callback = callback;
    }

    private void onOkClick(View view) {
        // The value is a fixed marker, not user input. The callback must already be set through
        // setDialog, since it is called without a check.
        callback.ok("1");
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
