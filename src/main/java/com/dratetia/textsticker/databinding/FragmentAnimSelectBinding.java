/*
 * Holds typed references to five children of the fragment_anim_select layout under a FrameLayout
 * root: a TabLayout, a ViewPager and three other views. Both inflate overloads end in bind. bind
 * searches ad_badge, ad_container, adView, tab_layout and view_pager in that order and stops at
 * the first id it cannot find, reporting that one by name. Only a complete set reaches the private
 * constructor, so every public field is non-null once a binding exists.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

public final class FragmentAnimSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * adContainer and adView are both FrameLayout, so bind must pass them in this order; exchanging
   * them would still compile and wire the fields wrongly.
   */
  private FragmentAnimSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView adBadge,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout adView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adView = adView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnimSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root FrameLayout take effect only after the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout parameters but not attached; a true attachToParent then
    // calls addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_anim_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ad_badge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others, so its constant is R.id.adView;
      // renaming it in the layout changes this constant.
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast is checked last; a root that is not a FrameLayout fails here with
      // ClassCastException after all five children were found.
      return new FragmentAnimSelectBinding((FrameLayout) rootView, adBadge, adContainer, adView,
          tabLayout, viewPager);
    }
    // For example, a layout with ad_badge and ad_container but no adView stops at the third
    // lookup, and the message ends with id/adView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
