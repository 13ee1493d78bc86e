/*
 * Holds the views of the render_type_text layout: a RelativeLayout root with an ImageView, a
 * description TextView, the LinearLayout around it and a ProgressBar. Inflation goes through the
 * inflate overloads into bind, or a caller binds an existing view. bind checks the four children
 * in a fixed order and stops at the first missing one.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;

public final class RenderTypeTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView daimajiaSliderImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final ProgressBar loadingBar;

  private RenderTypeTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView daimajiaSliderImage, @NonNull TextView description,
      @NonNull LinearLayout descriptionLayout, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.daimajiaSliderImage = daimajiaSliderImage;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenderTypeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenderTypeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.render_type_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenderTypeTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that, once a break leaves the block, id identifies
    // the failing child.
    missingId: {
      id = R.id.daimajia_slider_image;
      ImageView daimajiaSliderImage = ViewBindings.findChildViewById(rootView, id);
      if (daimajiaSliderImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Both description views are found by ID from rootView, so any nesting below the root works.
      id = R.id.description_layout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new RenderTypeTextBinding((RelativeLayout) rootView, daimajiaSliderImage, description,
          descriptionLayout, loadingBar);
    }
    // For example, with description present but description_layout absent, id is
    // R.id.description_layout here and loading_bar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
