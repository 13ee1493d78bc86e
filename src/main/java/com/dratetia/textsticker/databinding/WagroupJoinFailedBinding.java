/*
 * Binds the wagroup_join_failed layout: a RelativeLayout root that holds a LinearLayout named
 * center and a CardBtn retry button. inflate builds the tree and passes its root to bind. bind
 * checks for center first and then the retry button, and returns a binding only when both are
 * present. When one is missing it throws with that view's resource name.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;

public final class WagroupJoinFailedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout center;

  @NonNull
  public final CardBtn retryButton;

  /**
   * Reachable only from bind, after both child lookups have succeeded.
   */
  private WagroupJoinFailedBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout center,
      @NonNull CardBtn retryButton) {
    this.rootView = rootView;
    this.center = center;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WagroupJoinFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left without a parent and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WagroupJoinFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the RelativeLayout root, not the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.wagroup_join_failed, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WagroupJoinFailedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.center;
      LinearLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.retry_button;
      CardBtn retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new WagroupJoinFailedBinding((RelativeLayout) rootView, center, retryButton);
    }
    // If center is missing, retry_button is never searched, and the message names center.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
