/*
 * Binds the search_history_item_view layout: a FrameLayout root holding one TextView found by the
 * history_tv ID. Callers can inflate a fresh tree or bind an existing one. Either way, bind checks
 * that the TextView is present before returning, and getRoot hands back the FrameLayout.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class SearchHistoryItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView historyTv;

  private SearchHistoryItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView historyTv) {
    this.rootView = rootView;
    this.historyTv = historyTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_history_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required, so when the break is taken id is always R.id.history_tv and
      // the exception message names that resource.
      id = R.id.history_tv;
      TextView historyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; another root type would raise a
      // ClassCastException here.
      return new SearchHistoryItemViewBinding((FrameLayout) rootView, historyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
