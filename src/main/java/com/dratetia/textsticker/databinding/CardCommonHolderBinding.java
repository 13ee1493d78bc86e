/*
 * Binds the views of the card_common_holder layout into one object of typed final fields. The
 * layout has a LinearLayout root holding a title row, two FrameLayout content containers and four
 * ViewStub placeholders. Both inflate overloads end in bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up each child id in a fixed order. It either
 * returns a binding with every field set or throws, naming the first id it could not find, so a
 * returned binding never holds a null field.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

/**
 * Instances come only from bind, through the private constructor, and only after all ten lookups
 * have succeeded.
 */
public final class CardCommonHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardContentContainer;

  /**
   * This field and the other three ViewStub fields keep pointing at the stubs themselves. Once a
   * stub is inflated, the platform removes it from the hierarchy and puts the new layout in its
   * place, so the inflated views must be reached through the View that ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub cardPackLayout;

  @NonNull
  public final ViewStub cardPresetLayout;

  @NonNull
  public final ViewStub cardStickerLayout;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout cardTitleContainer;

  @NonNull
  public final ImageView cardTitleMoreBtn;

  @NonNull
  public final ViewStub cardUserLayout;

  @NonNull
  public final FrameLayout presetCardContentContainer;

  private CardCommonHolderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cardContentContainer, @NonNull ViewStub cardPackLayout,
      @NonNull ViewStub cardPresetLayout, @NonNull ViewStub cardStickerLayout,
      @NonNull TextView cardSubtitle, @NonNull TextView cardTitle,
      @NonNull LinearLayout cardTitleContainer, @NonNull ImageView cardTitleMoreBtn,
      @NonNull ViewStub cardUserLayout, @NonNull FrameLayout presetCardContentContainer) {
    this.rootView = rootView;
    this.cardContentContainer = cardContentContainer;
    this.cardPackLayout = cardPackLayout;
    this.cardPresetLayout = cardPresetLayout;
    this.cardStickerLayout = cardStickerLayout;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.cardTitleContainer = cardTitleContainer;
    this.cardTitleMoreBtn = cardTitleMoreBtn;
    this.cardUserLayout = cardUserLayout;
    this.presetCardContentContainer = presetCardContentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCommonHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCommonHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. The parent is still used to build the root's
    // LayoutParams, but passing true would make LayoutInflater return the parent instead of the
    // new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.card_common_holder, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCommonHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Control therefore
    // reaches the throw below only with id holding the first missing view's id, and later views
    // are never looked up.
    missingId: {
      id = R.id.card_content_container;
      FrameLayout cardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContentContainer == null) {
        break missingId;
      }

      id = R.id.card_pack_layout;
      ViewStub cardPackLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardPackLayout == null) {
        break missingId;
      }

      id = R.id.card_preset_layout;
      ViewStub cardPresetLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardPresetLayout == null) {
        break missingId;
      }

      id = R.id.card_sticker_layout;
      ViewStub cardStickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardStickerLayout == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_title_container;
      LinearLayout cardTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleContainer == null) {
        break missingId;
      }

      id = R.id.card_title_more_btn;
      ImageView cardTitleMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleMoreBtn == null) {
        break missingId;
      }

      id = R.id.card_user_layout;
      ViewStub cardUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardUserLayout == null) {
        break missingId;
      }

      id = R.id.preset_card_content_container;
      FrameLayout presetCardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (presetCardContentContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new CardCommonHolderBinding((LinearLayout) rootView, cardContentContainer,
          cardPackLayout, cardPresetLayout, cardStickerLayout, cardSubtitle, cardTitle,
          cardTitleContainer, cardTitleMoreBtn, cardUserLayout, presetCardContentContainer);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
