/*
 * Gives typed access to the FrameLayout root of the unified icon card layout and to nothing else.
 * The single-argument inflate creates a detached view. The three-argument form may add the view to
 * a parent before bind wraps it, and that parent must then be non-null.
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

public final class AdsFeedVungleUnifiedIconCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AdsFeedVungleUnifiedIconCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedVungleUnifiedIconCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedVungleUnifiedIconCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_vungle_unified_icon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedVungleUnifiedIconCardBinding bind(@NonNull View rootView) {
    // This null test is the only check bind makes, throwing with the message "rootView". The
    // root's children are never inspected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsFeedVungleUnifiedIconCardBinding((FrameLayout) rootView);
  }
}
