/*
 * Binds the slider_layout layout: a RelativeLayout root containing an InfiniteViewPager and six
 * PagerIndicator views at different positions. The inflate overloads inflate the layout and pass
 * it to bind, and bind can also wrap a hierarchy inflated elsewhere. bind resolves the pager and
 * all six indicators in declaration order and builds the holder only when every one is present, so
 * each field is non-null on a returned instance.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.slidebanner.Indicators.PagerIndicator;
import com.calrolin.uikit.widget.slidebanner.Tricks.InfiniteViewPager;

public final class SliderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The pager and each indicator are separate child views, and the holder only exposes them and
   * sets nothing on them.
   */
  @NonNull
  public final InfiniteViewPager daimajiaSliderViewpager;

  @NonNull
  public final PagerIndicator defaultBottomLeftIndicator;

  @NonNull
  public final PagerIndicator defaultBottomRightIndicator;

  @NonNull
  public final PagerIndicator defaultCenterBottomIndicator;

  @NonNull
  public final PagerIndicator defaultCenterTopIndicator;

  @NonNull
  public final PagerIndicator defaultCenterTopLeftIndicator;

  @NonNull
  public final PagerIndicator defaultCenterTopRightIndicator;

  private SliderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull InfiniteViewPager daimajiaSliderViewpager,
      @NonNull PagerIndicator defaultBottomLeftIndicator,
      @NonNull PagerIndicator defaultBottomRightIndicator,
      @NonNull PagerIndicator defaultCenterBottomIndicator,
      @NonNull PagerIndicator defaultCenterTopIndicator,
      @NonNull PagerIndicator defaultCenterTopLeftIndicator,
      @NonNull PagerIndicator defaultCenterTopRightIndicator) {
    this.rootView = rootView;
    this.daimajiaSliderViewpager = daimajiaSliderViewpager;
    this.defaultBottomLeftIndicator = defaultBottomLeftIndicator;
    this.defaultBottomRightIndicator = defaultBottomRightIndicator;
    this.defaultCenterBottomIndicator = defaultCenterBottomIndicator;
    this.defaultCenterTopIndicator = defaultCenterTopIndicator;
    this.defaultCenterTopLeftIndicator = defaultCenterTopLeftIndicator;
    this.defaultCenterTopRightIndicator = defaultCenterTopRightIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false so it returns the inflated RelativeLayout, and
    // addView below attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups give seven exit points: each null result breaks out with id still holding the
    // ID just tried.
    missingId: {
      id = R.id.daimajia_slider_viewpager;
      InfiniteViewPager daimajiaSliderViewpager = ViewBindings.findChildViewById(rootView, id);
      if (daimajiaSliderViewpager == null) {
        break missingId;
      }

      id = R.id.default_bottom_left_indicator;
      PagerIndicator defaultBottomLeftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (defaultBottomLeftIndicator == null) {
        break missingId;
      }

      // Worked example: if the pager and bottom-left indicator exist but this one is missing, the
      // block exits here with id set to default_bottom_right_indicator, and the four later
      // indicators are never looked up, even if they are also absent.
      id = R.id.default_bottom_right_indicator;
      PagerIndicator defaultBottomRightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (defaultBottomRightIndicator == null) {
        break missingId;
      }

      id = R.id.default_center_bottom_indicator;
      PagerIndicator defaultCenterBottomIndicator = ViewBindings.findChildViewById(rootView, id);
      if (defaultCenterBottomIndicator == null) {
        break missingId;
      }

      id = R.id.default_center_top_indicator;
      PagerIndicator defaultCenterTopIndicator = ViewBindings.findChildViewById(rootView, id);
      if (defaultCenterTopIndicator == null) {
        break missingId;
      }

      id = R.id.default_center_top_left_indicator;
      PagerIndicator defaultCenterTopLeftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (defaultCenterTopLeftIndicator == null) {
        break missingId;
      }

      id = R.id.default_center_top_right_indicator;
      PagerIndicator defaultCenterTopRightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (defaultCenterTopRightIndicator == null) {
        break missingId;
      }

      // The RelativeLayout cast is deferred until all seven children are found, so a wrongly typed
      // root that has those IDs fails here rather than during the lookups.
      return new SliderLayoutBinding((RelativeLayout) rootView, daimajiaSliderViewpager,
          defaultBottomLeftIndicator, defaultBottomRightIndicator, defaultCenterBottomIndicator,
          defaultCenterTopIndicator, defaultCenterTopLeftIndicator, defaultCenterTopRightIndicator);
    }
    // Resolves the failing ID to its resource name so the NullPointerException message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
