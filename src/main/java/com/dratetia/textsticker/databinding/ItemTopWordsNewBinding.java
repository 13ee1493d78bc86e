/*
 * Holds typed references to the item_top_words_new layout: a MaterialCardView root plus the
 * image_card CardView, the image_view ImageView and the tvHotWord TextView inside it. Inflation
 * goes through the three-argument inflate, which hands the new view to bind. bind looks up each
 * child in turn and either builds the holder or throws, naming the first id it did not find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;

public final class ItemTopWordsNewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvHotWord;

  private ItemTopWordsNewBinding(@NonNull MaterialCardView rootView, @NonNull CardView imageCard,
      @NonNull ImageView imageView, @NonNull TextView tvHotWord) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.imageView = imageView;
    this.tvHotWord = tvHotWord;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopWordsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopWordsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is done below so that root stays the
    // inflated card rather than parent.
    View root = inflater.inflate(R.layout.item_top_words_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopWordsNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that failed. With
    // image_card present but image_view absent, the message reports image_view and tvHotWord is
    // never searched.
    missingId: {
      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvHotWord;
      TextView tvHotWord = ViewBindings.findChildViewById(rootView, id);
      if (tvHotWord == null) {
        break missingId;
      }

      return new ItemTopWordsNewBinding((MaterialCardView) rootView, imageCard, imageView,
          tvHotWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
