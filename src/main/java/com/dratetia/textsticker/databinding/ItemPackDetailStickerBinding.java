/*
 * Wraps a layout whose root is a FrameLayout holding one SimpleDraweeView, and gives typed access
 * to both. Both inflate overloads inflate R.layout.item_pack_detail_sticker and pass the result to
 * bind. bind looks up the preview child by ID and either builds the instance or throws if that
 * view is absent.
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

public final class ItemPackDetailStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView preview;

  private ItemPackDetailStickerBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackDetailStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackDetailStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens at most once, through the
    // addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_pack_detail_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackDetailStickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID of the
      // view that was not found, for the error message.
      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new ItemPackDetailStickerBinding((FrameLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
