/*
 * Inflates the fragment_main_pack layout and keeps typed references to its CoordinatorLayout root
 * and eight child views, among them two separate ViewPagers told apart by id. inflate calls bind.
 * bind finds the eight ids in a fixed order and passes them to the private constructor. A missing
 * id stops bind with an exception naming the first one absent. The fields are final and set once.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentMainPackBinding implements ViewBinding {
  /**
   * The root is a CoordinatorLayout here, not a FrameLayout, so getRoot and the cast in bind both
   * use that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager bannerViewpager;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final CardView notifTipBar;

  @NonNull
  public final ImageView notifTipBarClose;

  @NonNull
  public final ViewPager packPagerView;

  @NonNull
  public final TabLayout viewPagerTab;

  private FragmentMainPackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ViewPager bannerViewpager,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull CircleIndicator indicator,
      @NonNull CardView notifTipBar, @NonNull ImageView notifTipBarClose,
      @NonNull ViewPager packPagerView, @NonNull TabLayout viewPagerTab) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerViewpager = bannerViewpager;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.indicator = indicator;
    this.notifTipBar = notifTipBar;
    this.notifTipBarClose = notifTipBarClose;
    this.packPagerView = packPagerView;
    this.viewPagerTab = viewPagerTab;
  }

  /**
   * The covariant return type lets callers use CoordinatorLayout methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, while the parent still supplies layout
    // params. addView then attaches it when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each break leaves id at the lookup that failed, and the statements after the block use it.
    // Example: with banner_viewpager present and collapsing_toolbar_layout absent, the third
    // lookup breaks, and the message names collapsing_toolbar_layout even if indicator is also
    // missing.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner_viewpager;
      ViewPager bannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewpager == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.notif_tip_bar;
      CardView notifTipBar = ViewBindings.findChildViewById(rootView, id);
      if (notifTipBar == null) {
        break missingId;
      }

      id = R.id.notif_tip_bar_close;
      ImageView notifTipBarClose = ViewBindings.findChildViewById(rootView, id);
      if (notifTipBarClose == null) {
        break missingId;
      }

      id = R.id.pack_pager_view;
      ViewPager packPagerView = ViewBindings.findChildViewById(rootView, id);
      if (packPagerView == null) {
        break missingId;
      }

      id = R.id.view_pager_tab;
      TabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTab == null) {
        break missingId;
      }

      // All eight views were found at this point. The cast fails with ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentMainPackBinding((CoordinatorLayout) rootView, appBarLayout,
          bannerViewpager, collapsingToolbarLayout, indicator, notifTipBar, notifTipBarClose,
          packPagerView, viewPagerTab);
    }
    // getResourceName yields the full package:type/entry form of the failing id, which makes the
    // missing view identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
