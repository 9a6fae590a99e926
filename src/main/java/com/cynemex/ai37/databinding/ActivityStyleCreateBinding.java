package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_style_create: the outline editor's loading view (layoutLoading, tvLoading), the outline
 * (layoutOutline: hint, header with the title and subtitle rows, chapter list), the bottom bar with
 * the next button, and the ad container.
 */
public class ActivityStyleCreateBinding extends LayoutBinding {
    public final LinearLayout layoutLoading, layoutOutline, layoutHeader, layoutTitle, layoutSubTitle, layoutBottom;
    public final TextView tvLoading, tvHint, tvTitle, tvSubTitle, tvNext;
    public final RecyclerView recyclerView;
    public final FrameLayout adContainer;

    public ActivityStyleCreateBinding(View root) {
        super(root);
        layoutLoading = root.findViewById(R.id.layoutLoading);
        tvLoading = root.findViewById(R.id.tvLoading);
        layoutOutline = root.findViewById(R.id.layoutOutline);
        tvHint = root.findViewById(R.id.tvHint);
        layoutHeader = root.findViewById(R.id.layoutHeader);
        layoutTitle = root.findViewById(R.id.layoutTitle);
        tvTitle = root.findViewById(R.id.tvTitle);
        layoutSubTitle = root.findViewById(R.id.layoutSubTitle);
        tvSubTitle = root.findViewById(R.id.tvSubTitle);
        recyclerView = root.findViewById(R.id.recyclerView);
        layoutBottom = root.findViewById(R.id.layoutBottom);
        tvNext = root.findViewById(R.id.tvNext);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
