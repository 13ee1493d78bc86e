/*
 * Exposes the views of the sticker_float_view_new layout as typed fields over a FrameLayout root.
 * It looks up the same ten ids with the same field types as StickerFloatViewBinding but inflates a
 * different layout resource. inflate builds the tree from R.layout.sticker_float_view_new and
 * passes it to bind. bind checks each child in a fixed order and builds the binding through the
 * private constructor only when all ten are present. The fields are final, so a binding always
 * describes one tree.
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
 * Instances come only from bind, which guarantees every field was found below the same rootView.
 */
public final class StickerFloatViewNewBinding implements ViewBinding {
  /**
   * The layout root. bind casts the passed view to FrameLayout after the child lookups, so a
   * different root type fails with ClassCastException.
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
   * Assigns references as given without checking them. Parameters of the same type sit next to
   * each other, so callers must keep bind's argument order, because a swapped pair would compile
   * and silently bind the wrong views.
   */
  private StickerFloatViewNewBinding(@NonNull FrameLayout rootView,
      @NonNull CardView contentLayout, @NonNull CardView makerBtn,
      @NonNull SimpleDraweeView sticker1, @NonNull SimpleDraweeView sticker2,
      @NonNull SimpleDraweeView sticker3, @NonNull RelativeLayout stickerContainer,
      @NonNull CardView stickerContainer1, @NonNull CardView stickerContainer2,
      @NonNull CardView stickerContainer3, @NonNull TextView stickerDesc) {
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
   * No parent is supplied, so the root is inflated without container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static StickerFloatViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerFloatViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned view is the layout root that bind casts. With
    // true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.sticker_float_view_new, parent, false);
    // A true flag requires a non-null parent, since the root is then added to it with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static StickerFloatViewNewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Example: if sticker_desc, the last id, is missing, the nine earlier lookups succeed, id
    // holds R.id.sticker_desc at the break, and the error path reports that id. If content_layout
    // is missing, no other lookup runs.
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

      return new StickerFloatViewNewBinding((FrameLayout) rootView, contentLayout, makerBtn,
          sticker1, sticker2, sticker3, stickerContainer, stickerContainer1, stickerContainer2,
          stickerContainer3, stickerDesc);
    }
    // Converts the failing int id into its qualified resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception here means the layout lacks a required id, and no binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
