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
 * activity_creation_main: the inputs of the four modes (a topic, b text, c outline) and their
 * panels (g, h, i document, j), the back (d) and mode (e) buttons, the template grid (p) with its
 * loading (f) and retry (v) views, the counters (s, t) and clear buttons (k/l, m/n: idle/active),
 * the title (r), how-to-use (u), the outline sample (w), the upload prompt (x, y), the chosen file
 * (z icon, A name, B clear), the scroll view (o) and the create button (q).
 */
public class ActivityCreationMainBinding extends LayoutBinding {
    public final EditText a, b, c;
    public final ImageView d, x, z, B;
    public final TextView e, k, l, m, n, q, r, s, t, u, v, w, y, A;
    public final ProgressBar f;
    public final LinearLayout g, h, i, j;
    public final NestedScrollView o;
    public final RecyclerView p;

    public ActivityCreationMainBinding(View root) {
        super(root);
        a = root.findViewById(R.id.etTopic);
        b = root.findViewById(R.id.etText);
        c = root.findViewById(R.id.etOutline);
        d = root.findViewById(R.id.ivBack);
        e = root.findViewById(R.id.tvSwitchMode);
        f = root.findViewById(R.id.pbTemplates);
        g = root.findViewById(R.id.panelTopic);
        h = root.findViewById(R.id.panelText);
        i = root.findViewById(R.id.panelDocument);
        j = root.findViewById(R.id.panelOutline);
        k = root.findViewById(R.id.tvTextClearOff);
        l = root.findViewById(R.id.tvTextClear);
        m = root.findViewById(R.id.tvOutlineClearOff);
        n = root.findViewById(R.id.tvOutlineClear);
        o = root.findViewById(R.id.scrollView);
        p = root.findViewById(R.id.rvTemplates);
        q = root.findViewById(R.id.tvCreate);
        r = root.findViewById(R.id.tvModeTitle);
        s = root.findViewById(R.id.tvTextCount);
        t = root.findViewById(R.id.tvOutlineCount);
        u = root.findViewById(R.id.tvHowToUse);
        v = root.findViewById(R.id.tvTemplatesRetry);
        w = root.findViewById(R.id.tvOutlineSample);
        x = root.findViewById(R.id.ivUpload);
        y = root.findViewById(R.id.tvUploadHint);
        z = root.findViewById(R.id.ivFileIcon);
        A = root.findViewById(R.id.tvFileName);
        B = root.findViewById(R.id.ivFileClear);
    }
}
