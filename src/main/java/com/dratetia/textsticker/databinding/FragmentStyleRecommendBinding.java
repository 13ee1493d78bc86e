/*
 * Holds the inflated fragment_style_recommend view tree, rooted at a RelativeLayout, with
 * references to a ViewPager, a TabLayout, an ImageView button and a RelativeLayout that wraps the
 * tabs. Both inflate overloads feed the new root into bind. bind looks up four views by id and
 * returns a binding only if all are found; otherwise it throws naming the first one missing.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

public final class FragmentStyleRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager stickerPagerView;

  @NonNull
  public final ImageView tabMoreBtn;

  @NonNull
  public final TabLayout viewPagerTab;

  /**
   * A second RelativeLayout found by id under the root, separate from rootView.
   */
  @NonNull
  public final RelativeLayout viewPagerTabContainer;

  private FragmentStyleRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager stickerPagerView, @NonNull ImageView tabMoreBtn,
      @NonNull TabLayout viewPagerTab, @NonNull RelativeLayout viewPagerTabContainer) {
    this.rootView = rootView;
    this.stickerPagerView = stickerPagerView;
    this.tabMoreBtn = tabMoreBtn;
    this.viewPagerTab = viewPagerTab;
    this.viewPagerTabContainer = viewPagerTabContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStyleRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and so has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStyleRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToRoot false the inflater returns the layout
    // root, which bind searches, rather than parent.
    View root = inflater.inflate(R.layout.fragment_style_recommend, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStyleRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order pager, more button, tab layout, tab container; the first
    // null sets id and breaks out, so later views are not checked.
    missingId: {
      ViewPager stickerPagerView = ViewBindings.findChildViewById(rootView, R.id.sticker_pager_view);
      if (stickerPagerView == null) {
        id = R.id.sticker_pager_view;
        break missingId;
      }

      ImageView tabMoreBtn = ViewBindings.findChildViewById(rootView, R.id.tab_more_btn);
      if (tabMoreBtn == null) {
        id = R.id.tab_more_btn;
        break missingId;
      }

      TabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, R.id.view_pager_tab);
      if (viewPagerTab == null) {
        id = R.id.view_pager_tab;
        break missingId;
      }

      RelativeLayout viewPagerTabContainer = ViewBindings.findChildViewById(rootView, R.id.view_pager_tab_container);
      if (viewPagerTabContainer == null) {
        id = R.id.view_pager_tab_container;
        break missingId;
      }

      // The root itself must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentStyleRecommendBinding((RelativeLayout) rootView, stickerPagerView,
          tabMoreBtn, viewPagerTab, viewPagerTabContainer);
    }
    // For example, a missing tab button yields a message ending in id/tab_more_btn rather than a
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
