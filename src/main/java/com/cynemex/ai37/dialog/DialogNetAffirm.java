/*
 * Asks the user to confirm going online and reports the choice through the callback, "1" for
 * confirm and "2" for cancel, then closes. The callback must be set through setDialog before
 * either button is pressed. Closing with the back key sends nothing.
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
 * 联网确认弹框
 */
public class DialogNetAffirm extends AbsBaseCircleDialog {
   public IDialogCallBack callback;

    /**
     * The back key cancels and outside taps do not. The transparent background lets the layout
     * draw the visible panel.
     */
    public static DialogNetAffirm create() {
        DialogNetAffirm dialog = new DialogNetAffirm();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRadius(10);
        dialog.setBackgroundColor(Color.parseColor("#00000000"));
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_net_affirm,container,false);

        //确认
        view.findViewById(R.id.tvClickYes).setOnClickListener(v -> {
            // The confirm path sends "1", which callers tell apart from the cancel path's value.
            callback.ok("1");
            dismiss();
        });
        //取消
        view.findViewById(R.id.tvnoclicks).setOnClickListener(this::onCancelClick);
        return view;
    }

    public void setDialog(IDialogCallBack callback2) {
        callback = callback2;
    }

    /**
     * Handles the cancel button and passes "2".
     */
    private void onCancelClick(View view) {
        callback.ok("2");

        dismiss();
    }

}
