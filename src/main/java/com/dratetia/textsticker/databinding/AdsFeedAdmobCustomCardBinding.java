/*
 * Wraps the root of the ads_feed_admob_custom_card layout, a FrameLayout, with no child
 * references. The inflate overloads inflate the layout detached and attach it to parent only on
 * request. They then pass the root to bind, which only checks for null and casts.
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

public final class AdsFeedAdmobCustomCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AdsFeedAdmobCustomCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedAdmobCustomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedAdmobCustomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_admob_custom_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedAdmobCustomCardBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail at once with the message rootView, before the cast
    // is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a FrameLayout throws ClassCastException here.
    return new AdsFeedAdmobCustomCardBinding((FrameLayout) rootView);
  }
}
