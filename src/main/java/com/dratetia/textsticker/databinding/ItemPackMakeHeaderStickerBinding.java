/*
 * Binds a FrameLayout-rooted layout to a SimpleDraweeView, preview, and a FrameLayout,
 * progress_container. Both inflate overloads end in bind, which requires both children to be
 * present and looks up preview first. If either is missing, it throws a NullPointerException with
 * that ID's resource name.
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

public final class ItemPackMakeHeaderStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView preview;

  /**
   * This FrameLayout is nested under the root; bind searches only rootView's children and their
   * descendants, so it is never the root itself.
   */
  @NonNull
  public final FrameLayout progressContainer;

  private ItemPackMakeHeaderStickerBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView preview, @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.preview = preview;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackMakeHeaderStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackMakeHeaderStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pack_make_header_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackMakeHeaderStickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // This lookup is reached only after preview was found, so if both views are absent the error
      // names preview, not progress_container.
      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout; a different root type throws ClassCastException instead
      // of returning.
      return new ItemPackMakeHeaderStickerBinding((FrameLayout) rootView, preview,
          progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
