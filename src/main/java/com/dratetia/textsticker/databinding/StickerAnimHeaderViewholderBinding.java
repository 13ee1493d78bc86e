/*
 * Binds the sticker_anim_header_viewholder layout, whose root is a RectFrameLayout containing a
 * single SimpleDraweeView with the preview ID. inflate builds the tree and passes it to bind. bind
 * finds the preview view, casts the root and returns the binding, or throws if the preview is
 * absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class StickerAnimHeaderViewholderBinding implements ViewBinding {
  @NonNull
  private final RectFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView preview;

  private StickerAnimHeaderViewholderBinding(@NonNull RectFrameLayout rootView,
      @NonNull SimpleDraweeView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public RectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerAnimHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerAnimHeaderViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_anim_header_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerAnimHeaderViewholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview;
      // findChildViewById searches under rootView, and a null result here means the layout has no
      // preview view, which ends in the exception below.
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root must be a RectFrameLayout; a different root class fails this cast with a
      // ClassCastException.
      return new StickerAnimHeaderViewholderBinding((RectFrameLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
