/*
 * Wraps the NativeAdView root of the ads_feed_admob_unified_large_icon_card layout without any
 * child references. Callers obtain it through either inflate overload, both of which route the
 * detached inflated root into bind. Callers can also call bind on a view they already hold.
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

public final class AdsFeedAdmobUnifiedLargeIconCardBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  private AdsFeedAdmobUnifiedLargeIconCardBinding(@NonNull NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedAdmobUnifiedLargeIconCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedAdmobUnifiedLargeIconCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_admob_unified_large_icon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedAdmobUnifiedLargeIconCardBinding bind(@NonNull View rootView) {
    // A null view is rejected here with the message rootView. A view of another type passes this
    // check and fails at the NativeAdView cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsFeedAdmobUnifiedLargeIconCardBinding((NativeAdView) rootView);
  }
}
