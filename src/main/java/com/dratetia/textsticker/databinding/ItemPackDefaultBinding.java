/*
 * Wraps the root of the item_pack_default layout, a FrameLayout, with no child views bound.
 * inflate builds the layout and bind only checks the root and casts it.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class ItemPackDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemPackDefaultBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the FrameLayout item root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.item_pack_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackDefaultBinding bind(@NonNull View rootView) {
    // No child lookups touch rootView here, and casting null succeeds, so without this check a
    // null root would produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any type other than FrameLayout throws a ClassCastException.
    return new ItemPackDefaultBinding((FrameLayout) rootView);
  }
}
