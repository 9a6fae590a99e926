package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.TextView;

import com.xinguakeji.wendangzhizu.R;

/**
 * activity_creation_result: the title bar, the prompt sent and the AI's answer.
 */
public class ActivityCreationResultBinding extends LayoutBinding {
    public final TextView tvPrompt;
    public final TextView tvContent;

    public ActivityCreationResultBinding(View root) {
        super(root);
        tvPrompt = root.findViewById(R.id.tvPrompt);
        tvContent = root.findViewById(R.id.tvContent);
    }
}
