/*
 * Holds the inflated fragment_style_mine_my_show view tree, rooted at a FrameLayout, with
 * references to a swipe-refresh layout and a sticker RecyclerView. Each inflate overload passes
 * its new root to bind. bind builds the binding only after both views are found, and throws
 * otherwise.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentStyleMineMyShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccentColorSwipeRefreshLayout refreshContainer;

  @NonNull
  public final RecyclerView stickerList;

  private FragmentStyleMineMyShowBinding(@NonNull FrameLayout rootView,
      @NonNull AccentColorSwipeRefreshLayout refreshContainer, @NonNull RecyclerView stickerList) {
    this.rootView = rootView;
    this.refreshContainer = refreshContainer;
    this.stickerList = stickerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStyleMineMyShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStyleMineMyShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means the inflater returns this layout's root rather than parent,
    // while parent still supplies layout params; attaching is done below by hand.
    View root = inflater.inflate(R.layout.fragment_style_mine_my_show, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStyleMineMyShowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order refresh_container, sticker_list; the first null result records its
    // id and jumps past the return to the throw.
    missingId: {
      AccentColorSwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(rootView, R.id.refresh_container);
      if (refreshContainer == null) {
        id = R.id.refresh_container;
        break missingId;
      }

      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, R.id.sticker_list);
      if (stickerList == null) {
        id = R.id.sticker_list;
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast fails with ClassCastException.
      return new FragmentStyleMineMyShowBinding((FrameLayout) rootView, refreshContainer,
          stickerList);
    }
    // The full resource name, for example one ending in id/sticker_list, makes the error identify
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
