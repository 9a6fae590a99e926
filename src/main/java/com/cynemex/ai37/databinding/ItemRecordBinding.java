/*
 * Exposes the CardView kept in the public, reassignable root field as this binding's root through
 * getRoot.
 */
package com.cynemex.ai37.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  public CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
