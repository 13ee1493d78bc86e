/*
 * Wraps the feed_ad_viewholder layout, whose FrameLayout root is exposed twice: once through
 * getRoot and once as the public adParent field.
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

public final class FeedAdViewholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, not to a child, so views added to adParent are
   * added directly to the root.
   */
  @NonNull
  public final FrameLayout adParent;

  private FeedAdViewholderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adParent) {
    this.rootView = rootView;
    this.adParent = adParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedAdViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedAdViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_ad_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedAdViewholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. The root itself is cast and stored as adParent, so a root that
    // is not a FrameLayout fails at this cast with ClassCastException.
    FrameLayout rootView2 = (FrameLayout) rootView;

    return new FeedAdViewholderBinding((FrameLayout) rootView, rootView2);
  }
}
