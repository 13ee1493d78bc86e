/*
 * Binds the tag_header layout, whose FrameLayout root contains a FlowLayout, taken from the
 * Material library's internal package, under the ID tag_container. Callers inflate or bind once,
 * then reach the flow container through tagContainer and the whole header through getRoot.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.internal.FlowLayout;
import com.dratetia.textsticker.R;

public final class TagHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlowLayout tagContainer;

  private TagHeaderBinding(@NonNull FrameLayout rootView, @NonNull FlowLayout tagContainer) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the view is actually added to it
    // depends on attachToParent below.
    View root = inflater.inflate(R.layout.tag_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.tag_container;
      // The result type comes from the assignment, so a view with this ID that is not a FlowLayout
      // fails with ClassCastException rather than the missing-view error.
      FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new TagHeaderBinding((FrameLayout) rootView, tagContainer);
    }
    // Resolves the ID to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
