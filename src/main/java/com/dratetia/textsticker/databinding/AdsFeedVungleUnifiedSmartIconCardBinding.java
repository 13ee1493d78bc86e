/*
 * Wraps the FrameLayout root of the smart icon card layout and has no child fields to look up.
 * inflate builds the view from the layout resource and adds it to the parent if asked. bind then
 * null-checks and casts it, which is all the setup an instance needs.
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

public final class AdsFeedVungleUnifiedSmartIconCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AdsFeedVungleUnifiedSmartIconCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedVungleUnifiedSmartIconCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedVungleUnifiedSmartIconCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_vungle_unified_smart_icon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedVungleUnifiedSmartIconCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsFeedVungleUnifiedSmartIconCardBinding((FrameLayout) rootView);
  }
}
