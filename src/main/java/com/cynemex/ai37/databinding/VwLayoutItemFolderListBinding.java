/*
 * Exposes the RelativeLayout kept in the public, reassignable root field as this binding's root
 * through getRoot.
 */
package com.cynemex.ai37.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VwLayoutItemFolderListBinding implements ViewBinding {
  @NonNull
  public RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
