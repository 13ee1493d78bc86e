/*
 * Holds typed references to the card_preset_content_503 layout: a CardView root containing a
 * LinearLayout with a tip text and a tip button. Instances come only through bind, called either
 * directly on an existing view or from inflate, which builds the layout first. bind looks up the
 * three children in order and throws on the first one missing, so every field is set whenever an
 * instance exists.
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

public final class CardPresetContent503Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardPresetContent;

  @NonNull
  public final TextView tipButton;

  @NonNull
  public final TextView tipText;

  /**
   * Private, so the only way to get an instance is through bind, after its null checks.
   */
  private CardPresetContent503Binding(@NonNull CardView rootView,
      @NonNull LinearLayout cardPresetContent, @NonNull TextView tipButton,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.cardPresetContent = cardPresetContent;
    this.tipButton = tipButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPresetContent503Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetContent503Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that parent only supplies layout params and the returned
    // view stays the layout root. Attaching happens by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_preset_content_503, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetContent503Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in the order card_preset_content, tip_button, tip_text. The first null ends the
    // block, with id naming that view.
    missingId: {
      id = R.id.card_preset_content;
      LinearLayout cardPresetContent = ViewBindings.findChildViewById(rootView, id);
      if (cardPresetContent == null) {
        break missingId;
      }

      id = R.id.tip_button;
      TextView tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new CardPresetContent503Binding((CardView) rootView, cardPresetContent, tipButton,
          tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
