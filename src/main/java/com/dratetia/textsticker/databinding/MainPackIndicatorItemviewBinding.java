/*
 * Gives typed access to main_pack_indicator_itemview: a FrameLayout root with a TextView label and
 * an ImageView red_point. Callers inflate through either overload, both of which end in bind, or
 * bind an existing view. bind returns the holder only when both children are found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class MainPackIndicatorItemviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView redPoint;

  private MainPackIndicatorItemviewBinding(@NonNull FrameLayout rootView, @NonNull TextView label,
      @NonNull ImageView redPoint) {
    this.rootView = rootView;
    this.label = label;
    this.redPoint = redPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPackIndicatorItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPackIndicatorItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_pack_indicator_itemview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPackIndicatorItemviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is written before each lookup. So when label is found but red_point is not, the break
      // leaves id at red_point and the message names it.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.red_point;
      ImageView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      return new MainPackIndicatorItemviewBinding((FrameLayout) rootView, label, redPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
