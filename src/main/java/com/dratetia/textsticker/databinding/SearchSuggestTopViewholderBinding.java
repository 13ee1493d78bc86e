/*
 * Binds the search_suggest_top_viewholder layout, a LinearLayout root containing a clear button,
 * two nested LinearLayouts for history and a LoadingView. The inflate overloads build the tree and
 * delegate to bind, which resolves all four children before constructing the binding. Every field
 * is resolved in bind and assigned once in the private constructor. As a result, a binding
 * instance always holds all four views, and getRoot returns the same LinearLayout that was passed
 * to bind.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class SearchSuggestTopViewholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView historyClearBtn;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final LinearLayout historyList;

  @NonNull
  public final LoadingView loading;

  private SearchSuggestTopViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView historyClearBtn, @NonNull LinearLayout historyContainer,
      @NonNull LinearLayout historyList, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.historyClearBtn = historyClearBtn;
    this.historyContainer = historyContainer;
    this.historyList = historyList;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestTopViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestTopViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed as attachToRoot so that inflate returns the layout root itself rather than
    // the parent. When attachment is requested, it happens through addView instead.
    View root = inflater.inflate(R.layout.search_suggest_top_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestTopViewholderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so breaking out leaves it naming the missing
    // child. getResourceName then turns it into the resource name used in the NullPointerException
    // message.
    missingId: {
      id = R.id.history_clear_btn;
      ImageView historyClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (historyClearBtn == null) {
        break missingId;
      }

      id = R.id.history_container;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.history_list;
      LinearLayout historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // history_container and history_list are both LinearLayouts but are kept as separate fields,
      // each matched by its own ID.
      return new SearchSuggestTopViewholderBinding((LinearLayout) rootView, historyClearBtn,
          historyContainer, historyList, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
