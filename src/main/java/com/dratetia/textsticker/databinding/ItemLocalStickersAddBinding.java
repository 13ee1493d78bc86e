/*
 * Binds the add-sticker item layout, a ConstraintLayout holding a preview image, a preview_area
 * frame and a sticker_add LinearLayout. Callers use inflate to create and bind in one step, or
 * call bind on a tree that already exists. Both paths end in the same ID checks and the same cast
 * of the root. If an ID is missing, the call fails before any wrapper exists, so a caller never
 * holds a partly filled binding.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemLocalStickersAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final FrameLayout previewArea;

  @NonNull
  public final LinearLayout stickerAdd;

  private ItemLocalStickersAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView preview, @NonNull FrameLayout previewArea,
      @NonNull LinearLayout stickerAdd) {
    this.rootView = rootView;
    this.preview = preview;
    this.previewArea = previewArea;
    this.stickerAdd = stickerAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalStickersAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalStickersAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_local_stickers_add, parent, false);
    // Attaching happens only after inflation with attach set to false, so the returned binding
    // still wraps the item root and not the parent. A null parent here throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalStickersAddBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The preview ID is shared with other item layouts in this package. The lookup is limited to
      // this root's subtree, so the same ID in another tree does not interfere.
      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_area;
      FrameLayout previewArea = ViewBindings.findChildViewById(rootView, id);
      if (previewArea == null) {
        break missingId;
      }

      id = R.id.sticker_add;
      LinearLayout stickerAdd = ViewBindings.findChildViewById(rootView, id);
      if (stickerAdd == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must still be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ItemLocalStickersAddBinding((ConstraintLayout) rootView, preview, previewArea,
          stickerAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
