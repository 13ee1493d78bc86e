/*
 * Binds the two views of the fragment_trending_categories layout, a swipe-refresh container and a
 * RecyclerView, to typed fields under a FrameLayout root. The inflate overloads inflate the layout
 * and then call bind, and bind checks each id in turn, throwing with the resource name of the
 * first one not found.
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

public final class FragmentTrendingCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccentColorSwipeRefreshLayout refreshContainer;

  @NonNull
  public final RecyclerView trendingRv;

  private FragmentTrendingCategoriesBinding(@NonNull FrameLayout rootView,
      @NonNull AccentColorSwipeRefreshLayout refreshContainer, @NonNull RecyclerView trendingRv) {
    this.rootView = rootView;
    this.refreshContainer = refreshContainer;
    this.trendingRv = trendingRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching happens only
    // when attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trending_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // refresh_container is checked before trending_rv, so when both are absent the message names
    // refresh_container.
    missingId: {
      id = R.id.refresh_container;
      AccentColorSwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.trending_rv;
      RecyclerView trendingRv = ViewBindings.findChildViewById(rootView, id);
      if (trendingRv == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind is handed a root view of another
      // type.
      return new FragmentTrendingCategoriesBinding((FrameLayout) rootView, refreshContainer,
          trendingRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
