/*
 * Binds a picture grid item whose root is a RectFrameLayout. inflate builds R.layout.picture_item,
 * and bind looks up five required children: a card, two SimpleDraweeViews, a FrameLayout container
 * and an ImageView preview. Each lookup must succeed before the next runs. Only when all five
 * succeed is an instance built, so its fields are never null.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class PictureItemBinding implements ViewBinding {
  @NonNull
  private final RectFrameLayout rootView;

  @NonNull
  public final MaterialCardView backCard;

  @NonNull
  public final SimpleDraweeView cantSelect;

  @NonNull
  public final FrameLayout multiBox;

  @NonNull
  public final SimpleDraweeView multiNum;

  @NonNull
  public final ImageView preview;

  private PictureItemBinding(@NonNull RectFrameLayout rootView,
      @NonNull MaterialCardView backCard, @NonNull SimpleDraweeView cantSelect,
      @NonNull FrameLayout multiBox, @NonNull SimpleDraweeView multiNum,
      @NonNull ImageView preview) {
    this.rootView = rootView;
    this.backCard = backCard;
    this.cantSelect = cantSelect;
    this.multiBox = multiBox;
    this.multiNum = multiNum;
    this.preview = preview;
  }

  @Override
  @NonNull
  public RectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams during inflation, and adding is left to the check below.
    // That check needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so it always names the view being searched for. If
    // multi_box and preview are both absent, the break after multi_box fires first and only
    // multi_box is reported.
    missingId: {
      id = R.id.back_card;
      MaterialCardView backCard = ViewBindings.findChildViewById(rootView, id);
      if (backCard == null) {
        break missingId;
      }

      id = R.id.cant_select;
      SimpleDraweeView cantSelect = ViewBindings.findChildViewById(rootView, id);
      if (cantSelect == null) {
        break missingId;
      }

      id = R.id.multi_box;
      FrameLayout multiBox = ViewBindings.findChildViewById(rootView, id);
      if (multiBox == null) {
        break missingId;
      }

      id = R.id.multi_num;
      SimpleDraweeView multiNum = ViewBindings.findChildViewById(rootView, id);
      if (multiNum == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root must really be a RectFrameLayout, because the unchecked cast throws
      // ClassCastException for any other view type.
      return new PictureItemBinding((RectFrameLayout) rootView, backCard, cantSelect, multiBox,
          multiNum, preview);
    }
    // The id is turned into its resource name so the message identifies the view by name rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
