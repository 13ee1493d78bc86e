/*
 * Binds the dialog_recommend_sticker layout, a ConstraintLayout root holding several ImageViews,
 * two CardViews and a Guideline. Both inflate overloads delegate to bind, which resolves ten ids
 * one after another and builds the instance only when every one was found. The first absent id
 * ends binding with a NullPointerException carrying its resource name, so callers never get a
 * binding with null fields.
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

public final class DialogRecommendStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * A Guideline is looked up and bound like any other view, so the layout must give it the bottom
   * id or binding fails.
   */
  @NonNull
  public final Guideline bottom;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView close;

  /**
   * Bound from get_now, a separate id from get_now_btn below, and the two are looked up
   * independently.
   */
  @NonNull
  public final ImageView getNow;

  @NonNull
  public final CardView getNowBtn;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView previewBg;

  @NonNull
  public final ImageView title;

  private DialogRecommendStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull Guideline bottom, @NonNull CardView cardView, @NonNull ImageView close,
      @NonNull ImageView getNow, @NonNull CardView getNowBtn, @NonNull ImageView gift,
      @NonNull ImageView preview, @NonNull ImageView previewBg, @NonNull ImageView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottom = bottom;
    this.cardView = cardView;
    this.close = close;
    this.getNow = getNow;
    this.getNowBtn = getNowBtn;
    this.gift = gift;
    this.preview = preview;
    this.previewBg = previewBg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching happens below, and a true flag then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recommend_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendStickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is overwritten before every lookup, so after a break it holds the failing one. With bg
    // and bottom present but card_view missing, the later seven ids are never searched.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom;
      Guideline bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.get_now;
      ImageView getNow = ViewBindings.findChildViewById(rootView, id);
      if (getNow == null) {
        break missingId;
      }

      id = R.id.get_now_btn;
      CardView getNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (getNowBtn == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_bg;
      ImageView previewBg = ViewBindings.findChildViewById(rootView, id);
      if (previewBg == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all ten views were found. The cast requires a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new DialogRecommendStickerBinding((ConstraintLayout) rootView, bg, bottom, cardView,
          close, getNow, getNowBtn, gift, preview, previewBg, title);
    }
    // The resource name of the failing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
