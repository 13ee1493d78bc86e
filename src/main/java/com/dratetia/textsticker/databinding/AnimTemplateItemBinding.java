/*
 * Binds the anim_template_item layout. Its root is a RectFrameLayout from the ads widget package,
 * and its single child is a Fresco SimpleDraweeView called preview. bind finds preview and wraps
 * it together with the root. inflate inflates the layout without attaching it, attaches it only on
 * request, and then calls bind. Loading an image into preview is left to the holder of the
 * binding.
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

public final class AnimTemplateItemBinding implements ViewBinding {
  /**
   * Typed as RectFrameLayout, so getRoot returns that class and its own methods need no cast.
   */
  @NonNull
  private final RectFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView preview;

  private AnimTemplateItemBinding(@NonNull RectFrameLayout rootView,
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
  public static AnimTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params; false keeps the return value the inflated root, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.anim_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimTemplateItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // preview is the only required child, so an absent preview is the only case that reaches the
      // exception.
      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root must be a RectFrameLayout; a plain FrameLayout or any other type throws
      // ClassCastException.
      return new AnimTemplateItemBinding((RectFrameLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
