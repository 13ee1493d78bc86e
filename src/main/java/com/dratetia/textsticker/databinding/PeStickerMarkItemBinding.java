/*
 * Wraps a one-image item layout. inflate builds R.layout.pe_sticker_mark_item, and bind checks
 * that its single required SimpleDraweeView child exists. It then returns a holder for that child
 * and the FrameLayout root.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class PeStickerMarkItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView stickerMarkItemImage;

  private PeStickerMarkItemBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView stickerMarkItemImage) {
    this.rootView = rootView;
    this.stickerMarkItemImage = stickerMarkItemImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeStickerMarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeStickerMarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies LayoutParams; the view is added by hand afterwards. So
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pe_sticker_mark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeStickerMarkItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sticker_mark_item_image;
      SimpleDraweeView stickerMarkItemImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerMarkItemImage == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new PeStickerMarkItemBinding((FrameLayout) rootView, stickerMarkItemImage);
    }
    // This is reached only through the break, with id still holding sticker_mark_item_image, so
    // the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
