/*
 * Wraps one inflated style_tab_sticker_wa layout whose FrameLayout root has no children bound by
 * id, so the binding holds only the root. inflate creates the view and passes it to bind, which
 * only checks for null and casts.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

@SuppressWarnings("all")
public final class StyleTabStickerWaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StyleTabStickerWaBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleTabStickerWaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleTabStickerWaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root, not parent, reaches bind; when attachToParent is true, the
    // root is then added to parent by hand.
    View root = inflater.inflate(R.layout.style_tab_sticker_wa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTabStickerWaBinding bind(@NonNull View rootView) {
    // With no child lookups, a null rootView is the only failure bind reports itself; the message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new StyleTabStickerWaBinding((FrameLayout) rootView);
  }
}
