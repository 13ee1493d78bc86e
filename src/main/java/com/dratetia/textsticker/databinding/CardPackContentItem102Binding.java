/*
 * Holds typed references to the views of the card_pack_content_item_102 layout, whose outer view
 * is a ConstraintLayout. inflate builds the layout and passes its root to bind, and bind can also
 * be called on a view already inflated from that layout. bind checks seven child views in order
 * and throws on the first missing one. The image-list field is not looked up: it is the root
 * itself, so stickerPacksListItemImageList and getRoot return the same object.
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
import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;

public final class CardPackContentItem102Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ITextView downloadCount;

  @NonNull
  public final SimpleDraweeView img1;

  @NonNull
  public final SimpleDraweeView img2;

  @NonNull
  public final SimpleDraweeView img3;

  @NonNull
  public final SimpleDraweeView img4;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  /**
   * The same object as rootView, set from the cast root in bind rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout stickerPacksListItemImageList;

  private CardPackContentItem102Binding(@NonNull ConstraintLayout rootView,
      @NonNull ITextView downloadCount, @NonNull SimpleDraweeView img1,
      @NonNull SimpleDraweeView img2, @NonNull SimpleDraweeView img3,
      @NonNull SimpleDraweeView img4, @NonNull TextView stickerPackPublisher,
      @NonNull TextView stickerPackTitle,
      @NonNull ConstraintLayout stickerPacksListItemImageList) {
    this.rootView = rootView;
    this.downloadCount = downloadCount;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.stickerPackPublisher = stickerPackPublisher;
    this.stickerPackTitle = stickerPackTitle;
    this.stickerPacksListItemImageList = stickerPacksListItemImageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPackContentItem102Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPackContentItem102Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the layout root, not the parent.
    // Attaching is done by hand below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.card_pack_content_item_102, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPackContentItem102Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null from any lookup breaks out of this block to the throw below and skips construction,
    // so no instance is ever built with a null field.
    missingId: {
      id = R.id.download_count;
      ITextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.img1;
      SimpleDraweeView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      SimpleDraweeView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      SimpleDraweeView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      SimpleDraweeView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.sticker_pack_publisher;
      TextView stickerPackPublisher = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackPublisher == null) {
        break missingId;
      }

      id = R.id.sticker_pack_title;
      TextView stickerPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackTitle == null) {
        break missingId;
      }

      // The root view doubles as the image-list container, so no lookup or null check is needed. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout stickerPacksListItemImageList = (ConstraintLayout) rootView;

      return new CardPackContentItem102Binding((ConstraintLayout) rootView, downloadCount, img1,
          img2, img3, img4, stickerPackPublisher, stickerPackTitle, stickerPacksListItemImageList);
    }
    // Reached only after a break, with id naming the first missing view. For example, it is
    // R.id.img2 if img1 was found but img2 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
