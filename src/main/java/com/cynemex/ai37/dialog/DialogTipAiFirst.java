/*
 * A first-visit tip that can only be closed by its primary button: the back key and outside taps
 * are both disabled, and the button simply dismisses.
 */
package com.cynemex.ai37.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.xinguakeji.wendangzhizu.R;

/**
 * 首次进入提示弹框
 */
public class DialogTipAiFirst extends AbsBaseCircleDialog {

    public static DialogTipAiFirst create() {
        DialogTipAiFirst dialog = new DialogTipAiFirst();
        // With cancel off the back key does nothing, so tvPrimary is the only way out. Closing
        // reports nothing to callers.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRadius(10);
        dialog.setBackgroundColor(Color.parseColor("#00000000"));
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_tip_ai_first,container,false);
        //关闭弹窗
        view.findViewById(R.id.tvPrimary).setOnClickListener(this::onPrimaryClick);
        return view;
    }

    private void onPrimaryClick(View view) {
        dismiss();
    }

}
