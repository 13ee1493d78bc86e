/*
 * Binds the card_pack_content_102 layout: a HorizontalScrollView root wrapping the LinearLayout
 * card_pack_content. Because a HorizontalScrollView holds at most one direct child, items added to
 * cardPackContent scroll sideways together. inflate builds the tree and hands it to bind, which
 * finds the inner LinearLayout by id or throws naming that id.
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

public final class CardPackContent102Binding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Unlike the 101 binding, this field is a descendant of the root rather than the root itself, so
   * adding children here places them inside the scroll view.
   */
  @NonNull
  public final LinearLayout cardPackContent;

  private CardPackContent102Binding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout cardPackContent) {
    this.rootView = rootView;
    this.cardPackContent = cardPackContent;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPackContent102Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPackContent102Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the HorizontalScrollView root even when a parent
    // is given; attaching happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.card_pack_content_102, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPackContent102Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There is only one lookup, so reaching the throw always means card_pack_content was not found
    // under the root.
    missingId: {
      id = R.id.card_pack_content;
      LinearLayout cardPackContent = ViewBindings.findChildViewById(rootView, id);
      if (cardPackContent == null) {
        break missingId;
      }

      // The cast requires the root to be a HorizontalScrollView; any other root type throws
      // ClassCastException.
      return new CardPackContent102Binding((HorizontalScrollView) rootView, cardPackContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
