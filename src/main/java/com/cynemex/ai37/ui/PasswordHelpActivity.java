package com.cynemex.ai37.ui;

import android.os.Bundle;

import com.cynemex.ai37.databinding.ActivityPasswordHelpBinding;
import com.xinguakeji.wendangzhizu.R;

/**
 * 找回密码帮助: where to find the order number that a password reset asks for.
 */
public class PasswordHelpActivity extends BaseActivity<ActivityPasswordHelpBinding> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_password_help;
    }

    @Override
    public void init() {
        getCustomTitle("如何查找商户单号");
    }
}
