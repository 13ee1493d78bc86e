/*
 * Gives typed access to the icon ImageView and the id TextView inside the sticker_id_copy_view
 * layout, whose root is a FrameLayout. inflate inflates the layout detached, optionally adds it to
 * parent and calls bind. bind looks up both children and throws a NullPointerException naming the
 * first absent one.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class StickerIdCopyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView id;

  private StickerIdCopyViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView id) {
    this.rootView = rootView;
    this.icon = icon;
    this.id = id;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerIdCopyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerIdCopyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the layout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.sticker_id_copy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerIdCopyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.id;
      // Named id_ because the int id above already holds the resource id that the error path
      // needs.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new StickerIdCopyViewBinding((FrameLayout) rootView, icon, id_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
