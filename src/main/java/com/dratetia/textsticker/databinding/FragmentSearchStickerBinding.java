/*
 * Holds typed references to six views of fragment_search_sticker under a FrameLayout root: two
 * FrameLayout containers, a click FrameLayout, two RecyclerViews and an
 * AccentColorSwipeRefreshLayout. The inflate overloads create the view tree and pass it to bind,
 * which is also usable on its own. bind checks ids in field order, so when several views are
 * absent the exception names the earliest one, starting with empty_container.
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

public final class FragmentSearchStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Both recyclerView and tagList are RecyclerViews that differ only by id, so bind would not
   * notice if the two ids were swapped in the layout.
   */
  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final FrameLayout textCreatorContainer;

  @NonNull
  public final FrameLayout textCreatorContainerClick;

  /**
   * Private, so bind is the only way to get an instance, and bind supplies only views it has
   * found.
   */
  private FragmentSearchStickerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull RecyclerView recyclerView,
      @NonNull AccentColorSwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView tagList,
      @NonNull FrameLayout textCreatorContainer,
      @NonNull FrameLayout textCreatorContainerClick) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tagList = tagList;
    this.textCreatorContainer = textCreatorContainer;
    this.textCreatorContainerClick = textCreatorContainerClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching, when requested, is done
    // explicitly below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchStickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any null lookup breaks out here with id set to that lookup's id. Falling through to the
    // return means all six views exist.
    missingId: {
      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      AccentColorSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.text_creator_container;
      FrameLayout textCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (textCreatorContainer == null) {
        break missingId;
      }

      id = R.id.text_creator_container_click;
      FrameLayout textCreatorContainerClick = ViewBindings.findChildViewById(rootView, id);
      if (textCreatorContainerClick == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top element is not a FrameLayout.
      return new FragmentSearchStickerBinding((FrameLayout) rootView, emptyContainer, recyclerView,
          swipeRefreshLayout, tagList, textCreatorContainer, textCreatorContainerClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups after the first missing view are skipped, so only one id is ever reported per
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
