package tools;

import android.app.Activity;
import android.view.View;

import util.KeyboardUtils;

/**
 * Gives the page back its full height when the user turns from typing to the page: scrolling it,
 * filling in a sample or picking a template closes the soft keyboard.
 */
public class LayoutUtils {
    public static void adjustLayout(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            KeyboardUtils.hideKeyboard(focus);
        }
    }
}
