package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_ppt_result: the title bar (titleLayout) and the PPT's title, the creation progress
 * (progressLayout, progressText), the preview (resultLayout, webContainer) under its loading cover
 * (loadingLayout), and the actions (actionLayout: delete, save with its label, finish).
 */
public class ActivityPptResultBinding extends LayoutBinding {
    public final LinearLayout titleLayout, progressLayout, resultLayout, loadingLayout, actionLayout, saveButton;
    public final FrameLayout webContainer;
    public final TextView titleText, progressText, saveText, deleteButton, finishButton;

    public ActivityPptResultBinding(View root) {
        super(root);
        titleLayout = root.findViewById(R.id.titleLayout);
        titleText = root.findViewById(R.id.titleText);
        progressLayout = root.findViewById(R.id.progressLayout);
        progressText = root.findViewById(R.id.progressText);
        resultLayout = root.findViewById(R.id.resultLayout);
        webContainer = root.findViewById(R.id.webContainer);
        loadingLayout = root.findViewById(R.id.loadingLayout);
        actionLayout = root.findViewById(R.id.actionLayout);
        deleteButton = root.findViewById(R.id.deleteButton);
        saveButton = root.findViewById(R.id.saveButton);
        saveText = root.findViewById(R.id.saveText);
        finishButton = root.findViewById(R.id.finishButton);
    }
}
