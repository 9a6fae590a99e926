/*
 * Resolves every view of the four-mode creation screen once, when the binding is built, so the
 * activity reaches views through fields instead of repeated lookups. Each field takes the id that
 * has its own name. The lookups do not depend on each other, so their order has no meaning.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_creation_main: the inputs and panels of the four modes, the template grid with its
 * loading and retry views, the counters and clear buttons (Off: idle), the upload prompt and the
 * chosen file; each view under its id.
 */
public class ActivityCreationMainBinding extends LayoutBinding {
    /**
     * There are only three EditTexts for the four panels. The remaining input is the chosen file,
     * which ivFileIcon and tvFileName show and ivFileClear clears.
     */
    public final EditText etTopic, etText, etOutline;
    public final ImageView ivBack, ivUpload, ivFileIcon, ivFileClear;
    /**
     * The text input and the outline input each have two clear views, an idle Off view and an
     * active one. Both are held here; nothing in this class chooses which one shows.
     */
    public final TextView tvSwitchMode, tvTextClearOff, tvTextClear, tvOutlineClearOff, tvOutlineClear,
            tvCreate, tvModeTitle, tvTextCount, tvOutlineCount, tvHowToUse, tvTemplatesRetry,
            tvOutlineSample, tvUploadHint, tvFileName;
    /**
     * pbTemplates belongs to the template grid rvTemplates, and so does tvTemplatesRetry among the
     * TextViews above.
     */
    public final ProgressBar pbTemplates;
    /**
     * There is one panel for each mode: panelTopic, panelText, panelDocument and panelOutline.
     */
    public final LinearLayout panelTopic, panelText, panelDocument, panelOutline;
    public final NestedScrollView scrollView;
    public final RecyclerView rvTemplates;

    public ActivityCreationMainBinding(View root) {
        super(root);
        etTopic = root.findViewById(R.id.etTopic);
        etText = root.findViewById(R.id.etText);
        etOutline = root.findViewById(R.id.etOutline);
        ivBack = root.findViewById(R.id.ivBack);
        tvSwitchMode = root.findViewById(R.id.tvSwitchMode);
        pbTemplates = root.findViewById(R.id.pbTemplates);
        panelTopic = root.findViewById(R.id.panelTopic);
        panelText = root.findViewById(R.id.panelText);
        panelDocument = root.findViewById(R.id.panelDocument);
        panelOutline = root.findViewById(R.id.panelOutline);
        tvTextClearOff = root.findViewById(R.id.tvTextClearOff);
        tvTextClear = root.findViewById(R.id.tvTextClear);
        tvOutlineClearOff = root.findViewById(R.id.tvOutlineClearOff);
        tvOutlineClear = root.findViewById(R.id.tvOutlineClear);
        scrollView = root.findViewById(R.id.scrollView);
        rvTemplates = root.findViewById(R.id.rvTemplates);
        tvCreate = root.findViewById(R.id.tvCreate);
        tvModeTitle = root.findViewById(R.id.tvModeTitle);
        tvTextCount = root.findViewById(R.id.tvTextCount);
        tvOutlineCount = root.findViewById(R.id.tvOutlineCount);
        tvHowToUse = root.findViewById(R.id.tvHowToUse);
        tvTemplatesRetry = root.findViewById(R.id.tvTemplatesRetry);
        tvOutlineSample = root.findViewById(R.id.tvOutlineSample);
        ivUpload = root.findViewById(R.id.ivUpload);
        tvUploadHint = root.findViewById(R.id.tvUploadHint);
        ivFileIcon = root.findViewById(R.id.ivFileIcon);
        tvFileName = root.findViewById(R.id.tvFileName);
        ivFileClear = root.findViewById(R.id.ivFileClear);
    }
}
