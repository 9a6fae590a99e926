package com.cynemex.ai37.databinding;

import android.view.View;

/**
 * activity_password_help: a page of text under the title bar, with nothing to look up.
 */
public class ActivityPasswordHelpBinding extends LayoutBinding {
    public ActivityPasswordHelpBinding(View root) {
        super(root);
    }
}
