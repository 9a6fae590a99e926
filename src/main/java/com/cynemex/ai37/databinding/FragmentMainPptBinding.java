package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * fragment_main_ppt: the four ways to create (linDrwdcj from a document, linSrdgcj an outline,
 * linSrwbcj a text, linSrztcj a topic), the empty state, the list of created PPTs, the header and
 * the list's heading; each view under its id.
 */
public abstract class FragmentMainPptBinding extends ViewDataBinding {
    public final LinearLayout linDrwdcj, linSrdgcj, linSrwbcj, linSrztcj, notDateLin;
    public final RecyclerView recyclerView;
    public final RelativeLayout reltops;
    public final TextView text;

    protected FragmentMainPptBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout linDrwdcj, LinearLayout linSrdgcj, LinearLayout linSrwbcj, LinearLayout linSrztcj,
            LinearLayout notDateLin, RecyclerView recyclerView, RelativeLayout reltops, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.linDrwdcj = linDrwdcj;
        this.linSrdgcj = linSrdgcj;
        this.linSrwbcj = linSrwbcj;
        this.linSrztcj = linSrztcj;
        this.notDateLin = notDateLin;
        this.recyclerView = recyclerView;
        this.reltops = reltops;
        this.text = text;
    }
}
