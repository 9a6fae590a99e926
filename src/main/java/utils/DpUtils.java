/*
 * Converts dp to whole pixels by screen density, rounding half up: 10 dp at density 2.75 gives
 * 27.5 + 0.5, so 28.
 */
package utils;

import android.content.Context;

import com.cynemex.ai37.MyApplication;

public class DpUtils {
    public static int dp2px(float dp) {
        return dp2px(MyApplication.getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
