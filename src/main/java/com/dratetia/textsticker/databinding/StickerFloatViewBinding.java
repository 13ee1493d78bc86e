/*
 * Exposes the views of the sticker_float_view layout as typed fields over a FrameLayout root: a
 * content card, a button card, three image views each with its own card, their container and a
 * description text. inflate turns R.layout.sticker_float_view into a view tree and hands it to
 * bind. bind finds all ten children in a fixed order and calls the private constructor only after
 * that, so a built binding never has a null field. The fields are final and set once, and nothing
 * else is stored.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

/**
 * Only bind creates instances, so each field comes from the same tree as rootView.
 */
public final class StickerFloatViewBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts it to FrameLayout only after all lookups, so a
   * root of another type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView contentLayout;

  @NonNull
  public final CardView makerBtn;

  @NonNull
  public final SimpleDraweeView sticker1;

  @NonNull
  public final SimpleDraweeView sticker2;

  @NonNull
  public final SimpleDraweeView sticker3;

  @NonNull
  public final RelativeLayout stickerContainer;

  @NonNull
  public final CardView stickerContainer1;

  @NonNull
  public final CardView stickerContainer2;

  @NonNull
  public final CardView stickerContainer3;

  @NonNull
  public final TextView stickerDesc;

  /**
   * Copies references without checks. The argument order must match bind's call exactly, because
   * the three SimpleDraweeView and four CardView parameters share types and a swap would still
   * compile.
   */
  private StickerFloatViewBinding(@NonNull FrameLayout rootView, @NonNull CardView contentLayout,
      @NonNull CardView makerBtn, @NonNull SimpleDraweeView sticker1,
      @NonNull SimpleDraweeView sticker2, @NonNull SimpleDraweeView sticker3,
      @NonNull RelativeLayout stickerContainer, @NonNull CardView stickerContainer1,
      @NonNull CardView stickerContainer2, @NonNull CardView stickerContainer3,
      @NonNull TextView stickerDesc) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.makerBtn = makerBtn;
    this.sticker1 = sticker1;
    this.sticker2 = sticker2;
    this.sticker3 = sticker3;
    this.stickerContainer = stickerContainer;
    this.stickerContainer1 = stickerContainer1;
    this.stickerContainer2 = stickerContainer2;
    this.stickerContainer3 = stickerContainer3;
    this.stickerDesc = stickerDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the root stays
   * detached.
   */
  @NonNull
  public static StickerFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the layout root rather than parent, which is the view
    // bind expects. Attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.sticker_float_view, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerFloatViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Example: the lookups run content_layout, maker_btn, sticker_1 to sticker_3,
    // sticker_container, sticker_container_1 to sticker_container_3, then sticker_desc. If
    // sticker_container_2 is absent, the first seven succeed, id stays R.id.sticker_container_2
    // after the break, and the exception names that id.
    missingId: {
      id = R.id.content_layout;
      CardView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.maker_btn;
      CardView makerBtn = ViewBindings.findChildViewById(rootView, id);
      if (makerBtn == null) {
        break missingId;
      }

      id = R.id.sticker_1;
      SimpleDraweeView sticker1 = ViewBindings.findChildViewById(rootView, id);
      if (sticker1 == null) {
        break missingId;
      }

      id = R.id.sticker_2;
      SimpleDraweeView sticker2 = ViewBindings.findChildViewById(rootView, id);
      if (sticker2 == null) {
        break missingId;
      }

      id = R.id.sticker_3;
      SimpleDraweeView sticker3 = ViewBindings.findChildViewById(rootView, id);
      if (sticker3 == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      RelativeLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.sticker_container_1;
      CardView stickerContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer1 == null) {
        break missingId;
      }

      id = R.id.sticker_container_2;
      CardView stickerContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer2 == null) {
        break missingId;
      }

      id = R.id.sticker_container_3;
      CardView stickerContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer3 == null) {
        break missingId;
      }

      id = R.id.sticker_desc;
      TextView stickerDesc = ViewBindings.findChildViewById(rootView, id);
      if (stickerDesc == null) {
        break missingId;
      }

      return new StickerFloatViewBinding((FrameLayout) rootView, contentLayout, makerBtn, sticker1,
          sticker2, sticker3, stickerContainer, stickerContainer1, stickerContainer2,
          stickerContainer3, stickerDesc);
    }
    // getResourceName turns the int id into a qualified package:type/entry name, so the message
    // says which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial binding keeps the @NonNull promise of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
