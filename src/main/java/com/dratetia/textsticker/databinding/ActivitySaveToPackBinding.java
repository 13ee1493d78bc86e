/*
 * Wraps the activity_save_to_pack layout, whose root is a ConstraintLayout and which has no child
 * views bound by id, so bind only null-checks and casts the root.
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

public final class ActivitySaveToPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySaveToPackBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveToPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveToPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_save_to_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveToPackBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check a binding could hold a null root;
    // nothing else here dereferences rootView first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    return new ActivitySaveToPackBinding((ConstraintLayout) rootView);
  }
}
