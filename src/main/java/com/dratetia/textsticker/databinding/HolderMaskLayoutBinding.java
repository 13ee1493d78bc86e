/*
 * Inflates or wraps the holder_mask_layout layout, whose root is a CardView, and exposes four
 * views: two mask image views and a TextView found by id, plus the root again as previewContainer.
 * bind looks up the id-based children in order and throws a NullPointerException naming the first
 * one absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.sticker.widget.MaskForegroundImageView;
import com.bratelio.sticker.moudle.maker.sticker.widget.MaskImageView;

public final class HolderMaskLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaskForegroundImageView maskPreviewBgMask;

  @NonNull
  public final MaskImageView preview;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final TextView selectedFlag;

  private HolderMaskLayoutBinding(@NonNull CardView rootView,
      @NonNull MaskForegroundImageView maskPreviewBgMask, @NonNull MaskImageView preview,
      @NonNull CardView previewContainer, @NonNull TextView selectedFlag) {
    this.rootView = rootView;
    this.maskPreviewBgMask = maskPreviewBgMask;
    this.preview = preview;
    this.previewContainer = previewContainer;
    this.selectedFlag = selectedFlag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the value handed to bind is the CardView root; addView then
    // attaches it, requiring a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_mask_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMaskLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // With both preview and selected_flag missing, the preview id is reported, because the block
    // is left at the first null.
    missingId: {
      id = R.id.mask_preview_bg_mask;
      MaskForegroundImageView maskPreviewBgMask = ViewBindings.findChildViewById(rootView, id);
      if (maskPreviewBgMask == null) {
        break missingId;
      }

      id = R.id.preview;
      MaskImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // previewContainer is the root itself rather than a looked-up child, so this step cannot
      // fail and leaves id unchanged; it and rootView refer to the same CardView.
      CardView previewContainer = (CardView) rootView;

      id = R.id.selected_flag;
      TextView selectedFlag = ViewBindings.findChildViewById(rootView, id);
      if (selectedFlag == null) {
        break missingId;
      }

      return new HolderMaskLayoutBinding((CardView) rootView, maskPreviewBgMask, preview,
          previewContainer, selectedFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
