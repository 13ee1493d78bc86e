/*
 * Wraps the pack_box_sticker_image layout: a FrameLayout root holding a CardView and a
 * ResizeImageView. bind looks up both children by id, in that order, and returns a binding only
 * when both exist; otherwise it throws naming the first missing id. inflate supplies bind with a
 * freshly inflated root, optionally added to a parent first.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.ResizeImageView;

public final class PackBoxStickerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView removeBtn;

  @NonNull
  public final ResizeImageView stickerPreview;

  private PackBoxStickerImageBinding(@NonNull FrameLayout rootView, @NonNull CardView removeBtn,
      @NonNull ResizeImageView stickerPreview) {
    this.rootView = rootView;
    this.removeBtn = removeBtn;
    this.stickerPreview = stickerPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackBoxStickerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackBoxStickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout's own root; adding it to
    // parent happens afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pack_box_sticker_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackBoxStickerImageBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that isn't found.
    int id;
    missingId: {
      // If both ids are absent, only remove_btn is reported, because the check stops at the first
      // null.
      id = R.id.remove_btn;
      CardView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      ResizeImageView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      // The root cast happens only after both lookups, so a missing child is reported before a
      // wrong root type would be.
      return new PackBoxStickerImageBinding((FrameLayout) rootView, removeBtn, stickerPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
