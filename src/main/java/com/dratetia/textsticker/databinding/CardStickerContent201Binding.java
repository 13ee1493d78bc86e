/*
 * Binds card_sticker_content_201, whose root LinearLayout is itself the only bound view, so bind
 * does no child lookup. The root is cast once and stored twice, as rootView and as
 * cardStickerContent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class CardStickerContent201Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardStickerContent;

  private CardStickerContent201Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardStickerContent) {
    this.rootView = rootView;
    this.cardStickerContent = cardStickerContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStickerContent201Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStickerContent201Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_sticker_content_201, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStickerContent201Binding bind(@NonNull View rootView) {
    // A plain null check takes the place of an id search, and its message is just the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cardStickerContent and getRoot() end up as the same object. A root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout cardStickerContent = (LinearLayout) rootView;

    return new CardStickerContent201Binding((LinearLayout) rootView, cardStickerContent);
  }
}
