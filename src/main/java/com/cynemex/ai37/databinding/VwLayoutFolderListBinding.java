/*
 * Exposes the MaxHeightLayout held in the public, reassignable rootView field as the root view
 * returned by getRoot.
 */
package com.cynemex.ai37.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cynemex.ai37.util.pickvideo.MaxHeightLayout;

public final class VwLayoutFolderListBinding implements ViewBinding {
  @NonNull
  public MaxHeightLayout rootView;

  @Override
  @NonNull
  public MaxHeightLayout getRoot() {
    return rootView;
  }
}
