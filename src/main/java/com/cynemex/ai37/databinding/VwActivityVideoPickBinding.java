/*
 * Holds typed references to six of a layout's views. The constructor assigns them once, after the
 * ViewDataBinding superclass is set up, and a subclass supplies each view already cast from its
 * bindings array.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VwActivityVideoPickBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView rlDone;

  @NonNull
  public final RecyclerView rvVideoPick;

  @NonNull
  public final RelativeLayout tbPick;

  @NonNull
  public final TextView tvFolder;

  /**
   * Subclasses must pass the views in this parameter order. Several neighbouring parameters share
   * a type, so a swap would compile yet attach the wrong view; for example, rlBack and tbPick are
   * both RelativeLayout.
   */
  public VwActivityVideoPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alg, ImageView ivFolder, LinearLayout llFolder, TextView mTitle,
      ProgressBar progressBar, RelativeLayout relalg3, RelativeLayout rlBack, TextView rlDone,
      RecyclerView rvVideoPick, RelativeLayout tbPick, TextView tvFolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rlBack = rlBack;
    this.rlDone = rlDone;
    this.rvVideoPick = rvVideoPick;
    this.tbPick = tbPick;
    this.tvFolder = tvFolder;
  }
}
