/*
 * Finds the template picker's three views once, by id, under field names that differ from their
 * ids.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_theme_select: the template grid with its loading and retry views.
 */
public class ActivityThemeSelectBinding extends LayoutBinding {
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final TextView tvRetry;

    public ActivityThemeSelectBinding(View root) {
        super(root);
        // The fields map to the ids rvThemes, pbThemes and tvThemesRetry. Renaming one of these
        // ids in the layout means changing it here too.
        recyclerView = root.findViewById(R.id.rvThemes);
        progressBar = root.findViewById(R.id.pbThemes);
        tvRetry = root.findViewById(R.id.tvThemesRetry);
    }
}
