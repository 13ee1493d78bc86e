/*
 * Holds the inflated fragment_style_pack_list view tree, rooted at a FrameLayout, with references
 * to a sticker pack RecyclerView and an AccentColorSwipeRefreshLayout. Both inflate overloads
 * finish by calling bind. bind checks that each view exists by id and throws when one is missing,
 * so a returned binding always has both fields set.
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

public final class FragmentStylePackListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView stickerPackList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  private FragmentStylePackListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView stickerPackList,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.stickerPackList = stickerPackList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStylePackListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStylePackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind needs; parent
    // only serves to create layout params.
    View root = inflater.inflate(R.layout.fragment_style_pack_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStylePackListBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view, checked in the order list then refresh layout, sets id and breaks
    // here, skipping the return.
    missingId: {
      RecyclerView stickerPackList = ViewBindings.findChildViewById(rootView, R.id.sticker_pack_list);
      if (stickerPackList == null) {
        id = R.id.sticker_pack_list;
        break missingId;
      }

      AccentColorSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, R.id.swipeContainer);
      if (swipeContainer == null) {
        id = R.id.swipeContainer;
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new FragmentStylePackListBinding((FrameLayout) rootView, stickerPackList,
          swipeContainer);
    }
    // The id is turned into its resource name, such as one ending in id/sticker_pack_list, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
