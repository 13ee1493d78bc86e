/*
 * Binds the anim_maker_text_color_item layout: a FrameLayout root holding an ImageView, colorView,
 * and a CardView, itemTextColorView. bind finds colorView first and itemTextColorView second, and
 * only a tree that holds both gives a binding. The binding does no drawing and keeps no state, so
 * setting a color or any other look on these views is up to the caller.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class AnimMakerTextColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView colorView;

  @NonNull
  public final CardView itemTextColorView;

  private AnimMakerTextColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView colorView, @NonNull CardView itemTextColorView) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.itemTextColorView = itemTextColorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimMakerTextColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimMakerTextColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the result is always the item's own FrameLayout
    // root; attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.anim_maker_text_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimMakerTextColorItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in a fixed order. If color_view is present but item_text_color_view is not, id
      // has moved on to the second view and that name is reported.
      id = R.id.color_view;
      ImageView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.item_text_color_view;
      CardView itemTextColorView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextColorView == null) {
        break missingId;
      }

      // Assumes a FrameLayout root; any other root type throws ClassCastException here.
      return new AnimMakerTextColorItemBinding((FrameLayout) rootView, colorView,
          itemTextColorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
