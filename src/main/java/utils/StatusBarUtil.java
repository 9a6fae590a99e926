package utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * A white status bar with dark icons, as the app's pages are light.
 */
public class StatusBarUtil {
    public static void setStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
