/*
 * Inflates galler_sticker_item, a MaterialCardView with one RectSimpleDraweeView inside, and binds
 * both. The card is both the root and stickerContainer, so only the image is looked up by id, and
 * a missing image throws NullPointerException naming sticker_image.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;

public final class GallerStickerItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView stickerContainer;

  @NonNull
  public final RectSimpleDraweeView stickerImage;

  private GallerStickerItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView stickerContainer, @NonNull RectSimpleDraweeView stickerImage) {
    this.rootView = rootView;
    this.stickerContainer = stickerContainer;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView after inflating, so inflate returns the card rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.galler_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerStickerItemBinding bind(@NonNull View rootView) {
    // The cast runs before the image lookup, so a root that is not a MaterialCardView fails with
    // ClassCastException instead of the missing-view message.
    MaterialCardView stickerContainer = (MaterialCardView) rootView;

    int id = R.id.sticker_image;
    RectSimpleDraweeView stickerImage = ViewBindings.findChildViewById(rootView, id);
    if (stickerImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new GallerStickerItemBinding((MaterialCardView) rootView, stickerContainer,
        stickerImage);
  }
}
