/*
 * Binds a FrameLayout whose one required child is a SnackContainer. Inflation is done detached,
 * the root is added to the parent only when attachToParent is true, and bind throws with the
 * resource name if the container ID is not found under the root.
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
import com.calrolin.uikit.widget.snackbar.SnackContainer;

public final class UikitSnackContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SnackContainer snackContainer;

  private UikitSnackContainerBinding(@NonNull FrameLayout rootView,
      @NonNull SnackContainer snackContainer) {
    this.rootView = rootView;
    this.snackContainer = snackContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitSnackContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the frame is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitSnackContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; the addView below attaches the root, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.uikit_snack_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitSnackContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snackContainer;
      SnackContainer snackContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException here after the
      // container is found.
      return new UikitSnackContainerBinding((FrameLayout) rootView, snackContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
