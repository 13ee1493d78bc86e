/*
 * Holds only the FrameLayout root of the unified card layout, and nothing inside it is bound. Both
 * inflate overloads create the view with the parent used only for layout params. They add it to
 * the parent when asked and then pass it to bind.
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

public final class AdsFeedVungleUnifiedCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AdsFeedVungleUnifiedCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedVungleUnifiedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedVungleUnifiedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_vungle_unified_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedVungleUnifiedCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a FrameLayout root, so a view of another type makes bind throw
    // ClassCastException instead of returning.
    return new AdsFeedVungleUnifiedCardBinding((FrameLayout) rootView);
  }
}
