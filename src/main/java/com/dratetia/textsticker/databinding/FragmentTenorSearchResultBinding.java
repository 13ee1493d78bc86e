/*
 * Binds the fragment_tenor_search_result layout, a FrameLayout root with a RecyclerView and an
 * AccentColorSwipeRefreshLayout, both found by id. Both inflate overloads route through bind,
 * which needs both views to be present.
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

public final class FragmentTenorSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  /**
   * Found by id under the root, unlike the Telegram packs binding, where the refresh layout is the
   * root itself.
   */
  @NonNull
  public final AccentColorSwipeRefreshLayout refreshContainer;

  private FragmentTenorSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentRv,
      @NonNull AccentColorSwipeRefreshLayout refreshContainer) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.refreshContainer = refreshContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTenorSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTenorSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the layout root; a true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_tenor_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTenorSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // content_rv is checked before refresh_container, so if both are absent the error names
    // content_rv.
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.refresh_container;
      AccentColorSwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      return new FragmentTenorSearchResultBinding((FrameLayout) rootView, contentRv,
          refreshContainer);
    }
    // id holds whichever of the two lookups returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
