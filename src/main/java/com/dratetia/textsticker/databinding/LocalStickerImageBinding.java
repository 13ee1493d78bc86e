/*
 * Holds the local_sticker_image layout's FrameLayout root and its three children: the block_cover
 * FrameLayout, the loading_progress ProgressBar and the sticker_preview SimpleDraweeView.
 * Instances come only from bind, reached directly or through either inflate overload, so all three
 * fields are non-null once built.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class LocalStickerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blockCover;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  private LocalStickerImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout blockCover,
      @NonNull ProgressBar loadingProgress, @NonNull SimpleDraweeView stickerPreview) {
    this.rootView = rootView;
    this.blockCover = blockCover;
    this.loadingProgress = loadingProgress;
    this.stickerPreview = stickerPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalStickerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalStickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching separately keeps the inflater's return
    // value equal to the inflated layout.
    View root = inflater.inflate(R.layout.local_sticker_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalStickerImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order is block_cover, loading_progress, sticker_preview. If the first two are
    // both missing, the exception names block_cover, because the block exits at the first null.
    missingId: {
      id = R.id.block_cover;
      FrameLayout blockCover = ViewBindings.findChildViewById(rootView, id);
      if (blockCover == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      // Casting needs a FrameLayout root.
      return new LocalStickerImageBinding((FrameLayout) rootView, blockCover, loadingProgress,
          stickerPreview);
    }
    // getResourceName maps the stored int id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
