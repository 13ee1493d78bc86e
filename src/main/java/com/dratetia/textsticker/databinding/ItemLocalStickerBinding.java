/*
 * Gives typed access to the four children of the local sticker item: the block_cover frame, a
 * loading progress bar, a progress_container frame and a SimpleDraweeView preview from the Fresco
 * image library. inflate builds the item tree and delegates to bind. bind resolves the children in
 * a fixed order and either returns the wrapper or throws for the first ID it cannot find. The
 * fields are final and nothing is looked up again, so a child swapped into the tree after binding
 * does not show up here.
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

public final class ItemLocalStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blockCover;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  private ItemLocalStickerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout blockCover, @NonNull ProgressBar loadingProgress,
      @NonNull FrameLayout progressContainer, @NonNull SimpleDraweeView stickerPreview) {
    this.rootView = rootView;
    this.blockCover = blockCover;
    this.loadingProgress = loadingProgress;
    this.progressContainer = progressContainer;
    this.stickerPreview = stickerPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. Use the three-argument form
    // when the item will sit inside a list or group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_local_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalStickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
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

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      // findChildViewById returns a generic type, so the cast to SimpleDraweeView happens at this
      // assignment. A view of another type under sticker_preview throws ClassCastException here.
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      return new ItemLocalStickerBinding((FrameLayout) rootView, blockCover, loadingProgress,
          progressContainer, stickerPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example
    // com.dratetia.textsticker:id/block_cover when the cover frame is absent. block_cover is
    // checked first, so it is the one named even if later children are missing as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
