/*
 * Binds the pack_detail_sticker_image layout. inflate creates the tree, bind resolves the add
 * container, the preview image and the tray flag text by ID in that order, and the private
 * constructor keeps them with the ConstraintLayout root. Each field is checked non-null once in
 * bind, so callers can read the views without further lookups.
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

public final class PackDetailStickerImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout stickerAdd;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  @NonNull
  public final TextView trayFlag;

  private PackDetailStickerImageBinding(@NonNull ConstraintLayout rootView,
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
  public static PackDetailStickerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackDetailStickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters, but attachment happens through
    // addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.pack_detail_sticker_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackDetailStickerImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the first child not found. If
    // sticker_add and sticker_preview exist but tray_flag does not, the exception names tray_flag.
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

      // Casting the root means bind only accepts a ConstraintLayout root; any other type throws
      // ClassCastException.
      return new PackDetailStickerImageBinding((ConstraintLayout) rootView, stickerAdd,
          stickerPreview, trayFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
