/*
 * Binds an emptyContainer LinearLayout, a RecyclerView and an AccentColorSwipeRefreshLayout from
 * fragment_search_pack to fields under a FrameLayout root. Either inflate overload inflates the
 * layout and then delegates to bind. bind checks the three ids in order and either returns a
 * binding with every field non-null or throws, naming the first id it could not find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentSearchPackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeRefreshLayout;

  private FragmentSearchPackBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull RecyclerView recyclerView,
      @NonNull AccentColorSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_pack, parent, false);
    // Attaching happens here, not in the inflater. A true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Control leaves this block early only when a lookup came back null. When that happens, id
    // holds the id of the failed lookup.
    missingId: {
      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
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

      // Requires the layout's root element to be a FrameLayout, otherwise this cast throws a
      // ClassCastException.
      return new FragmentSearchPackBinding((FrameLayout) rootView, emptyContainer, recyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the first missing id, in package:id/entry
    // form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
