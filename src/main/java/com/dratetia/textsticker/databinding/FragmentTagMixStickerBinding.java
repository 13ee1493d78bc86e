/*
 * Binds the views of the fragment_tag_mix_sticker layout to typed fields, so callers can use them
 * without looking them up. Both inflate overloads build the view tree and pass it to bind. bind
 * finds twelve child views by id in a fixed order and builds the object only when every one is
 * found. The fields are final and set once in the private constructor, so an instance always holds
 * a full set, and a layout missing any listed id makes bind throw.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class FragmentTagMixStickerBinding implements ViewBinding {
  /**
   * The layout's top view, cast to LinearLayout in bind and returned by getRoot; it is never
   * looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ad fields come in pairs, one name with a trailing 1 and one without, and each pair is
   * looked up under two separate ids, so bind needs both copies in the layout.
   */
  @NonNull
  public final FrameLayout adArea;

  @NonNull
  public final FrameLayout adArea1;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final ImageView adBadge1;

  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final LoadingView adLoading1;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout adPlaceholder1;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout adView1;

  @NonNull
  public final ViewPager stickerPagerView;

  @NonNull
  public final TabLayout viewPagerTab;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private FragmentTagMixStickerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adArea,
      @NonNull FrameLayout adArea1, @NonNull ImageView adBadge, @NonNull ImageView adBadge1,
      @NonNull LoadingView adLoading, @NonNull LoadingView adLoading1,
      @NonNull FrameLayout adPlaceholder, @NonNull FrameLayout adPlaceholder1,
      @NonNull FrameLayout adView, @NonNull FrameLayout adView1, @NonNull ViewPager stickerPagerView,
      @NonNull TabLayout viewPagerTab) {
    this.rootView = rootView;
    this.adArea = adArea;
    this.adArea1 = adArea1;
    this.adBadge = adBadge;
    this.adBadge1 = adBadge1;
    this.adLoading = adLoading;
    this.adLoading1 = adLoading1;
    this.adPlaceholder = adPlaceholder;
    this.adPlaceholder1 = adPlaceholder1;
    this.adView = adView;
    this.adView1 = adView1;
    this.stickerPagerView = stickerPagerView;
    this.viewPagerTab = viewPagerTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent is used to build the root's layout params, and nothing
   * is attached.
   */
  @NonNull
  public static FragmentTagMixStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagMixStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root rather than the parent.
    // The parent still shapes the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_tag_mix_sticker, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in the order of the fields and returns once all twelve are found.
   * findChildViewById searches only below rootView, and rootView itself must be a LinearLayout or
   * the cast in the constructor call fails.
   */
  @NonNull
  public static FragmentTagMixStickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the return and jump to the error code after
    // it, with id still set to the id just tried.
    missingId: {
      id = R.id.ad_area;
      FrameLayout adArea = ViewBindings.findChildViewById(rootView, id);
      if (adArea == null) {
        break missingId;
      }

      id = R.id.ad_area1;
      FrameLayout adArea1 = ViewBindings.findChildViewById(rootView, id);
      if (adArea1 == null) {
        break missingId;
      }

      id = R.id.ad_badge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_badge1;
      ImageView adBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (adBadge1 == null) {
        break missingId;
      }

      id = R.id.ad_loading;
      LoadingView adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.ad_loading1;
      LoadingView adLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (adLoading1 == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.ad_placeholder1;
      FrameLayout adPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView1;
      FrameLayout adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.sticker_pager_view;
      ViewPager stickerPagerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerPagerView == null) {
        break missingId;
      }

      id = R.id.view_pager_tab;
      TabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTab == null) {
        break missingId;
      }

      return new FragmentTagMixStickerBinding((LinearLayout) rootView, adArea, adArea1, adBadge,
          adBadge1, adLoading, adLoading1, adPlaceholder, adPlaceholder1, adView, adView1,
          stickerPagerView, viewPagerTab);
    }
    // Reached only through a break. For example, if ad_badge is absent, ad_area and ad_area1 are
    // found, id is R.id.ad_badge at the break, and getResourceName gives a name of the form
    // package:id/ad_badge for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning null, so a caller holding a
    // binding never sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
