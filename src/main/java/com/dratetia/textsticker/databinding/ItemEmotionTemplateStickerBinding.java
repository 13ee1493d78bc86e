/*
 * Binds the item_emotion_template_sticker layout, whose root is a RectFrameLayout holding a
 * SimpleDraweeView with ID preview. inflate creates the tree and calls bind. bind resolves preview
 * among the root's descendants. If the view is absent, it throws a NullPointerException carrying
 * the resource name. Otherwise it casts the root and stores both views.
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

public final class ItemEmotionTemplateStickerBinding implements ViewBinding {
  @NonNull
  private final RectFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView preview;

  private ItemEmotionTemplateStickerBinding(@NonNull RectFrameLayout rootView,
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
  public static ItemEmotionTemplateStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and lacks
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmotionTemplateStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent, when given, only provides layout params, and
    // the addView below attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_emotion_template_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmotionTemplateStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root is cast after preview is found, so a non-RectFrameLayout root throws
      // ClassCastException only once the lookup has succeeded.
      return new ItemEmotionTemplateStickerBinding((RectFrameLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
