/*
 * Wraps the NativeAdView root of the ads_feed_admob_unified_icon_card layout; no child views are
 * bound. The one-argument inflate delegates with no parent and no attaching. The three-argument
 * one inflates detached and adds to parent on request, and both end in bind.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.dratetia.textsticker.R;

public final class AdsFeedAdmobUnifiedIconCardBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  private AdsFeedAdmobUnifiedIconCardBinding(@NonNull NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedAdmobUnifiedIconCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedAdmobUnifiedIconCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, as in the one-argument inflate, the root's layout_ attributes are not
    // turned into layout params, because there is no parent to generate them.
    View root = inflater.inflate(R.layout.ads_feed_admob_unified_icon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedAdmobUnifiedIconCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsFeedAdmobUnifiedIconCardBinding((NativeAdView) rootView);
  }
}
