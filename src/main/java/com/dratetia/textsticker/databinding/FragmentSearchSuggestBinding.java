/*
 * Exposes the suggestRv RecyclerView and the tagContainer FrameLayout of fragment_search_suggest,
 * whose root is a NestedScrollView. The inflate overloads inflate the layout and end in bind. bind
 * finds both ids in turn and either returns a complete binding or throws, naming the missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentSearchSuggestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView suggestRv;

  @NonNull
  public final FrameLayout tagContainer;

  private FragmentSearchSuggestBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView suggestRv, @NonNull FrameLayout tagContainer) {
    this.rootView = rootView;
    this.suggestRv = suggestRv;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so a true flag requires a non-null parent or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_search_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSuggestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A null result from either lookup jumps past the return to the error path, with id naming
    // that lookup.
    missingId: {
      id = R.id.suggest_rv;
      RecyclerView suggestRv = ViewBindings.findChildViewById(rootView, id);
      if (suggestRv == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FrameLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, otherwise this cast throws a ClassCastException.
      return new FragmentSearchSuggestBinding((NestedScrollView) rootView, suggestRv, tagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id. If suggest_rv is absent, tag_container is never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
