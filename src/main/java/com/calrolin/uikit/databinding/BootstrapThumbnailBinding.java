/*
 * Binds the bootstrap_thumbnail layout to a holder exposing its LinearLayout root, an
 * AutoResizeTextView label and a nested placeholder LinearLayout. The inflate overloads create the
 * views and hand them to bind, which resolves both children and throws if either is absent.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.bootstrap.utils.AutoResizeTextView;

public final class BootstrapThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AutoResizeTextView dimensionsLabel;

  @NonNull
  public final LinearLayout placeholder;

  private BootstrapThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AutoResizeTextView dimensionsLabel,
      @NonNull LinearLayout placeholder) {
    this.rootView = rootView;
    this.container = container;
    this.dimensionsLabel = dimensionsLabel;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BootstrapThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no parent to turn the root's layout_ attributes into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BootstrapThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bootstrap_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BootstrapThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container and rootView in the resulting holder are the same object.
      LinearLayout container = (LinearLayout) rootView;

      // Lookups run in field order, and id is overwritten before each one so the failure path
      // reports the ID that was just tried.
      id = R.id.dimensionsLabel;
      AutoResizeTextView dimensionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (dimensionsLabel == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      return new BootstrapThumbnailBinding((LinearLayout) rootView, container, dimensionsLabel,
          placeholder);
    }
    // Reached only through a break, and getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
