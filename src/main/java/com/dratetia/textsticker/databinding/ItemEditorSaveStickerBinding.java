/*
 * Binds the item_editor_save_sticker layout: a FrameLayout root holding a SimpleDraweeView with ID
 * preview. inflate creates the tree and passes it to bind. bind casts the root, finds preview by
 * ID, and throws a NullPointerException carrying the resource name if the view is absent.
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

public final class ItemEditorSaveStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SimpleDraweeView preview;

  private ItemEditorSaveStickerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull SimpleDraweeView preview) {
    this.rootView = rootView;
    this.container = container;
    this.preview = preview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditorSaveStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditorSaveStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A non-null parent only provides layout params, and the
    // following addView does the attaching, which requires that parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_editor_save_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditorSaveStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // container is the root cast, not a child lookup, so it and getRoot() refer to the same
      // FrameLayout. A root of another type throws ClassCastException before preview is searched.
      FrameLayout container = (FrameLayout) rootView;

      // preview is the only lookup, so it is the only ID the exception below can name.
      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new ItemEditorSaveStickerBinding((FrameLayout) rootView, container, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
