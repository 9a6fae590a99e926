/*
 * Shared color constants stored as packed ARGB ints, the form android.graphics.Color uses. Every
 * field is public, static and not final, so any code can reassign them at runtime.
 */
package app.style;

import android.graphics.Color;

public class ThemeColors {

    public static int lightBackground = -460552;
    public static int dividerGray = -1381654;
    public static int black = Color.BLACK;
    public static int translucentBlack = -1627389952;
    public static int textGray = -7368817;
    /**
     * textGray, textGray2, borderGray and disabledGray share one value, as do overlayGray and
     * scrimGray. Reassigning one of them leaves the others unchanged.
     */
    public static int textGray2 = -7368817;
    public static int borderGray = -7368817;
    public static int accentBlue = -16745729;
    public static int hintGray = -7762549;
    public static int lightGrayBackground = -2631717;
    public static int shadowBlack = Color.BLACK;
    public static int disabledGray = -7368817;
    public static int overlayGray = -8355712;
    public static int scrimGray = -8355712;
}
