/*
 * Wraps the root of R.layout.activity_make_pack, which must be a ConstraintLayout, and binds no
 * child views. The inflate methods build the tree and pass its root to bind, which only checks for
 * null and casts; getRoot returns that same root.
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

public final class ActivityMakePackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMakePackBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_make_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakePackBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java and no lookup touches rootView here, so without this check a
    // binding holding a null root would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMakePackBinding((ConstraintLayout) rootView);
  }
}
