/*
 * Binds the fragment_mix_pack layout, whose root is a RelativeLayout, to a typed object holding a
 * ViewPager and a TabLayout. Either inflate overload inflates the layout and passes its root to
 * bind. bind finds both children by id and either returns a complete binding or throws, naming the
 * first missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

public final class FragmentMixPackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager packPagerView;

  @NonNull
  public final TabLayout viewPagerTab;

  private FragmentMixPackBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager packPagerView, @NonNull TabLayout viewPagerTab) {
    this.rootView = rootView;
    this.packPagerView = packPagerView;
    this.viewPagerTab = viewPagerTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent. When
    // attaching is asked for, addView does it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mix_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixPackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The pager is checked before the tab, so if both are missing the error names pack_pager_view.
    missingId: {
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

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentMixPackBinding((RelativeLayout) rootView, packPagerView, viewPagerTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
