/*
 * Binds the local sticker picture item, exposing seven children: a MaterialCardView, two CardViews
 * (cant_select and is_downloading), a LoadingView, the multi_box frame, the multi_num image and
 * the preview image. inflate creates the tree, attaches it to a parent if asked, and hands it to
 * bind. bind checks the children in field order and stops at the first missing one, so the ID it
 * reports depends on that order. A successful bind returns a wrapper whose references never
 * change.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class ItemLocalStickersPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView backCard;

  @NonNull
  public final CardView cantSelect;

  @NonNull
  public final LoadingView headerLoading;

  @NonNull
  public final CardView isDownloading;

  @NonNull
  public final FrameLayout multiBox;

  @NonNull
  public final ImageView multiNum;

  @NonNull
  public final ImageView preview;

  private ItemLocalStickersPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView backCard, @NonNull CardView cantSelect,
      @NonNull LoadingView headerLoading, @NonNull CardView isDownloading,
      @NonNull FrameLayout multiBox, @NonNull ImageView multiNum, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.backCard = backCard;
    this.cantSelect = cantSelect;
    this.headerLoading = headerLoading;
    this.isDownloading = isDownloading;
    this.multiBox = multiBox;
    this.multiNum = multiNum;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalStickersPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalStickersPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand means bind always receives the item
    // root. Passing true to the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_local_stickers_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalStickersPicBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.back_card;
      MaterialCardView backCard = ViewBindings.findChildViewById(rootView, id);
      if (backCard == null) {
        break missingId;
      }

      id = R.id.cant_select;
      CardView cantSelect = ViewBindings.findChildViewById(rootView, id);
      if (cantSelect == null) {
        break missingId;
      }

      id = R.id.header_loading;
      LoadingView headerLoading = ViewBindings.findChildViewById(rootView, id);
      if (headerLoading == null) {
        break missingId;
      }

      id = R.id.is_downloading;
      CardView isDownloading = ViewBindings.findChildViewById(rootView, id);
      if (isDownloading == null) {
        break missingId;
      }

      id = R.id.multi_box;
      FrameLayout multiBox = ViewBindings.findChildViewById(rootView, id);
      if (multiBox == null) {
        break missingId;
      }

      id = R.id.multi_num;
      ImageView multiNum = ViewBindings.findChildViewById(rootView, id);
      if (multiNum == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        // Checked last: if both multi_num and preview are absent, the error names multi_num,
        // because the earlier check breaks out first.
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast still throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemLocalStickersPicBinding((ConstraintLayout) rootView, backCard, cantSelect,
          headerLoading, isDownloading, multiBox, multiNum, preview);
    }
    // getResourceName turns the int ID into package:type/entry form, so a missing back card gives
    // "Missing required view with ID: com.dratetia.textsticker:id/back_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
