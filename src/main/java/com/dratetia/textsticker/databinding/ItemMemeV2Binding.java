/*
 * Gives typed access to the views of the item_meme_v2 layout: a LinearLayout root holding two sets
 * of card, container, image and text-image views, plus an index text. inflate builds the view tree
 * from the layout and hands its root to bind. bind looks up each required child by id. It either
 * returns an instance with every field filled or throws an exception naming the first id it could
 * not find. The fields are final and are set only by the private constructor, so instances come
 * only from inflate or bind.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemMemeV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView clickView;

  @NonNull
  public final CardView clickView2;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final TextView index;

  /**
   * Named text but typed ImageView, so the view carrying the text id in the layout must be an
   * ImageView or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView text;

  @NonNull
  public final ImageView text2;

  private ItemMemeV2Binding(@NonNull LinearLayout rootView, @NonNull CardView clickView,
      @NonNull CardView clickView2, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout container2, @NonNull ImageView img, @NonNull ImageView img2,
      @NonNull TextView index, @NonNull ImageView text, @NonNull ImageView text2) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.clickView2 = clickView2;
    this.container = container;
    this.container2 = container2;
    this.img = img;
    this.img2 = img2;
    this.index = index;
    this.text = text;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not turned into layout
    // params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets the parent supply
    // layout params while still returning the item root, not the parent, to bind.
    View root = inflater.inflate(R.layout.item_meme_v2, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemeV2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block reports exactly that view. Lookups run in a fixed order, so only the
    // first absent view is named.
    missingId: {
      id = R.id.click_view;
      // findChildViewById searches below the root for the id and returns null when nothing
      // matches.
      CardView clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.click_view_2;
      CardView clickView2 = ViewBindings.findChildViewById(rootView, id);
      if (clickView2 == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_2;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.text;
      ImageView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_2;
      ImageView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ItemMemeV2Binding((LinearLayout) rootView, clickView, clickView2, container,
          container2, img, img2, index, text, text2);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // container_2 is reported with the entry container_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
