package utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

/**
 * Visible labels on pictures.
 */
public class WatermarkUtils {
    /**
     * A copy of the bitmap with the text drawn in the given size (px) and colour, its top-left
     * corner at x, y; null for an empty bitmap.
     */
    public static Bitmap addWatermark(Bitmap src, String text, int textSize, int color, float x, float y) {
        return ImageUtils.addTextWatermark(src, text, textSize, color, x, y);
    }
}
