/*
 * Holds typed references to eight views of the home_pop_container layout, found by id under one
 * root. inflate puts the layout's views directly into a caller-supplied parent, then calls bind on
 * that parent, so the parent itself becomes the binding's root. bind either finds every view and
 * builds the binding or throws, so a returned binding never has a null field.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dratetia.textsticker.R;

import java.util.Objects;

public final class HomePopContainerBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built through inflate this is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout popAppBarLayout;

  @NonNull
  public final CoordinatorLayout popContainer;

  @NonNull
  public final FrameLayout popPagerView;

  @NonNull
  public final View popPlaceholder;

  @NonNull
  public final CollapsingToolbarLayout popPlaceholderTop;

  @NonNull
  public final RelativeLayout popTitle;

  @NonNull
  public final ImageView ptArr;

  @NonNull
  public final ViewSwitcher ptTitleSwitcher;

  private HomePopContainerBinding(@NonNull View rootView, @NonNull AppBarLayout popAppBarLayout,
      @NonNull CoordinatorLayout popContainer, @NonNull FrameLayout popPagerView,
      @NonNull View popPlaceholder, @NonNull CollapsingToolbarLayout popPlaceholderTop,
      @NonNull RelativeLayout popTitle, @NonNull ImageView ptArr,
      @NonNull ViewSwitcher ptTitleSwitcher) {
    this.rootView = rootView;
    this.popAppBarLayout = popAppBarLayout;
    this.popContainer = popContainer;
    this.popPagerView = popPagerView;
    this.popPlaceholder = popPlaceholder;
    this.popPlaceholderTop = popPlaceholderTop;
    this.popTitle = popTitle;
    this.ptArr = ptArr;
    this.ptTitleSwitcher = ptTitleSwitcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, there is no attachToParent flag: the two-argument
   * LayoutInflater.inflate always attaches to a non-null parent, and parent is checked first so a
   * null fails with the message "parent" before any inflation.
   */
  @NonNull
  public static HomePopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.home_pop_container, parent);
    return bind(parent);
  }

  /**
   * Looks up all eight ids in a fixed order and returns only when every lookup is non-null. For
   * example, if pop_pager_view is absent, pop_app_bar_layout and pop_container are found, the
   * check stops there, and the error names pop_pager_view even if later ids are also absent.
   */
  @NonNull
  public static HomePopContainerBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that isn't found.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves the failing id in place for the
      // error message.
      id = R.id.pop_app_bar_layout;
      AppBarLayout popAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (popAppBarLayout == null) {
        break missingId;
      }

      id = R.id.pop_container;
      CoordinatorLayout popContainer = ViewBindings.findChildViewById(rootView, id);
      if (popContainer == null) {
        break missingId;
      }

      id = R.id.pop_pager_view;
      FrameLayout popPagerView = ViewBindings.findChildViewById(rootView, id);
      if (popPagerView == null) {
        break missingId;
      }

      id = R.id.pop_placeholder;
      View popPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (popPlaceholder == null) {
        break missingId;
      }

      id = R.id.pop_placeholder_top;
      CollapsingToolbarLayout popPlaceholderTop = ViewBindings.findChildViewById(rootView, id);
      if (popPlaceholderTop == null) {
        break missingId;
      }

      id = R.id.pop_title;
      RelativeLayout popTitle = ViewBindings.findChildViewById(rootView, id);
      if (popTitle == null) {
        break missingId;
      }

      id = R.id.pt_arr;
      ImageView ptArr = ViewBindings.findChildViewById(rootView, id);
      if (ptArr == null) {
        break missingId;
      }

      id = R.id.pt_title_switcher;
      ViewSwitcher ptTitleSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (ptTitleSwitcher == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the new binding is set.
      return new HomePopContainerBinding(rootView, popAppBarLayout, popContainer, popPagerView,
          popPlaceholder, popPlaceholderTop, popTitle, ptArr, ptTitleSwitcher);
    }
    // Converts the numeric id into its package-qualified resource name, ending for example in
    // id/pop_pager_view, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
