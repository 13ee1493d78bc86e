/*
 * Wraps the pack_box_item layout: a FrameLayout root containing a RecyclerView and a CardView
 * found by id. inflate inflates without attaching, optionally adds the root to parent, then calls
 * bind to resolve the children. bind either returns a binding with every field set or throws.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class PackBoxItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout boxItemContainer;

  @NonNull
  public final RecyclerView boxStickerRv;

  @NonNull
  public final CardView cardContentContainer;

  private PackBoxItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout boxItemContainer,
      @NonNull RecyclerView boxStickerRv, @NonNull CardView cardContentContainer) {
    this.rootView = rootView;
    this.boxItemContainer = boxItemContainer;
    this.boxStickerRv = boxStickerRv;
    this.cardContentContainer = cardContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pack_box_item, parent, false);
    // parent must be non-null when attachToParent is true; the three-argument inflate with false
    // only reads parent's layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackBoxItemBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that isn't found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that isn't a FrameLayout throws
      // ClassCastException even if both children exist, and it never ends in the missing-id error.
      FrameLayout boxItemContainer = (FrameLayout) rootView;
      id = R.id.box_sticker_rv;
      RecyclerView boxStickerRv = ViewBindings.findChildViewById(rootView, id);
      if (boxStickerRv == null) {
        break missingId;
      }

      id = R.id.card_content_container;
      CardView cardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContentContainer == null) {
        break missingId;
      }

      return new PackBoxItemBinding((FrameLayout) rootView, boxItemContainer, boxStickerRv,
          cardContentContainer);
    }
    // For example, if card_content_container is missing, the message names that id, because
    // box_sticker_rv was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
