/*
 * Binds a layout that exposes no child views, only its FrameLayout root through getRoot, so
 * callers get a typed handle to the inflated view and nothing more.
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

public final class ViewGuideSeeDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewGuideSeeDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideSeeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideSeeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_guide_see_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideSeeDetailBinding bind(@NonNull View rootView) {
    // With no child lookups, the only check is on the argument itself; a null root throws
    // NullPointerException with the message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds for any FrameLayout whatever its contents; any other view type throws
    // ClassCastException.
    return new ViewGuideSeeDetailBinding((FrameLayout) rootView);
  }
}
