package com.cynemex.ai37.ui;

import android.os.Bundle;

import com.cynemex.ai37.databinding.ActivityLoginBinding;
import com.cynemex.ai37.net.event.AutoLoginEvent;
import com.xinguakeji.wendangzhizu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.login.OneClickLoginManager;
import utils.ClickThrottle;
import utils.ToastUtils2;

/**
 * 登录页面: opens the one-click login at once, and again from its button; closes once signed in.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /** How long the sign-in service may take for the token, in ms. */
    private static final int TOKEN_TIMEOUT = 5000;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public void init() {
        getCustomTitle("登录");
        viewBinding.tvLogin.setOnClickListener(v -> {
            if (ClickThrottle.canClick()) {
                OneClickLoginManager.getInstance().startLogin(TOKEN_TIMEOUT, this);
            }
        });
        OneClickLoginManager.getInstance().startLogin(TOKEN_TIMEOUT, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AutoLoginEvent event) {
        if (event.isSuccess()) {
            ToastUtils2.show(this, "登录成功");
            finish();
        }
    }
}
