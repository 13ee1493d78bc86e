/*
 * Binds the fragment_style_mine layout: a FrameLayout root with six required children, including a
 * TabLayout, a ViewPager and a FrameLayout container. Both inflate overloads inflate the layout
 * unattached and then call bind, after an optional addView on the given parent. bind resolves the
 * six ids in a fixed order and builds the binding only when all are present. If one is missing, it
 * throws with the name of the first missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

public final class FragmentStyleMineBinding implements ViewBinding {
  /**
   * Private root of type FrameLayout, returned by getRoot. It is the same view that bind searched.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout child found by id, separate from the FrameLayout root.
   */
  @NonNull
  public final FrameLayout downloadFragmentContainer;

  @NonNull
  public final ImageView mineAddedBtn;

  @NonNull
  public final TextView mySuperBtn;

  @NonNull
  public final ImageView supermanBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Invoked only by bind once every lookup has returned non-null, so every field is non-null.
   */
  private FragmentStyleMineBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout downloadFragmentContainer, @NonNull ImageView mineAddedBtn,
      @NonNull TextView mySuperBtn, @NonNull ImageView supermanBtn, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.downloadFragmentContainer = downloadFragmentContainer;
    this.mineAddedBtn = mineAddedBtn;
    this.mySuperBtn = mySuperBtn;
    this.supermanBtn = supermanBtn;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Covariant return, so callers get a FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so nothing is attached.
   */
  @NonNull
  public static FragmentStyleMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because its addView is called.
   */
  @NonNull
  public static FragmentStyleMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so root is the layout's own root view; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_style_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStyleMineBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the failure path knows which id was being resolved.
    int id;
    // Breaking out skips construction. For example, if download_fragment_container, mine_added_btn
    // and my_super_btn are found but superman_btn is not, id stays R.id.superman_btn, and
    // tab_layout and view_pager go unchecked.
    missingId: {
      id = R.id.download_fragment_container;
      FrameLayout downloadFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadFragmentContainer == null) {
        break missingId;
      }

      id = R.id.mine_added_btn;
      ImageView mineAddedBtn = ViewBindings.findChildViewById(rootView, id);
      if (mineAddedBtn == null) {
        break missingId;
      }

      id = R.id.my_super_btn;
      TextView mySuperBtn = ViewBindings.findChildViewById(rootView, id);
      if (mySuperBtn == null) {
        break missingId;
      }

      id = R.id.superman_btn;
      ImageView supermanBtn = ViewBindings.findChildViewById(rootView, id);
      if (supermanBtn == null) {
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

      // Runs only after all six views were found. The cast requires the layout root to be a
      // FrameLayout.
      return new FragmentStyleMineBinding((FrameLayout) rootView, downloadFragmentContainer,
          mineAddedBtn, mySuperBtn, supermanBtn, tabLayout, viewPager);
    }
    // Resolves the id to a name of the form package:id/entry so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
