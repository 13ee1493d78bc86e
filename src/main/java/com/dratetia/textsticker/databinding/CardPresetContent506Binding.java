/*
 * Binds the views of the card_preset_content_506 layout, whose root is a CardView, to typed final
 * fields. Either inflate overload builds the view tree and passes its root to bind, or bind can be
 * called on a tree inflated elsewhere. bind resolves eight child ids in a fixed order and
 * constructs the binding only when every one is found, so a returned binding never holds a null
 * field.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class CardPresetContent506Binding implements ViewBinding {
  /**
   * getRoot returns this field as a CardView, and bind casts the passed root to that type. A
   * layout whose root is another class therefore makes bind throw ClassCastException, but only
   * after all eight children have been found.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardPresetContent;

  @NonNull
  public final TextView goMakeBtn;

  /**
   * This is the first of five image views, sticker1 to sticker5, each resolved from its own id,
   * sticker_1 through sticker_5.
   */
  @NonNull
  public final SimpleDraweeView sticker1;

  @NonNull
  public final SimpleDraweeView sticker2;

  @NonNull
  public final SimpleDraweeView sticker3;

  @NonNull
  public final SimpleDraweeView sticker4;

  @NonNull
  public final SimpleDraweeView sticker5;

  @NonNull
  public final TextView stickerMore;

  private CardPresetContent506Binding(@NonNull CardView rootView,
      @NonNull LinearLayout cardPresetContent, @NonNull TextView goMakeBtn,
      @NonNull SimpleDraweeView sticker1, @NonNull SimpleDraweeView sticker2,
      @NonNull SimpleDraweeView sticker3, @NonNull SimpleDraweeView sticker4,
      @NonNull SimpleDraweeView sticker5, @NonNull TextView stickerMore) {
    this.rootView = rootView;
    this.cardPresetContent = cardPresetContent;
    this.goMakeBtn = goMakeBtn;
    this.sticker1 = sticker1;
    this.sticker2 = sticker2;
    this.sticker3 = sticker3;
    this.sticker4 = sticker4;
    this.sticker5 = sticker5;
    this.stickerMore = stickerMore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPresetContent506Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetContent506Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, and bind receives the right view. Attaching is left to the flag below.
    View root = inflater.inflate(R.layout.card_preset_content_506, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetContent506Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a null result breaks out with id naming exactly that
    // view. For example, if go_make_btn is absent, id still holds R.id.go_make_btn and the six
    // lookups after it never run.
    missingId: {
      id = R.id.card_preset_content;
      LinearLayout cardPresetContent = ViewBindings.findChildViewById(rootView, id);
      if (cardPresetContent == null) {
        break missingId;
      }

      id = R.id.go_make_btn;
      TextView goMakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (goMakeBtn == null) {
        break missingId;
      }

      id = R.id.sticker_1;
      SimpleDraweeView sticker1 = ViewBindings.findChildViewById(rootView, id);
      if (sticker1 == null) {
        break missingId;
      }

      id = R.id.sticker_2;
      SimpleDraweeView sticker2 = ViewBindings.findChildViewById(rootView, id);
      if (sticker2 == null) {
        break missingId;
      }

      id = R.id.sticker_3;
      SimpleDraweeView sticker3 = ViewBindings.findChildViewById(rootView, id);
      if (sticker3 == null) {
        break missingId;
      }

      id = R.id.sticker_4;
      SimpleDraweeView sticker4 = ViewBindings.findChildViewById(rootView, id);
      if (sticker4 == null) {
        break missingId;
      }

      id = R.id.sticker_5;
      SimpleDraweeView sticker5 = ViewBindings.findChildViewById(rootView, id);
      if (sticker5 == null) {
        break missingId;
      }

      id = R.id.sticker_more;
      TextView stickerMore = ViewBindings.findChildViewById(rootView, id);
      if (stickerMore == null) {
        break missingId;
      }

      return new CardPresetContent506Binding((CardView) rootView, cardPresetContent, goMakeBtn,
          sticker1, sticker2, sticker3, sticker4, sticker5, stickerMore);
    }
    // This is reached only through a break. It turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
