/*
 * Binds the ads_feed_common_badge_view layout, which consists of a single ImageView. That view is
 * both the binding's root and its feedAdBadge field, so bind needs no child lookup and cannot
 * report a missing ID. inflate creates the view detached and attaches it only when asked.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class AdsFeedCommonBadgeViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView feedAdBadge;

  private AdsFeedCommonBadgeViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView feedAdBadge) {
    this.rootView = rootView;
    this.feedAdBadge = feedAdBadge;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedCommonBadgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedCommonBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a given parent supply layout parameters; the attach
    // is done explicitly below.
    View root = inflater.inflate(R.layout.ads_feed_common_badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedCommonBadgeViewBinding bind(@NonNull View rootView) {
    // The only failure path is a null root, which throws NullPointerException with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The badge is the root itself, so any root that is not an ImageView throws ClassCastException
    // here.
    ImageView feedAdBadge = (ImageView) rootView;

    return new AdsFeedCommonBadgeViewBinding((ImageView) rootView, feedAdBadge);
  }
}
