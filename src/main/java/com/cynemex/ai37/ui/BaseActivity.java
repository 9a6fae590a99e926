package com.cynemex.ai37.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cynemex.ai37.ad.AdControl;
import com.cynemex.ai37.dialog.LoadDialog;
import com.xinguakeji.wendangzhizu.R;

import org.greenrobot.eventbus.EventBus;

import utils.StatusBarUtil;

/**
 * Base of every screen: binds the layout that initContentView names, registers with EventBus when
 * isUserEvent() says so, hands out the ad control and the loading dialog, and fills the title bar
 * (include_bar).
 */
public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {
    public VB viewBinding;
    public AdControl adControl;
    private LoadDialog loadDialog;

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract void init();

    public boolean isUserEvent() {
        return false;
    }

    public boolean isUserADControl() {
        return false;
    }

    /** 0: the status bar takes the page's light colour with dark icons; 1: left as the theme has it. */
    public int getImmersionTag() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if (getImmersionTag() == 0) {
            StatusBarUtil.setStatusBar(this);
        }
        if (isUserADControl()) {
            adControl = new AdControl();
        }
        if (isUserEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoadDialog();
        super.onDestroy();
    }

    public void showLoadDialog(boolean cancelable) {
        showLoadDialog(cancelable, null);
    }

    public void showLoadDialog(boolean cancelable, String message) {
        hideLoadDialog();
        loadDialog = LoadDialog.newInstance(cancelable);
        loadDialog.setCallbackAndMessage(null, message);
        loadDialog.show(getSupportFragmentManager(), "LoadDialog");
    }

    public void hideLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismissAllowingStateLoss();
            loadDialog = null;
        }
    }

    /** Shows title in the title bar, whose back arrow closes the screen. */
    public void getCustomTitle(String title) {
        TextView titleView = findViewById(R.id.mTitle);
        titleView.setText(title);
        findViewById(R.id.imgClickFinish).setOnClickListener(v -> finish());
    }

    /** Puts text on the title bar's right button, which calls listener; returns that button. */
    public TextView setRightImgAddChatZNT(RightImgClickListener listener, String text) {
        TextView right = findViewById(R.id.tvClickRight);
        right.setText(text);
        right.setOnClickListener(v -> listener.onRightClick());
        return right;
    }

    public interface RightImgClickListener {
        void onRightClick();
    }
}
