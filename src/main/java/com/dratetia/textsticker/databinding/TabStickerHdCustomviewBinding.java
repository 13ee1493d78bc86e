/*
 * Ties the views of the tab_sticker_hd_customview layout to typed fields. Either inflate overload
 * builds the layout and hands its root to bind, which looks up the hd and red_point image views
 * and wraps them, with the FrameLayout root, in a binding whose fields never change; bind can also
 * be called on a view inflated elsewhere.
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

public final class TabStickerHdCustomviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView hd;

  @NonNull
  public final ImageView redPoint;

  private TabStickerHdCustomviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView hd,
      @NonNull ImageView redPoint) {
    this.rootView = rootView;
    this.hd = hd;
    this.redPoint = redPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabStickerHdCustomviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabStickerHdCustomviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_sticker_hd_customview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabStickerHdCustomviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A break out of this labeled block skips the constructor and leaves id holding the view that
    // was not found.
    missingId: {
      id = R.id.hd;
      ImageView hd = ViewBindings.findChildViewById(rootView, id);
      if (hd == null) {
        break missingId;
      }

      id = R.id.red_point;
      ImageView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new TabStickerHdCustomviewBinding((FrameLayout) rootView, hd, redPoint);
    }
    // Turns the numeric ID into its resource name for the message, so a missing red_point is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
