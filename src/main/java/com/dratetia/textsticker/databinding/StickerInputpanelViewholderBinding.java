/*
 * Binds the sticker_inputpanel_viewholder layout, which has a FrameLayout root with a single
 * required drawee view named preview. The inflate methods create the tree and hand it to bind.
 * bind resolves the preview by id and throws a NullPointerException naming that id when it is not
 * found.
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

public final class StickerInputpanelViewholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView preview;

  private StickerInputpanelViewholderBinding(@NonNull FrameLayout rootView,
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
  public static StickerInputpanelViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerInputpanelViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params without adding it. The
    // manual addView below does the attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.sticker_inputpanel_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerInputpanelViewholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed.
      return new StickerInputpanelViewholderBinding((FrameLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
