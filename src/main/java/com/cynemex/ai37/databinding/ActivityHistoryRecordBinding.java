/*
 * Finds the list of used creations and its empty-state text once, by id. The two views are
 * independent, and nothing here decides which one shows.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_history_record: the title bar, the used creations and the empty state.
 */
public class ActivityHistoryRecordBinding extends LayoutBinding {
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;

    public ActivityHistoryRecordBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvEmpty = root.findViewById(R.id.tvEmpty);
    }
}
