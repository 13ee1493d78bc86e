/*
 * Wraps the item_pack_edit_full_line_blank layout, whose root is a ConstraintLayout; no child
 * views are looked up, so the binding exposes only that root.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class ItemPackEditFullLineBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPackEditFullLineBlankBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackEditFullLineBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackEditFullLineBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pack_edit_full_line_blank, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackEditFullLineBlankBinding bind(@NonNull View rootView) {
    // There are no child lookups that can fail here. The only checks are this explicit null test,
    // which throws with the message rootView, and the ConstraintLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPackEditFullLineBlankBinding((ConstraintLayout) rootView);
  }
}
