/*
 * Computes item offsets for a grid list: each item's share of the horizontal gap depends on its
 * column, and every row after the first gets vSpace above it.
 */
package com.cynemex.ai37.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: hSpace between columns, vSpace between rows.
 */
public class RecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int hSpace;
    private final int vSpace;

    public RecyclerSpaceItemDecoration(int spanCount, int hSpace, int vSpace) {
        this.spanCount = spanCount;
        this.hSpace = hSpace;
        this.vSpace = vSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Splits hSpace so every item loses the same total width. With spanCount 3 and hSpace 30,
        // the left/right offsets for the three columns are 0/20, 10/10 and 20/0, so each inner gap
        // is 20 + 10 = 30.
        outRect.left = column * hSpace / spanCount;
        outRect.right = hSpace - (column + 1) * hSpace / spanCount;
        outRect.top = position >= spanCount ? vSpace : 0;
    }
}
