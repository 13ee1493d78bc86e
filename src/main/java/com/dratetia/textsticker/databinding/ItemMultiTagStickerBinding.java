/*
 * Gives typed access to the item_multi_tag_sticker layout: a CardView root with a single sticker
 * image. inflate builds the views and passes the root to bind. bind finds the image by id or
 * throws an exception naming the id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemMultiTagStickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView stickerView;

  private ItemMultiTagStickerBinding(@NonNull CardView rootView, @NonNull ImageView stickerView) {
    this.rootView = rootView;
    this.stickerView = stickerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiTagStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiTagStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself, not the parent, reaches bind; a true
    // attachToParent with a null parent throws a NullPointerException on the add.
    View root = inflater.inflate(R.layout.item_multi_tag_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiTagStickerBinding bind(@NonNull View rootView) {
    // With only one required child, the check is done inline instead of with a labeled block; a
    // missing sticker_view throws at once, with its resource name in the message.
    int id = R.id.sticker_view;
    ImageView stickerView = ViewBindings.findChildViewById(rootView, id);
    if (stickerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a CardView, or a ClassCastException is thrown.
    return new ItemMultiTagStickerBinding((CardView) rootView, stickerView);
  }
}
