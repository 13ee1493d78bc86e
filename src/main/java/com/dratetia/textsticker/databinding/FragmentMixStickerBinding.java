/*
 * Binds the fragment_mix_sticker layout to a typed object holding its RelativeLayout root, a
 * ViewPager and a TabLayout. bind finds the two children by id below the root and throws a
 * NullPointerException naming the first one missing. The inflate overloads build the tree and
 * delegate to bind, so every returned instance has both fields set.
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

public final class FragmentMixStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager stickerPagerView;

  @NonNull
  public final TabLayout viewPagerTab;

  private FragmentMixStickerBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentMixStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. With attachToParent true, the
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_mix_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixStickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it names the view that was not found;
    // sticker_pager_view is checked first.
    missingId: {
      id = R.id.sticker_pager_view;
      ViewPager stickerPagerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerPagerView == null) {
        break missingId;
      }

      id = R.id.view_pager_tab;
      TabLayout viewPagerTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTab == null) {
        break missingId;
      }

      return new FragmentMixStickerBinding((RelativeLayout) rootView, stickerPagerView,
          viewPagerTab);
    }
    // Builds the message from the resource name rather than the int id; for example, a missing tab
    // yields a name ending in id/view_pager_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
