package com.cynemex.ai37.util.pickvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout no taller than 60% of the screen: the picker's folder list grows with its rows up
 * to that height, then scrolls.
 */
public class MaxHeightLayout extends FrameLayout {
    private final int maxHeight;

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST));
    }
}
