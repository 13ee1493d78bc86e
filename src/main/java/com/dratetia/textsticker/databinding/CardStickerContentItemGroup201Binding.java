/*
 * Binds card_sticker_content_item_group_201, whose root LinearLayout is the one bound view. No
 * child is looked up. bind casts the root and stores it as both rootView and cardStickerGroup.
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

public final class CardStickerContentItemGroup201Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout cardStickerGroup;

  private CardStickerContentItemGroup201Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardStickerGroup) {
    this.rootView = rootView;
    this.cardStickerGroup = cardStickerGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStickerContentItemGroup201Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStickerContentItemGroup201Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_sticker_content_item_group_201, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStickerContentItemGroup201Binding bind(@NonNull View rootView) {
    // An explicit null check replaces an id search and reports only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout cardStickerGroup = (LinearLayout) rootView;

    // A root that is not a LinearLayout throws ClassCastException at the casts.
    return new CardStickerContentItemGroup201Binding((LinearLayout) rootView, cardStickerGroup);
  }
}
