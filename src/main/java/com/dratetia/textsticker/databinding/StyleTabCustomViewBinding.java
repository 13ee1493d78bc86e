/*
 * Wraps one inflated style_tab_custom_view layout: a FrameLayout root with two ImageViews,
 * redPoint and title. inflate creates the views and passes the root to bind. bind looks up
 * red_point and then title by id and throws, naming the first one missing.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

@SuppressWarnings("all")
public final class StyleTabCustomViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView redPoint;

  /**
   * title is typed as an ImageView, so the layout's title element must be an ImageView; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView title;

  private StyleTabCustomViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView redPoint,
      @NonNull ImageView title) {
    this.rootView = rootView;
    this.redPoint = redPoint;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTabCustomViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.red_point;
      // red_point is checked first, so when both are absent the exception names red_point.
      ImageView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind accepts only a FrameLayout root.
      return new StyleTabCustomViewBinding((FrameLayout) rootView, redPoint, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
