/*
 * Gives typed access to the bootstrap_thumbnail_circle layout: a LinearLayout root, an
 * AutoResizeTextView, an ImageView and a placeholder LinearLayout. bind is the single place where
 * the children are looked up, and both inflate overloads route through it after inflating. A
 * missing child stops construction with an exception rather than leaving a field null.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.bootstrap.utils.AutoResizeTextView;

public final class BootstrapThumbnailCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AutoResizeTextView dimensionsLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout placeholder;

  private BootstrapThumbnailCircleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AutoResizeTextView dimensionsLabel,
      @NonNull ImageView image, @NonNull LinearLayout placeholder) {
    this.rootView = rootView;
    this.container = container;
    this.dimensionsLabel = dimensionsLabel;
    this.image = image;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BootstrapThumbnailCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BootstrapThumbnailCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of by the inflater, because
    // inflating with true would return the parent, not the layout root.
    View root = inflater.inflate(R.layout.bootstrap_thumbnail_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BootstrapThumbnailCircleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as container, so getRoot() and container return the same LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.dimensionsLabel;
      AutoResizeTextView dimensionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (dimensionsLabel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Checked last: if both image and placeholder are absent, the exception names image, since
      // that lookup breaks out first.
      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      return new BootstrapThumbnailCircleBinding((LinearLayout) rootView, container,
          dimensionsLabel, image, placeholder);
    }
    // id still holds the ID whose lookup returned null when control leaves the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
