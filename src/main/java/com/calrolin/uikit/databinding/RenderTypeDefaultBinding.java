/*
 * Binds the render_type_default layout, a RelativeLayout root containing a daimajiaSliderImage
 * ImageView and a loading ProgressBar. Both inflate overloads end in bind, which requires both
 * children and throws, naming the ID, if one is missing.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;

public final class RenderTypeDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView daimajiaSliderImage;

  @NonNull
  public final ProgressBar loadingBar;

  private RenderTypeDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView daimajiaSliderImage, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.daimajiaSliderImage = daimajiaSliderImage;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenderTypeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached and without a parent, leaving the caller to add
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenderTypeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.render_type_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenderTypeDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping construction and falling
    // through to the exception below.
    missingId: {
      id = R.id.daimajia_slider_image;
      ImageView daimajiaSliderImage = ViewBindings.findChildViewById(rootView, id);
      if (daimajiaSliderImage == null) {
        break missingId;
      }

      // If the ImageView is missing this line is never reached, so only the first absent ID is
      // ever reported.
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after both lookups succeed, and getRoot() returns this same
      // cast view.
      return new RenderTypeDefaultBinding((RelativeLayout) rootView, daimajiaSliderImage,
          loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
