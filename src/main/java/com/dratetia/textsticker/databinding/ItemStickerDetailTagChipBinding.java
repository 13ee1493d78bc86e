package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

/**
 * Typed handle to the views of R.layout.item_sticker_detail_tag_chip, one tag chip of the sticker
 * detail tag bar. The root must be
 * a FrameLayout, and it must contain a FrameLayout with ID click_container, a TextView with ID
 * title.
 */
public final class ItemStickerDetailTagChipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clickContainer;

  @NonNull
  public final TextView title;

  private ItemStickerDetailTagChipBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clickContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickContainer = clickContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerDetailTagChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerDetailTagChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the result is always the layout's own root. Parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.item_sticker_detail_tag_chip, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerDetailTagChipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.click_container;
      FrameLayout clickContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemStickerDetailTagChipBinding((FrameLayout) rootView, clickContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
