/*
 * Returns the LinearLayout held in the public, reassignable root field as the binding's root view
 * from getRoot.
 */
package com.cynemex.ai37.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PayResultBinding implements ViewBinding {
  @NonNull
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
