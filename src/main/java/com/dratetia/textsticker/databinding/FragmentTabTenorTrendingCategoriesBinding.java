/*
 * Holds the inflated fragment_tab_tenor_trending_categories view tree, rooted at a LinearLayout,
 * with references to a swipe-refresh layout and a trending RecyclerView. Both inflate overloads
 * call bind on the new root. bind returns a binding only if both views are found by id, and
 * otherwise throws naming the first one missing.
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

public final class FragmentTabTenorTrendingCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccentColorSwipeRefreshLayout refreshContainer;

  @NonNull
  public final RecyclerView trendingRv;

  private FragmentTabTenorTrendingCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull AccentColorSwipeRefreshLayout refreshContainer, @NonNull RecyclerView trendingRv) {
    this.rootView = rootView;
    this.refreshContainer = refreshContainer;
    this.trendingRv = trendingRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabTenorTrendingCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabTenorTrendingCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind, not parent; parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.fragment_tab_tenor_trending_categories, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, where a null parent would make addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabTenorTrendingCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // refresh_container is checked first, then trending_rv; the first null records its id and
    // breaks out before the return.
    missingId: {
      AccentColorSwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(rootView, R.id.refresh_container);
      if (refreshContainer == null) {
        id = R.id.refresh_container;
        break missingId;
      }

      RecyclerView trendingRv = ViewBindings.findChildViewById(rootView, R.id.trending_rv);
      if (trendingRv == null) {
        id = R.id.trending_rv;
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentTabTenorTrendingCategoriesBinding((LinearLayout) rootView, refreshContainer,
          trendingRv);
    }
    // A missing list gives a message ending in id/trending_rv, from the full resource name of the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
