/*
 * Binds the maker style item: an img image, its img_bg card, a nested img_parent ConstraintLayout
 * and an item_bg view. This is the same set as the no-style item, minus icForbid and noStyle.
 * inflate creates the tree and calls bind. bind looks up the four children in order and throws for
 * the first one absent, or returns a wrapper with final references.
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

public final class ItemMakerStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgBg;

  @NonNull
  public final ConstraintLayout imgParent;

  /**
   * Declared as a plain View, so the layout may use any widget type for item_bg without breaking
   * bind.
   */
  @NonNull
  public final View itemBg;

  private ItemMakerStyleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull CardView imgBg, @NonNull ConstraintLayout imgParent, @NonNull View itemBg) {
    this.rootView = rootView;
    this.img = img;
    this.imgBg = imgBg;
    this.imgParent = imgParent;
    this.itemBg = itemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMakerStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMakerStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation keeps the item root as the view passed to bind. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_maker_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMakerStyleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_bg;
      CardView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_parent;
      ConstraintLayout imgParent = ViewBindings.findChildViewById(rootView, id);
      if (imgParent == null) {
        break missingId;
      }

      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      // All four children were found by this point. The root cast is the last check and throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemMakerStyleBinding((ConstraintLayout) rootView, img, imgBg, imgParent, itemBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised before any binding is built, so callers never receive one with a null field. For
    // example, a missing image gives a message ending in com.dratetia.textsticker:id/img.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
