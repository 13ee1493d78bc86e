/*
 * Inflates the fragment_main_sticker layout and keeps typed references to its RelativeLayout root
 * and eight child views, one of them a ViewStub. Both inflate overloads end in bind. bind finds
 * the eight ids in declaration order and only then builds the instance through the private
 * constructor. A missing id stops bind with an exception naming the first one absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

public final class FragmentMainStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ViewStub removes itself from its parent when inflated, so this field then refers to a
   * detached stub. The inflated content is the view returned by the stub's inflate, not this
   * reference.
   */
  @NonNull
  public final ViewStub commonPopToast;

  @NonNull
  public final CardView notifTipBar;

  @NonNull
  public final ImageView notifTipBarClose;

  @NonNull
  public final ViewPager stickerPagerView;

  @NonNull
  public final ImageView tabMoreBtn;

  @NonNull
  public final FrameLayout tipContainer;

  @NonNull
  public final TabLayout viewPagerTab;

  @NonNull
  public final RelativeLayout viewPagerTabContainer;

  private FragmentMainStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub commonPopToast, @NonNull CardView notifTipBar,
      @NonNull ImageView notifTipBarClose, @NonNull ViewPager stickerPagerView,
      @NonNull ImageView tabMoreBtn, @NonNull FrameLayout tipContainer,
      @NonNull TabLayout viewPagerTab, @NonNull RelativeLayout viewPagerTabContainer) {
    this.rootView = rootView;
    this.commonPopToast = commonPopToast;
    this.notifTipBar = notifTipBar;
    this.notifTipBarClose = notifTipBarClose;
    this.stickerPagerView = stickerPagerView;
    this.tabMoreBtn = tabMoreBtn;
    this.tipContainer = tipContainer;
    this.viewPagerTab = viewPagerTab;
    this.viewPagerTabContainer = viewPagerTabContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root typed as such, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static FragmentMainStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container, and the root stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's root instead of the parent, while still using
    // the parent for layout params. A true attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_main_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainStickerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order, and the first null breaks out with id still set to it.
    // Example: if notif_tip_bar exists but notif_tip_bar_close does not, id holds
    // R.id.notif_tip_bar_close, and the five later lookups are skipped.
    missingId: {
      id = R.id.common_pop_toast;
      ViewStub commonPopToast = ViewBindings.findChildViewById(rootView, id);
      if (commonPopToast == null) {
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

      id = R.id.sticker_pager_view;
      ViewPager stickerPagerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerPagerView == null) {
        break missingId;
      }

      id = R.id.tab_more_btn;
      ImageView tabMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabMoreBtn == null) {
        break missingId;
      }

      id = R.id.tip_container;
      FrameLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.view_pager_tab;
      TabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTab == null) {
        break missingId;
      }

      id = R.id.view_pager_tab_container;
      RelativeLayout viewPagerTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTabContainer == null) {
        break missingId;
      }

      // Reached only once all eight views are found. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentMainStickerBinding((RelativeLayout) rootView, commonPopToast, notifTipBar,
          notifTipBarClose, stickerPagerView, tabMoreBtn, tipContainer, viewPagerTab,
          viewPagerTabContainer);
    }
    // The reported name is the full package:type/entry form, so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
