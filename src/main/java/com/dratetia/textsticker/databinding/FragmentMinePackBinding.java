/*
 * Binds the fragment_mine_pack layout to typed references for its tab strip and pager. Both
 * inflate overloads build the view tree and then hand it to bind, which finds each required child
 * and wraps the FrameLayout root. bind can also be called on a tree inflated elsewhere, and the
 * fields never change once the private constructor sets them.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

public final class FragmentMinePackBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager2 vp;
  private FragmentMinePackBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vp) { this.rootView = rootView; this.tabLayout = tabLayout; this.vp = vp; }
  @NonNull @Override public FrameLayout getRoot() { return rootView; }
  @NonNull public static FragmentMinePackBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
  /**
   * The parent is passed to the inflater only so the root gets layout params that suit it, with
   * attach forced to false; attaching is done by hand on the next line, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull public static FragmentMinePackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_pack, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  /**
   * Looks up tab_layout first, then vp, both among the views under rootView; rootView must itself
   * be a FrameLayout or the cast in the return fails.
   */
  @NonNull public static FragmentMinePackBinding bind(@NonNull View rootView) {
    int id = R.id.tab_layout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout != null) {
      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp != null) return new FragmentMinePackBinding((FrameLayout) rootView, tabLayout, vp);
    }
    // Reached when either lookup returns null; id still holds the id that was last tried, so if
    // tab_layout is found but vp is not, the message carries vp's full resource name.
    throw new NullPointerException("Missing required view with ID: " .concat(rootView.getResources().getResourceName(id)));
  }
}
