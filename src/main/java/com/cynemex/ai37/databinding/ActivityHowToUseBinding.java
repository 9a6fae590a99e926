package com.cynemex.ai37.databinding;

import android.view.View;

/**
 * activity_how_to_use: the title bar and the outline format's explanation, all set in the layout.
 */
public class ActivityHowToUseBinding extends LayoutBinding {
    public ActivityHowToUseBinding(View root) {
        super(root);
    }
}
