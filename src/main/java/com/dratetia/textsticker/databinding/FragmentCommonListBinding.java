/*
 * Gives typed access to the two views of the fragment_common_list layout: a RecyclerView and an
 * AccentColorSwipeRefreshLayout under a FrameLayout root. inflate inflates the layout, attaches it
 * to a parent only on request, and passes the root to bind. bind looks up content_list and then
 * swipeContainer. It builds the instance when both are found and otherwise throws with the name of
 * the first missing id.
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

public final class FragmentCommonListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  private FragmentCommonListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentList,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind casts; attaching, if
    // asked, is done below.
    View root = inflater.inflate(R.layout.fragment_common_list, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_list;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      AccentColorSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new FragmentCommonListBinding((FrameLayout) rootView, contentList, swipeContainer);
    }
    // id still holds the lookup that failed: content_list if the first is absent, otherwise
    // swipeContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
