/*
 * A cancellable confirmation dialog with one text field. The confirm button hides the keyboard,
 * hands the field's text to the callback and closes, while the cancel button only hides the
 * keyboard and closes. The confirm handler calls the callback without a check, so setDialog must
 * be called before confirm is tapped.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import util.KeyboardUtils;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.entity.IDialogCallBack;

/**
 * 带输入框的确认弹框
 */
public class DialogCancel extends AbsBaseCircleDialog {
   public IDialogCallBack callback;

    /**
     * The back key may cancel the dialog but a tap outside may not. The fully transparent
     * background leaves the inflated layout to draw its own surface.
     */
    public static DialogCancel create() {
        DialogCancel dialog = new DialogCancel();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRadius(10);
        dialog.setBackgroundColor(Color.parseColor("#00000000"));
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_cancel,container,false);
        EditText passWord = view.findViewById(R.id.password);
        //确定
        view.findViewById(R.id.tvClickYes).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(passWord);
            // Passes the raw text, which may be empty, because nothing here checks it.
            callback.ok(passWord.getText().toString());
            dismiss();
        });
        //取消
        view.findViewById(R.id.tvnoclicks).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(passWord);
            dismiss();
        });

        return view;
    }

    public void setDialog(IDialogCallBack callback2) {
        callback = callback2;
    }
}
