/*
 * Binds the card_pack_content_101 layout, whose LinearLayout root is itself the pack content view.
 * Both fields therefore point at one object, and bind needs no child lookup.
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

public final class CardPackContent101Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardPackContent;

  private CardPackContent101Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardPackContent) {
    this.rootView = rootView;
    this.cardPackContent = cardPackContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPackContent101Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPackContent101Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_pack_content_101, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPackContent101Binding bind(@NonNull View rootView) {
    // With no lookup to fail, this check is the only thing that rejects a null root. Casting null
    // succeeds, so without it a binding with null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Not a child lookup: cardPackContent is the root itself, so changes made through either field
    // affect the same LinearLayout.
    LinearLayout cardPackContent = (LinearLayout) rootView;

    return new CardPackContent101Binding((LinearLayout) rootView, cardPackContent);
  }
}
