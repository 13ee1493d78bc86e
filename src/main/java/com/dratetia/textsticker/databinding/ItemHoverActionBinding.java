/*
 * Wraps the inflated hover-action item layout and keeps direct references to its card, icon,
 * guideline and shadow children, so callers need no lookups of their own. Both inflate methods
 * build the view tree from the item layout and pass it to bind. bind resolves each child by ID and
 * returns the wrapper, and it can also be called on a tree inflated elsewhere. The root and the
 * container field hold the same ConstraintLayout object. Every reference is final and fixed once
 * bind returns.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemHoverActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView ad;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline line;

  @NonNull
  public final ImageView shadow;

  private ItemHoverActionBinding(@NonNull ConstraintLayout rootView, @NonNull CardView ad,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull Guideline line,
      @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.ad = ad;
    this.container = container;
    this.icon = icon;
    this.line = line;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHoverActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHoverActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while the parent still supplies layout
    // params. The view is added by hand below only when attachToParent is true, which needs a
    // non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_hover_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHoverActionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ad;
      CardView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      // This cast happens after ad was found, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new ItemHoverActionBinding((ConstraintLayout) rootView, ad, container, icon, line,
          shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
