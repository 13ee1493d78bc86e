/*
 * Wraps the root of the ads_feed_admob_unified_card layout, a Google Mobile Ads NativeAdView,
 * without binding any child view. Both inflate overloads inflate detached, optionally add the root
 * to parent, and finish in bind. bind rejects null and casts the view to NativeAdView.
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

public final class AdsFeedAdmobUnifiedCardBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  private AdsFeedAdmobUnifiedCardBinding(@NonNull NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedAdmobUnifiedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedAdmobUnifiedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_admob_unified_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedAdmobUnifiedCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a NativeAdView fails here with ClassCastException, so bind fits only
    // views from this layout or ones with the same root type.
    return new AdsFeedAdmobUnifiedCardBinding((NativeAdView) rootView);
  }
}
