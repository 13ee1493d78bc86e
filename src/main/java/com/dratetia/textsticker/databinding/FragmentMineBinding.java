/*
 * Binds the fragment_mine layout: an app bar, a collapsing toolbar, an included header that gets
 * its own MineHeaderLayoutBinding, and a ViewPager with a TabLayout. bind looks these up in that
 * order and stops at the first missing one with an exception naming it. The root is exposed as
 * NestedCoordinatorLayoutForMineFragment, so the layout's root element must be of that type for
 * the final cast to succeed. The inflate overloads only create the root and pass it to bind.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.NestedCoordinatorLayoutForMineFragment;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayoutForMineFragment rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * A nested binding built from the view with id header, not the view itself.
   */
  @NonNull
  public final MineHeaderLayoutBinding header;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout viewPagerTab;

  private FragmentMineBinding(@NonNull NestedCoordinatorLayoutForMineFragment rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull MineHeaderLayoutBinding header,
      @NonNull ViewPager viewPager, @NonNull TabLayout viewPagerTab) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.header = header;
    this.viewPager = viewPager;
    this.viewPagerTab = viewPagerTab;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayoutForMineFragment getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the result is the layout root itself; a true attachToParent then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because it is handed to the nested binding rather than stored
      // directly.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs the header's own bind as soon as the header view is found, so any failure inside that
      // nested bind surfaces before view_pager and view_pager_tab are checked.
      MineHeaderLayoutBinding binding_header = MineHeaderLayoutBinding.bind(header);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_tab;
      TabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTab == null) {
        break missingId;
      }

      return new FragmentMineBinding((NestedCoordinatorLayoutForMineFragment) rootView, appBarLayout,
          collapsingToolbarLayout, binding_header, viewPager, viewPagerTab);
    }
    // id holds whichever lookup failed; for example, a missing view_pager_tab leaves id at
    // R.id.view_pager_tab, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
