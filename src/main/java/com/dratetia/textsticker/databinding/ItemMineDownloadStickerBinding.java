/*
 * Gives typed access to the views of the item_mine_download_sticker layout: a FrameLayout root
 * with a container, a lock icon, a more icon and a preview image. inflate builds the views from
 * the layout and passes the root to bind. bind finds the four children by id in a fixed order and
 * throws an exception naming the first one that is absent. Callers get the views through the
 * public final fields once bind succeeds.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class ItemMineDownloadStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RectFrameLayout from the ads widget package, so the view with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final RectFrameLayout container;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView more;

  /**
   * A Fresco SimpleDraweeView, so its image is set through that library's URI or controller API.
   */
  @NonNull
  public final SimpleDraweeView preview;

  private ItemMineDownloadStickerBinding(@NonNull FrameLayout rootView,
      @NonNull RectFrameLayout container, @NonNull ImageView lock, @NonNull ImageView more,
      @NonNull SimpleDraweeView preview) {
    this.rootView = rootView;
    this.container = container;
    this.lock = lock;
    this.more = more;
    this.preview = preview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineDownloadStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineDownloadStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the item root rather than the parent; the
    // optional add below attaches it.
    View root = inflater.inflate(R.layout.item_mine_download_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineDownloadStickerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the id that failed, which the exception below resolves to a name.
    missingId: {
      id = R.id.container;
      RectFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or a ClassCastException is thrown after all lookups
      // succeed.
      return new ItemMineDownloadStickerBinding((FrameLayout) rootView, container, lock, more,
          preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
