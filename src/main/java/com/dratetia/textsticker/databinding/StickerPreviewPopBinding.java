/*
 * Holds the sticker_preview_pop view tree: a ConstraintLayout root and seven required children, a
 * BubbleLayout, a SimpleDraweeView and five TextViews. inflate builds the tree from the layout and
 * passes its root to bind. bind resolves each child by ID in a fixed order and throws on the first
 * one it cannot find. An instance therefore exists only with every field set, and the final fields
 * never change afterwards.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.BubbleLayout;

public final class StickerPreviewPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleLayout actionLayout;

  @NonNull
  public final TextView delBtn;

  /**
   * Typed as TextView here, while the export_btn ID is an ImageView in the packs list item. Each
   * bind searches only under its own root, so the two never clash.
   */
  @NonNull
  public final TextView exportBtn;

  @NonNull
  public final TextView relatedBtn;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final SimpleDraweeView stickerPreviewImage;

  @NonNull
  public final TextView uploadAsWa;

  private StickerPreviewPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout actionLayout, @NonNull TextView delBtn, @NonNull TextView exportBtn,
      @NonNull TextView relatedBtn, @NonNull TextView shareBtn,
      @NonNull SimpleDraweeView stickerPreviewImage, @NonNull TextView uploadAsWa) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.delBtn = delBtn;
    this.exportBtn = exportBtn;
    this.relatedBtn = relatedBtn;
    this.shareBtn = shareBtn;
    this.stickerPreviewImage = stickerPreviewImage;
    this.uploadAsWa = uploadAsWa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerPreviewPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerPreviewPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout's own root. Passing parent
    // still lets layout params be derived from it.
    View root = inflater.inflate(R.layout.sticker_preview_pop, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerPreviewPopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup leaves the block early with id naming that view. For example, if action_layout
    // is missing, none of the six later lookups run and id stays R.id.action_layout.
    missingId: {
      id = R.id.action_layout;
      BubbleLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.del_btn;
      TextView delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.export_btn;
      TextView exportBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportBtn == null) {
        break missingId;
      }

      id = R.id.related_btn;
      TextView relatedBtn = ViewBindings.findChildViewById(rootView, id);
      if (relatedBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.sticker_preview_image;
      SimpleDraweeView stickerPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreviewImage == null) {
        break missingId;
      }

      id = R.id.upload_as_wa;
      TextView uploadAsWa = ViewBindings.findChildViewById(rootView, id);
      if (uploadAsWa == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means bind also requires that exact root type.
      return new StickerPreviewPopBinding((ConstraintLayout) rootView, actionLayout, delBtn,
          exportBtn, relatedBtn, shareBtn, stickerPreviewImage, uploadAsWa);
    }
    // Converts the numeric ID back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
