/*
 * Binds the item_anim_text_list layout, whose root is a ConstraintLayout. inflate creates the tree
 * and passes it to bind. bind finds click_view and img among the root's descendants and fails fast
 * with a NullPointerException carrying the resource name of whichever is absent first. The result
 * exposes the root both through getRoot() and as container.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemAnimTextListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView clickView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView img;

  private ItemAnimTextListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView clickView,
      @NonNull ConstraintLayout container, @NonNull ImageView img) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.container = container;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnimTextListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate never attaches the view. When attachToParent
    // is true, the addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_anim_text_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimTextListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // click_view is checked before img, so click_view is the ID reported when both are missing.
      id = R.id.click_view;
      CardView clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      // container is the root cast rather than a looked-up child, so it is the same object
      // getRoot() returns. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      return new ItemAnimTextListBinding((ConstraintLayout) rootView, clickView, container, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
