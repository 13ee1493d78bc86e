/*
 * Holds typed references to the card_preset_content_504 layout: a CardView root around a
 * LinearLayout with a sticker image and two text views. inflate builds the layout and passes its
 * root to bind, and bind may also be called on a view already inflated from this layout. bind
 * resolves the four children by id in a fixed order and throws on the first absent one, so every
 * field is non-null afterwards.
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

public final class CardPresetContent504Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardPresetContent;

  @NonNull
  public final TextView goPackBtn;

  @NonNull
  public final TextView savePack;

  /**
   * A drawee image view. The binding only holds a reference to it and loads nothing into it.
   */
  @NonNull
  public final SimpleDraweeView saveSticker;

  private CardPresetContent504Binding(@NonNull CardView rootView,
      @NonNull LinearLayout cardPresetContent, @NonNull TextView goPackBtn,
      @NonNull TextView savePack, @NonNull SimpleDraweeView saveSticker) {
    this.rootView = rootView;
    this.cardPresetContent = cardPresetContent;
    this.goPackBtn = goPackBtn;
    this.savePack = savePack;
    this.saveSticker = saveSticker;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPresetContent504Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetContent504Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_preset_content_504, parent, false);
    // parent must be non-null here. Only this manual addView attaches the root, since inflate was
    // told not to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetContent504Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out with id still set and skips construction. For example, id is
    // R.id.save_pack when the first two views were found but save_pack was not.
    missingId: {
      id = R.id.card_preset_content;
      LinearLayout cardPresetContent = ViewBindings.findChildViewById(rootView, id);
      if (cardPresetContent == null) {
        break missingId;
      }

      id = R.id.go_pack_btn;
      TextView goPackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goPackBtn == null) {
        break missingId;
      }

      id = R.id.save_pack;
      TextView savePack = ViewBindings.findChildViewById(rootView, id);
      if (savePack == null) {
        break missingId;
      }

      id = R.id.save_sticker;
      SimpleDraweeView saveSticker = ViewBindings.findChildViewById(rootView, id);
      if (saveSticker == null) {
        break missingId;
      }

      return new CardPresetContent504Binding((CardView) rootView, cardPresetContent, goPackBtn,
          savePack, saveSticker);
    }
    // Turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
