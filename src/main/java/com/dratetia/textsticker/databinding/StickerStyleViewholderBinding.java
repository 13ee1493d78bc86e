/*
 * Binds the sticker_style_viewholder layout, a CardView root holding five required children: an
 * ITextView, two ImageViews, a TextView and a ResizeImageView. inflate creates the view tree and
 * passes its root to bind. bind resolves each child by ID and throws a NullPointerException naming
 * the first ID it cannot find. The fields are final, so a binding keeps the same views for its
 * lifetime.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.ResizeImageView;

public final class StickerStyleViewholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The view with ID author must be an ITextView or a subtype. findChildViewById returns it
   * through an unchecked generic cast, so a mismatch throws ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final ITextView author;

  @NonNull
  public final ImageView diyFlag;

  /**
   * Uses the same ID name as the packs list item's downloadCount, but it is resolved only within
   * this binding's root.
   */
  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final ImageView hdFlag;

  @NonNull
  public final ResizeImageView stickerPreview;

  private StickerStyleViewholderBinding(@NonNull CardView rootView, @NonNull ITextView author,
      @NonNull ImageView diyFlag, @NonNull TextView downloadCount, @NonNull ImageView hdFlag,
      @NonNull ResizeImageView stickerPreview) {
    this.rootView = rootView;
    this.author = author;
    this.diyFlag = diyFlag;
    this.downloadCount = downloadCount;
    this.hdFlag = hdFlag;
    this.stickerPreview = stickerPreview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerStyleViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerStyleViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the CardView root itself. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.sticker_style_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerStyleViewholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // For example, a missing hd_flag leaves the block after author, diy_flag and download_count
    // were found, and sticker_preview is never looked up.
    missingId: {
      id = R.id.author;
      ITextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.diy_flag;
      ImageView diyFlag = ViewBindings.findChildViewById(rootView, id);
      if (diyFlag == null) {
        break missingId;
      }

      id = R.id.download_count;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.hd_flag;
      ImageView hdFlag = ViewBindings.findChildViewById(rootView, id);
      if (hdFlag == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      ResizeImageView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new StickerStyleViewholderBinding((CardView) rootView, author, diyFlag, downloadCount,
          hdFlag, stickerPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
