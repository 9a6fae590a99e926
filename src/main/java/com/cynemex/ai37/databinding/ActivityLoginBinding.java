/*
 * Keeps the login button, found by id when the binding is built.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.TextView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_login: the one-click login button.
 */
public class ActivityLoginBinding extends LayoutBinding {
    public final TextView tvLogin;

    public ActivityLoginBinding(View root) {
        super(root);
        // The field is named tvLogin, but the id looked up is tvClickLogin.
        tvLogin = root.findViewById(R.id.tvClickLogin);
    }
}
