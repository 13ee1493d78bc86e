/*
 * Binding for the text_sticker_bg layout, which has no bound children; it only wraps the root,
 * typed as a plain View, so any root element type is accepted without a cast.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class TextStickerBgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TextStickerBgBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextStickerBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextStickerBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params only; the view is added to parent just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.text_sticker_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextStickerBgBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at runtime, so it is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextStickerBgBinding(rootView);
  }
}
