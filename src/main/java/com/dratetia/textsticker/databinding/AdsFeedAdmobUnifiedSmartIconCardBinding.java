/*
 * Wraps the NativeAdView root of the ads_feed_admob_unified_smart_icon_card layout; the binding
 * holds only that root. Both inflate overloads inflate the layout without attaching and add the
 * root to parent only when asked. They rely on bind to check and cast it.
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

public final class AdsFeedAdmobUnifiedSmartIconCardBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  private AdsFeedAdmobUnifiedSmartIconCardBinding(@NonNull NativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedAdmobUnifiedSmartIconCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedAdmobUnifiedSmartIconCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_admob_unified_smart_icon_card, parent, false);
    // parent must be non-null whenever attachToParent is true. The one-argument inflate passes
    // false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedAdmobUnifiedSmartIconCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsFeedAdmobUnifiedSmartIconCardBinding((NativeAdView) rootView);
  }
}
