/*
 * Holds the inflated fragment_style_mine_local view tree, rooted at a LinearLayout, with
 * references to its sticker pack RecyclerView and its AccentColorSwipeRefreshLayout. The inflate
 * overloads both hand the new root to bind. bind returns a binding only when both views are found
 * by id, so every instance has non-null fields.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentStyleMineLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stickerPackList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  private FragmentStyleMineLocalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stickerPackList,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.stickerPackList = stickerPackList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStyleMineLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent, so it carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStyleMineLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attachToRoot stays false so the returned view is the
    // layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.fragment_style_mine_local, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStyleMineLocalBinding bind(@NonNull View rootView) {
    int id;
    // The list is checked before the refresh layout, and the first missing one sets id and leaves
    // the block, so only that one is reported.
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

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentStyleMineLocalBinding((LinearLayout) rootView, stickerPackList,
          swipeContainer);
    }
    // The exception message uses the full resource name of the missing id, such as one ending in
    // id/swipeContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
