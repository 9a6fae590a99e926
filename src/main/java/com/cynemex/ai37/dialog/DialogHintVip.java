/*
 * A membership prompt: the close icon just dismisses, while the confirm text reports an empty
 * string to the callback and then dismisses.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;
import com.cynemex.ai37.entity.IDialogCallBack;

/**
 * 提示会员弹框
 */
public class DialogHintVip extends AbsBaseCircleDialog {
    public IDialogCallBack callback;

    /**
     * The back key cancels and outside taps do not. The transparent background and radius of 12
     * leave the visible look to the layout.
     */
    public static DialogHintVip create() {
        DialogHintVip dialog = new DialogHintVip();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRadius(12);
        dialog.setBackgroundColor(Color.parseColor("#00000000"));
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_hint_vip,container,false);
        //关闭
        view.findViewById(R.id.imgClose2).setOnClickListener(v -> dismiss());
        //确定
        TextView tvok = view.findViewById(R.id.tvok);
        tvok.setOnClickListener(v -> {
            // The empty string carries no data, so receiving the call is itself the signal.
            // setDialog must have been called first, since the callback is used without a check.
            callback.ok("");
            dismiss();
        });
        return view;
    }

    public void setDialog(IDialogCallBack callback2) {
        callback = callback2;
    }
}
