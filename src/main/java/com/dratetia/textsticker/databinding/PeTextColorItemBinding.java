/*
 * Wraps the item layout that holds one CardView. inflate builds R.layout.pe_text_color_item, and
 * bind checks that item_text_color_view exists beneath the root. It then returns both views as
 * final fields, or throws if the card is missing.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class PeTextColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView itemTextColorView;

  private PeTextColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView itemTextColorView) {
    this.rootView = rootView;
    this.itemTextColorView = itemTextColorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeTextColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeTextColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here lets it size the root without adding it. Adding is done by hand
    // below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_text_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeTextColorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_text_color_view;
      CardView itemTextColorView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextColorView == null) {
        break missingId;
      }

      return new PeTextColorItemBinding((FrameLayout) rootView, itemTextColorView);
    }
    // Only one lookup happens, so id is always item_text_color_view here. getResourceName turns
    // that number into the package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
