/*
 * Binds R.layout.pager_sticker_item, whose FrameLayout root also serves as the sticker container
 * and holds a RectSimpleDraweeView child. bind takes the container straight from the root and
 * looks up only sticker_image by ID. If that view is absent, it throws with the ID's name.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;

public final class PagerStickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the one getRoot returns, not a separate child view.
   */
  @NonNull
  public final FrameLayout stickerContainer;

  @NonNull
  public final RectSimpleDraweeView stickerImage;

  private PagerStickerItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout stickerContainer, @NonNull RectSimpleDraweeView stickerImage) {
    this.rootView = rootView;
    this.stickerContainer = stickerContainer;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.pager_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerStickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot be missing. A root that
      // is not a FrameLayout throws ClassCastException here, before any lookup runs.
      FrameLayout stickerContainer = (FrameLayout) rootView;

      // This is the only lookup, so if the block is left early, id can only hold
      // R.id.sticker_image.
      id = R.id.sticker_image;
      RectSimpleDraweeView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      return new PagerStickerItemBinding((FrameLayout) rootView, stickerContainer, stickerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
