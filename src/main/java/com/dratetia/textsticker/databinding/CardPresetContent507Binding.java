/*
 * Binds the card_preset_content_507 layout, a CardView holding a LinearLayout, two TextViews and
 * an EmotionRatingBar, to final fields. inflate builds the tree and forwards its root to bind.
 * bind checks the four child ids one after another and either constructs the binding or throws,
 * naming the first id it could not find.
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

import com.dratetia.textsticker.R;
import com.bratelio.sticker.rate.EmotionRatingBar;

public final class CardPresetContent507Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardPresetContent;

  @NonNull
  public final TextView quitOk;

  @NonNull
  public final TextView rateMessage;

  /**
   * findChildViewById's generic result is assigned to this type. A view under the ratingbar id
   * that is not an EmotionRatingBar therefore fails in bind with ClassCastException.
   */
  @NonNull
  public final EmotionRatingBar ratingbar;

  private CardPresetContent507Binding(@NonNull CardView rootView,
      @NonNull LinearLayout cardPresetContent, @NonNull TextView quitOk,
      @NonNull TextView rateMessage, @NonNull EmotionRatingBar ratingbar) {
    this.rootView = rootView;
    this.cardPresetContent = cardPresetContent;
    this.quitOk = quitOk;
    this.rateMessage = rateMessage;
    this.ratingbar = ratingbar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPresetContent507Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetContent507Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params, while
    // actual attachment depends only on attachToParent.
    View root = inflater.inflate(R.layout.card_preset_content_507, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetContent507Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is card_preset_content, quit_ok, rate_message, then ratingbar. Only the
    // first absent view is reported, even when several are absent.
    missingId: {
      id = R.id.card_preset_content;
      LinearLayout cardPresetContent = ViewBindings.findChildViewById(rootView, id);
      if (cardPresetContent == null) {
        break missingId;
      }

      id = R.id.quit_ok;
      TextView quitOk = ViewBindings.findChildViewById(rootView, id);
      if (quitOk == null) {
        break missingId;
      }

      id = R.id.rate_message;
      TextView rateMessage = ViewBindings.findChildViewById(rootView, id);
      if (rateMessage == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      EmotionRatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      return new CardPresetContent507Binding((CardView) rootView, cardPresetContent, quitOk,
          rateMessage, ratingbar);
    }
    // The message is the fixed prefix followed by the full resource name, which includes the
    // package and type, not just the short id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
