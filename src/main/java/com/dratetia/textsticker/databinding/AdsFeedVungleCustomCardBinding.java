/*
 * Wraps a custom card layout rooted at a FrameLayout that has no bound children, so the binding
 * carries only the root view. inflate creates the view and bind casts it. No child lookups happen,
 * so changes inside the card's layout cannot make binding fail.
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

public final class AdsFeedVungleCustomCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AdsFeedVungleCustomCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedVungleCustomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedVungleCustomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_vungle_custom_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedVungleCustomCardBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, before the cast runs, with an exception whose message is just
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsFeedVungleCustomCardBinding((FrameLayout) rootView);
  }
}
