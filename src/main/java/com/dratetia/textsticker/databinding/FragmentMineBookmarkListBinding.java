/*
 * Exposes the views of the fragment_mine_bookmark_list layout, whose root is an
 * AccentColorSwipeRefreshLayout, as typed fields. The inflate overloads build the layout and hand
 * its root to bind, which resolves five required children beneath it and throws on the first one
 * missing. The collectionsListSwipeContainer field is the root itself, so it and getRoot return
 * the same object.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentMineBookmarkListBinding implements ViewBinding {
  @NonNull
  private final AccentColorSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView collectionsListRecycler;

  @NonNull
  public final AccentColorSwipeRefreshLayout collectionsListSwipeContainer;

  @NonNull
  public final CardView createHeader;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final View emptyCreateButtonDot2;

  @NonNull
  public final LinearLayout newPackStyle2;

  /**
   * Only bind calls this, passing the root both as rootView and as collectionsListSwipeContainer.
   */
  private FragmentMineBookmarkListBinding(@NonNull AccentColorSwipeRefreshLayout rootView,
      @NonNull RecyclerView collectionsListRecycler,
      @NonNull AccentColorSwipeRefreshLayout collectionsListSwipeContainer,
      @NonNull CardView createHeader, @NonNull FrameLayout emptyContainer,
      @NonNull View emptyCreateButtonDot2, @NonNull LinearLayout newPackStyle2) {
    this.rootView = rootView;
    this.collectionsListRecycler = collectionsListRecycler;
    this.collectionsListSwipeContainer = collectionsListSwipeContainer;
    this.createHeader = createHeader;
    this.emptyContainer = emptyContainer;
    this.emptyCreateButtonDot2 = emptyCreateButtonDot2;
    this.newPackStyle2 = newPackStyle2;
  }

  @Override
  @NonNull
  public AccentColorSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBookmarkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBookmarkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToParent stays false, so the inflater returns
    // the layout root, which addView attaches only when requested.
    View root = inflater.inflate(R.layout.fragment_mine_bookmark_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBookmarkListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the absent view; if
      // collections_list_recycler and create_header resolve but empty_container does not, the
      // message names empty_container.
      id = R.id.collections_list_recycler;
      RecyclerView collectionsListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (collectionsListRecycler == null) {
        break missingId;
      }

      // The swipe container is the root, so it is cast instead of looked up and can never trigger
      // the missing-id error; a root of another type throws ClassCastException here, right after
      // the recycler lookup succeeds.
      AccentColorSwipeRefreshLayout collectionsListSwipeContainer = (AccentColorSwipeRefreshLayout) rootView;

      id = R.id.create_header;
      CardView createHeader = ViewBindings.findChildViewById(rootView, id);
      if (createHeader == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_create_button_dot_2;
      // Declared as plain View, so any view class with this id passes.
      View emptyCreateButtonDot2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyCreateButtonDot2 == null) {
        break missingId;
      }

      id = R.id.new_pack_style_2;
      LinearLayout newPackStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (newPackStyle2 == null) {
        break missingId;
      }

      return new FragmentMineBookmarkListBinding((AccentColorSwipeRefreshLayout) rootView,
          collectionsListRecycler, collectionsListSwipeContainer, createHeader, emptyContainer,
          emptyCreateButtonDot2, newPackStyle2);
    }
    // getResourceName gives the package:type/entry form, so the message names the exact absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
