/*
 * Binds the card_data_sticker_viewholder layout, whose CardView root holds a ResizeImageView
 * preview, a LinearLayout counter row and four ITextView labels. The inflate overloads create the
 * view tree and then delegate to bind. bind checks the six ids in order and throws on the first
 * one it cannot find, so a returned binding has all six fields set.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.ResizeImageView;

/**
 * getRoot returns CardView rather than View, so callers can use card-specific methods without
 * casting.
 */
public final class CardDataStickerViewholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ITextView author;

  /**
   * Bound by id like the labels. Holding the row container separately from its counters lets a
   * caller change the whole row at once.
   */
  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ITextView downloadCount;

  @NonNull
  public final ITextView shareCount;

  @NonNull
  public final ResizeImageView stickerPreview;

  @NonNull
  public final ITextView time;

  private CardDataStickerViewholderBinding(@NonNull CardView rootView, @NonNull ITextView author,
      @NonNull LinearLayout countLayout, @NonNull ITextView downloadCount,
      @NonNull ITextView shareCount, @NonNull ResizeImageView stickerPreview,
      @NonNull ITextView time) {
    this.rootView = rootView;
    this.author = author;
    this.countLayout = countLayout;
    this.downloadCount = downloadCount;
    this.shareCount = shareCount;
    this.stickerPreview = stickerPreview;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDataStickerViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDataStickerViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the root is returned unattached and added below when
    // requested, so bind always sees the new root.
    View root = inflater.inflate(R.layout.card_data_sticker_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDataStickerViewholderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any missing view jumps past the return to the throw after this block, with id left at the
    // failed lookup's value.
    missingId: {
      id = R.id.author;
      ITextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.download_count;
      ITextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.share_count;
      ITextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      ResizeImageView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      id = R.id.time;
      ITextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed; otherwise a ClassCastException is
      // thrown.
      return new CardDataStickerViewholderBinding((CardView) rootView, author, countLayout,
          downloadCount, shareCount, stickerPreview, time);
    }
    // The id is converted to its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
