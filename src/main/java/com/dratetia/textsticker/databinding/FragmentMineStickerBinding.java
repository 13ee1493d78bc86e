/*
 * Gives typed access to the tab strip and pager of the fragment_mine_sticker layout. The inflate
 * overloads create the tree and pass it to bind, which checks that both children exist before it
 * builds the binding around the FrameLayout root. The fields are final, so one binding stays tied
 * to the one tree it was built from.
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

public final class FragmentMineStickerBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager2 vp;
  private FragmentMineStickerBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vp) { this.rootView = rootView; this.tabLayout = tabLayout; this.vp = vp; }
  @NonNull @Override public FrameLayout getRoot() { return rootView; }
  @NonNull public static FragmentMineStickerBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
  /**
   * The parent only supplies layout params during inflation, because attach is always false here;
   * when attachToParent is true the root is added afterwards, which throws if parent is null.
   */
  @NonNull public static FragmentMineStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_sticker, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  /**
   * Finds the two required children in order: tab_layout, then vp. A missing view is never
   * returned as null; it ends in the exception below instead.
   */
  @NonNull public static FragmentMineStickerBinding bind(@NonNull View rootView) {
    int id = R.id.tab_layout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout != null) {
      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp != null) return new FragmentMineStickerBinding((FrameLayout) rootView, tabLayout, vp);
    }
    // At this point id is the id of the lookup that failed, since it is reassigned just before
    // each search; a layout without vp therefore reports vp, not tab_layout.
    throw new NullPointerException("Missing required view with ID: " .concat(rootView.getResources().getResourceName(id)));
  }
}
