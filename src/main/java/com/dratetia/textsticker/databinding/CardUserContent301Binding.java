/*
 * Binds card_user_content_301, a HorizontalScrollView whose descendant LinearLayout has id
 * card_user_content. inflate builds the tree and passes its root to bind. bind looks up that one
 * child and returns the binding, or throws naming the id when it is not found.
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

public final class CardUserContent301Binding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout cardUserContent;

  private CardUserContent301Binding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout cardUserContent) {
    this.rootView = rootView;
    this.cardUserContent = cardUserContent;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUserContent301Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUserContent301Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.card_user_content_301, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUserContent301Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // This block has a single lookup, so a break always leaves id equal to R.id.card_user_content.
    missingId: {
      id = R.id.card_user_content;
      LinearLayout cardUserContent = ViewBindings.findChildViewById(rootView, id);
      if (cardUserContent == null) {
        break missingId;
      }

      return new CardUserContent301Binding((HorizontalScrollView) rootView, cardUserContent);
    }
    // This runs only after the break. It converts the id into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
