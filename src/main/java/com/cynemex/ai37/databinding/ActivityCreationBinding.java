/*
 * Looks up each view of the writing-form layout once, by id, in the constructor, and keeps it in a
 * public final field for the activity to use.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_creation: the writing form of one creation, with its tips bar, ad container and create
 * button.
 */
public class ActivityCreationBinding extends LayoutBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final LinearLayout llTips;
    public final RecyclerView recyclerView;
    public final FrameLayout adContainer;
    public final TextView btnCreate;

    public ActivityCreationBinding(View root) {
        // findViewById returns null for an id the layout lacks, so such a field would be null and
        // fail only where it is used.
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        llTips = root.findViewById(R.id.llTips);
        recyclerView = root.findViewById(R.id.recyclerView);
        adContainer = root.findViewById(R.id.adContainer);
        btnCreate = root.findViewById(R.id.btnCreate);
    }
}
