/*
 * Binds the fragment_telegrams_packs layout, whose root is an AccentColorSwipeRefreshLayout
 * holding a RecyclerView found by id. Both inflate overloads end in bind, which throws if the list
 * is missing. Otherwise it returns a binding that exposes the root twice, as getRoot and as
 * swipeRefreshLayout.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentTelegramsPacksBinding implements ViewBinding {
  @NonNull
  private final AccentColorSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView; it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final AccentColorSwipeRefreshLayout swipeRefreshLayout;

  private FragmentTelegramsPacksBinding(@NonNull AccentColorSwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull AccentColorSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public AccentColorSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelegramsPacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelegramsPacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind gets the layout root rather than the parent. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_telegrams_packs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelegramsPacksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root is cast instead of looked up; a
      // root of any other type fails this cast.
      AccentColorSwipeRefreshLayout swipeRefreshLayout = (AccentColorSwipeRefreshLayout) rootView;

      return new FragmentTelegramsPacksBinding((AccentColorSwipeRefreshLayout) rootView,
          recyclerView, swipeRefreshLayout);
    }
    // Runs only after the break, with id still R.id.recycler_view, the one lookup here that can
    // fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
