/*
 * Binds uikit_dialog_loading: an AVLoadingIndicatorView loading indicator inside a FrameLayout
 * root. inflate produces the tree and passes it to bind. bind resolves the indicator by id, and
 * the constructor stores it with the root.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.AVLoadingIndicatorView;

public final class UikitDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView loading;

  private UikitDialogLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull AVLoadingIndicatorView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, reaches bind. Attaching happens
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.uikit_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitDialogLoadingBinding bind(@NonNull View rootView) {
    int id = R.id.loading;
    // The result is checked against AVLoadingIndicatorView on assignment. A view of another type
    // under this id throws ClassCastException instead of the missing-view error.
    AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      // The resource name in the message lets a failing layout be traced to id/loading.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The FrameLayout cast is unchecked and throws ClassCastException for any other root type.
    return new UikitDialogLoadingBinding((FrameLayout) rootView, loading);
  }
}
