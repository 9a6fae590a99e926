/*
 * Shared layout numbers kept as mutable public statics: single int sizes, int arrays and three
 * alpha floats. The class states no units for any of them.
 */
package app.style;

public final class UiMetrics {
    public static int sizeSmall = 7;
    /**
     * Array fields are single shared instances, so writing an element changes it for every reader,
     * even without reassigning the field.
     */
    public static int[] frameSequenceA = new int[]{11, 11, 11, 0};
    public static int sizeMedium = 16;
    public static int sizeLarge = 14;
    public static int[] frameSequenceB = new int[]{11, 11, 11, 0};
    public static int[] frameSequenceC = new int[]{11, 11, 11, 11};
    public static int widthWide = 105;
    public static int heightMedium = 16;
    public static int heightLarge = 16;
    public static int radiusOuter = 46;
    public static int radiusInner = 15;
    public static int radiusBase = 46;
    public static int paddingMedium = 16;
    public static int paddingSmall = 6;
    public static int lengthLong = 77;
    public static int countItems = 4;
    public static int offsetTop = 18;
    public static int[] pointsA = new int[]{5, 10, 5, 10};
    public static int[] pointsB = new int[]{0, 0, 0, 10};
    public static int[] pointsC = new int[]{11, 5, 11, 9};
    public static int[] pointsD = new int[]{5, 5, 5, 5};
    /**
     * Holds two elements, unlike the four-element arrays around it.
     */
    public static int[] pairValues = new int[]{4, 2};
    public static int spacingSmall = 12;
    public static int[] pointsE = new int[]{0, 14, 0, 7};
    /**
     * defaultDimen2 and sizeExtraLarge hold the same value but are separate fields.
     */
    public static int defaultDimen2 = 61;
    public static int sizeExtraLarge = 61;
    public static int scaleX1 = 15;
    /**
     * The three alpha values step down from fully opaque at 1.0 to 0.6.
     */
    public static float alphaFull = 1.0f;
    public static float alphaHigh = 0.9f;
    public static float alphaLow = 0.6f;

    /**
     * The constructor does nothing; every member is static, so no instance is needed.
     */
    public UiMetrics() {
    }
}
