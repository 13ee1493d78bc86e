/*
 * Gives typed access to the views of the fragment_main_style layout. Either inflate overload
 * builds the layout and passes its root to bind. bind looks up the seven required children beneath
 * that root and creates the binding only when all of them are present, throwing otherwise. The
 * root itself must be a CoordinatorLayout, and getRoot returns that same object.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class FragmentMainStyleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ViewPager packPagerView;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final TextView tosText;

  @NonNull
  public final CardView tosTip;

  @NonNull
  public final TabLayout viewPagerTab;

  /**
   * Private, so bind is the only way to build one, which is what lets every field be treated as
   * non-null.
   */
  private FragmentMainStyleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ViewPager packPagerView, @NonNull ImageView tipClose, @NonNull TextView tosText,
      @NonNull CardView tosTip, @NonNull TabLayout viewPagerTab) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.packPagerView = packPagerView;
    this.tipClose = tipClose;
    this.tosText = tosText;
    this.tosTip = tosTip;
    this.viewPagerTab = viewPagerTab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can derive layout params for
    // the root from it while still returning the layout's own root; addView then attaches it, so
    // bind receives that root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_main_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainStyleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is updated before each lookup, so after any break it holds the view that was absent;
      // for example, if app_bar_layout and collapsing_toolbar_layout resolve but pack_pager_view
      // does not, the error names pack_pager_view and the later ids are never tried.
      id = R.id.app_bar_layout;
      // The generic result is cast to AppBarLayout, so a view with this id of another class throws
      // ClassCastException instead of taking the missing-id path.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.pack_pager_view;
      ViewPager packPagerView = ViewBindings.findChildViewById(rootView, id);
      if (packPagerView == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.tos_text;
      TextView tosText = ViewBindings.findChildViewById(rootView, id);
      if (tosText == null) {
        break missingId;
      }

      id = R.id.tos_tip;
      CardView tosTip = ViewBindings.findChildViewById(rootView, id);
      if (tosTip == null) {
        break missingId;
      }

      id = R.id.view_pager_tab;
      TabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTab == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a CoordinatorLayout fails with
      // ClassCastException, and only after all seven children were found.
      return new FragmentMainStyleBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, packPagerView, tipClose, tosText, tosTip, viewPagerTab);
    }
    // The full resource name, in package:type/entry form, makes the message identify the exact id
    // entry the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
