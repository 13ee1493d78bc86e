/*
 * Holds the inflated fragment_style_sticker_mix view tree, rooted at a RelativeLayout, with
 * references to a ViewPager and a TabLayout. Each inflate overload sends its new root to bind.
 * bind returns a binding only when both views are found by id, and otherwise throws naming the
 * first one absent.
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

public final class FragmentStyleStickerMixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager stickerPagerView;

  @NonNull
  public final TabLayout viewPagerTab;

  private FragmentStyleStickerMixBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager stickerPagerView, @NonNull TabLayout viewPagerTab) {
    this.rootView = rootView;
    this.stickerPagerView = stickerPagerView;
    this.viewPagerTab = viewPagerTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStyleStickerMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStyleStickerMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; attachToRoot stays false so the inflater returns the
    // layout root for bind instead of parent.
    View root = inflater.inflate(R.layout.fragment_style_sticker_mix, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStyleStickerMixBinding bind(@NonNull View rootView) {
    int id;
    // The pager is checked before the tab layout; the first missing view stores its id and skips
    // the return.
    missingId: {
      ViewPager stickerPagerView = ViewBindings.findChildViewById(rootView, R.id.sticker_pager_view);
      if (stickerPagerView == null) {
        id = R.id.sticker_pager_view;
        break missingId;
      }

      TabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, R.id.view_pager_tab);
      if (viewPagerTab == null) {
        id = R.id.view_pager_tab;
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentStyleStickerMixBinding((RelativeLayout) rootView, stickerPagerView,
          viewPagerTab);
    }
    // The resource name, such as one ending in id/view_pager_tab, is used for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
