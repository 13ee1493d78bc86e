/*
 * Wraps the wagroup_join_loading layout, whose only bound view is its FrameLayout root. inflate
 * creates the tree and passes the root to bind, which checks for null and casts it. There are no
 * child views to look up, so bind cannot fail on a missing id.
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

public final class WagroupJoinLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Stores only the root; this binding exposes no child fields.
   */
  private WagroupJoinLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WagroupJoinLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, and its layout_ attributes are not applied for lack of a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WagroupJoinLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the FrameLayout root as the returned view; a non-null parent is
    // needed if attachToParent is true.
    View root = inflater.inflate(R.layout.wagroup_join_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WagroupJoinLoadingBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null argument is rejected here with the message
    // rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new WagroupJoinLoadingBinding((FrameLayout) rootView);
  }
}
