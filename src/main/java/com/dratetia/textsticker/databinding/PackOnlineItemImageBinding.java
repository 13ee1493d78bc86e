/*
 * Binds the pack_online_item_image layout, whose root is itself a SimpleDraweeView, so there are
 * no children to look up.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

import java.util.Objects;

public final class PackOnlineItemImageBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  /**
   * This is the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final SimpleDraweeView stickerPackListItemImage;

  private PackOnlineItemImageBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView stickerPackListItemImage) {
    this.rootView = rootView;
    this.stickerPackListItemImage = stickerPackListItemImage;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOnlineItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOnlineItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent, and attachment is done below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pack_online_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOnlineItemImageBinding bind(@NonNull View rootView) {
    // This is the only guard, because no child lookup follows. A null root throws
    // NullPointerException with the message rootView, and a root of another type fails the cast
    // below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    SimpleDraweeView rootView_ = (SimpleDraweeView) rootView;

    return new PackOnlineItemImageBinding(rootView_, rootView_);
  }
}
