/*
 * Binds an inflated bar view to a typed binding. bind looks up four required children by id and,
 * when all are found, wraps the root RelativeLayout; otherwise it throws, naming the first id it
 * could not find. getRoot then returns that RelativeLayout.
 */
package com.cynemex.ai37.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xinguakeji.wendangzhizu.R;

public final class IncludeBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public IncludeBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClickFinish,
      @NonNull ImageView imgClickRight, @NonNull TextView mTitle, @NonNull TextView tvClickRight) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBarBinding bind(@NonNull View rootView) {
    // every required child must be present, otherwise the missing id is reported
    int id;
    // The labeled block is left with break at the first missing child, which leaves id holding
    // that child's resource id; only the path where all four are found returns from inside it.
    missingId: {
      id = R.id.imgClickFinish;
      ImageView imgClickFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgClickFinish == null) {
        break missingId;
      }

      id = R.id.imgClickRight;
      ImageView imgClickRight = ViewBindings.findChildViewById(rootView, id);
      if (imgClickRight == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.tvClickRight;
      TextView tvClickRight = ViewBindings.findChildViewById(rootView, id);
      if (tvClickRight == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new IncludeBarBinding((RelativeLayout) rootView, imgClickFinish, imgClickRight, mTitle,
          tvClickRight);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
