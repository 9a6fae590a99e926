package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * fragment_main_ppt: the four ways to create (a document, b outline, c text, d topic), the empty
 * state (e), the list of created PPTs (f), the header (g) and the list's heading (h), in the order
 * that FragmentMainPptBindingImpl passes them.
 */
public abstract class FragmentMainPptBinding extends ViewDataBinding {
    public final LinearLayout a, b, c, d, e;
    public final RecyclerView f;
    public final RelativeLayout g;
    public final TextView h;

    protected FragmentMainPptBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout linDrwdcj, LinearLayout linSrdgcj, LinearLayout linSrwbcj, LinearLayout linSrztcj,
            LinearLayout notDateLin, RecyclerView recyclerView, RelativeLayout reltops, TextView text) {
        super(bindingComponent, root, localFieldCount);
        a = linDrwdcj;
        b = linSrdgcj;
        c = linSrwbcj;
        d = linSrztcj;
        e = notDateLin;
        f = recyclerView;
        g = reltops;
        h = text;
    }
}
