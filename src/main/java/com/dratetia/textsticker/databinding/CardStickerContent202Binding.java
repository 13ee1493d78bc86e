/*
 * Binds card_sticker_content_202, a HorizontalScrollView wrapping a LinearLayout with id
 * card_sticker_content. inflate produces the tree and passes its root to bind. bind finds that
 * single child and wraps both views, or throws if the child is absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class CardStickerContent202Binding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * This view is found by id among the root's descendants. Unlike the 201 binding, it is a
   * different object from rootView.
   */
  @NonNull
  public final LinearLayout cardStickerContent;

  private CardStickerContent202Binding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout cardStickerContent) {
    this.rootView = rootView;
    this.cardStickerContent = cardStickerContent;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStickerContent202Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStickerContent202Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the HorizontalScrollView itself, because attachToRoot is false.
    View root = inflater.inflate(R.layout.card_sticker_content_202, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStickerContent202Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required view, this block either returns or breaks with id equal to
    // R.id.card_sticker_content. The exception can therefore only ever name that id.
    missingId: {
      id = R.id.card_sticker_content;
      LinearLayout cardStickerContent = ViewBindings.findChildViewById(rootView, id);
      if (cardStickerContent == null) {
        break missingId;
      }

      return new CardStickerContent202Binding((HorizontalScrollView) rootView, cardStickerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
