/*
 * A centered dialog that only shows a fixed layout and reports through IDialogCallBack2 when the
 * user cancels it. It wires no buttons of its own.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.entity.IDialogCallBack2;

/**
 * 创作弹框，取消时回调
 */
public class DialogCreation extends AbsBaseCircleDialog {
       public IDialogCallBack2 callback;

    /**
     * Outside touches are turned off, so the back key is the way to cancel, and that cancel is
     * what reaches onCancel.
     */
    public static DialogCreation create() {
        DialogCreation dialog = new DialogCreation();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        dialog.setRadius(10);
        return dialog;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_creation,container,false);
    }

    public void setCallback(IDialogCallBack2 callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Keeps the base class's cancel handling before notifying. The callback must have been set
        // with setCallback, since it is called without a check.
        super.onCancel(dialog);
        callback.cancel();
    }
}
