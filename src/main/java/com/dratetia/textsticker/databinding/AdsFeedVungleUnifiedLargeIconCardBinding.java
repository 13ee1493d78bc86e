/*
 * Binds the large icon card layout by keeping its FrameLayout root as the only reference, and
 * getRoot returns that same view. Every instance is created through bind, which checks for null
 * and casts. An instance therefore exists only for a non-null FrameLayout root.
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

public final class AdsFeedVungleUnifiedLargeIconCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AdsFeedVungleUnifiedLargeIconCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedVungleUnifiedLargeIconCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedVungleUnifiedLargeIconCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still giving the parent lets the inflater apply the parent's layout
    // params. The view is then added only once, below, when attachToParent is true.
    View root = inflater.inflate(R.layout.ads_feed_vungle_unified_large_icon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedVungleUnifiedLargeIconCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsFeedVungleUnifiedLargeIconCardBinding((FrameLayout) rootView);
  }
}
