/*
 * Binds a layout whose root is a RectFrameLayout to its LinearLayout and SimpleDraweeView
 * children. Either inflate overload feeds bind, which fetches sticker_add and then sticker_preview
 * by ID. The binding is built only when both are found; otherwise a NullPointerException names the
 * missing one.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class ItemPackEditAddBinding implements ViewBinding {
  @NonNull
  private final RectFrameLayout rootView;

  @NonNull
  public final LinearLayout stickerAdd;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  private ItemPackEditAddBinding(@NonNull RectFrameLayout rootView,
      @NonNull LinearLayout stickerAdd, @NonNull SimpleDraweeView stickerPreview) {
    this.rootView = rootView;
    this.stickerAdd = stickerAdd;
    this.stickerPreview = stickerPreview;
  }

  @Override
  @NonNull
  public RectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackEditAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackEditAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build the root's layout params from its XML attributes,
    // while attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.item_pack_edit_add, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, because parent is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackEditAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.sticker_add;
      LinearLayout stickerAdd = ViewBindings.findChildViewById(rootView, id);
      if (stickerAdd == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned non-null views. rootView is cast to
      // RectFrameLayout, so a root of another type fails with ClassCastException.
      return new ItemPackEditAddBinding((RectFrameLayout) rootView, stickerAdd, stickerPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
