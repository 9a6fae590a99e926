package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for circleDialog's AbsBaseCircleDialog (not served by the registry): a DialogFragment
 * whose content comes from createView, drawn on a rounded background of the given colour, placed
 * by gravity and sized as a share of the screen width.
 */
public abstract class AbsBaseCircleDialog extends DialogFragment {
    private int mGravity = Gravity.CENTER;
    private boolean mCanceledOnTouchOutside = true;
    private float mWidth = 0.9f;
    private int mRadius;
    private int mBackgroundColor = Color.WHITE;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    /** The share of the screen width that the dialog takes, from 0 to 1. */
    public void setWidth(float width) {
        mWidth = width;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(getContext(), inflater, container);
        GradientDrawable background = new GradientDrawable();
        background.setColor(mBackgroundColor);
        background.setCornerRadius(mRadius * getResources().getDisplayMetrics().density);
        view.setBackground(view.getBackground() != null ? view.getBackground() : background);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = mGravity;
        params.width = (int) (metrics.widthPixels * mWidth);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
