/*
 * Holds typed references to the card_preset_content_502 layout: a CardView root with a
 * ConstraintLayout content area and two text views for a title and a subtitle. inflate creates the
 * view tree and delegates to bind, and bind can also wrap a view already inflated from this
 * layout. bind checks all three children and throws NullPointerException naming the first absent
 * id, so a returned instance has no null fields.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class CardPresetContent502Binding implements ViewBinding {
  /**
   * The CardView passed to bind, which getRoot returns. A root of another type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardPresetContent;

  @NonNull
  public final TextView designSubtitle;

  @NonNull
  public final TextView designTitle;

  private CardPresetContent502Binding(@NonNull CardView rootView,
      @NonNull ConstraintLayout cardPresetContent, @NonNull TextView designSubtitle,
      @NonNull TextView designTitle) {
    this.rootView = rootView;
    this.cardPresetContent = cardPresetContent;
    this.designSubtitle = designSubtitle;
    this.designTitle = designTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPresetContent502Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetContent502Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_preset_content_502, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetContent502Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If design_subtitle is missing, id is left as R.id.design_subtitle when the break fires, and
    // that name ends up in the message.
    missingId: {
      id = R.id.card_preset_content;
      ConstraintLayout cardPresetContent = ViewBindings.findChildViewById(rootView, id);
      if (cardPresetContent == null) {
        break missingId;
      }

      id = R.id.design_subtitle;
      TextView designSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (designSubtitle == null) {
        break missingId;
      }

      id = R.id.design_title;
      TextView designTitle = ViewBindings.findChildViewById(rootView, id);
      if (designTitle == null) {
        break missingId;
      }

      return new CardPresetContent502Binding((CardView) rootView, cardPresetContent, designSubtitle,
          designTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
