/*
 * Binds the pack_detail_sticker_image_1 layout to typed fields. inflate builds the view tree, and
 * bind looks up its three required children by ID and hands them to the private constructor.
 * Callers then use the add container, the preview image and the tray flag text directly, because
 * each was checked for null once at bind time.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class PackDetailStickerImage1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout stickerAdd;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  @NonNull
  public final TextView trayFlag;

  private PackDetailStickerImage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout stickerAdd, @NonNull SimpleDraweeView stickerPreview,
      @NonNull TextView trayFlag) {
    this.rootView = rootView;
    this.stickerAdd = stickerAdd;
    this.stickerPreview = stickerPreview;
    this.trayFlag = trayFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackDetailStickerImage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackDetailStickerImage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can take layout parameters from it, but attaching is
    // done by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pack_detail_sticker_image_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackDetailStickerImage1Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the first absent
    // child. For example, if sticker_add is found but sticker_preview is not, the message below
    // names sticker_preview and tray_flag is never searched.
    missingId: {
      id = R.id.sticker_add;
      LinearLayout stickerAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stickerAdd == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      id = R.id.tray_flag;
      TextView trayFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trayFlag == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-ID error.
      return new PackDetailStickerImage1Binding((ConstraintLayout) rootView, stickerAdd,
          stickerPreview, trayFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
