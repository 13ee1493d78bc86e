/*
 * Gives typed access to the views of the item_mine_pack_paging layout under a FrameLayout root. It
 * covers a material card, five preview images laid out by a Flow helper, a lock icon, a more
 * button, a pack name text, a placeholder view and a sticker-count text. inflate builds the view
 * tree from the layout and passes its root to bind. bind looks up the twelve children by id in a
 * fixed order and returns a filled instance. If any child is absent, it throws an exception naming
 * the first one.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;

public final class ItemMinePackPagingBinding implements ViewBinding {
  /**
   * Private root, exposed as a FrameLayout through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * A Flow is a ConstraintLayout virtual helper; it positions the views it references and draws no
   * content of its own.
   */
  @NonNull
  public final Flow flowImg;

  /**
   * img1 to img5 are five separate fields, not an array, so code that fills the previews has to
   * address each by name.
   */
  @NonNull
  public final SimpleDraweeView img1;

  @NonNull
  public final SimpleDraweeView img2;

  @NonNull
  public final SimpleDraweeView img3;

  @NonNull
  public final SimpleDraweeView img4;

  @NonNull
  public final SimpleDraweeView img5;

  @NonNull
  public final ImageView lock;

  /**
   * A FrameLayout rather than a button widget; whatever it wraps is not bound here.
   */
  @NonNull
  public final FrameLayout moreBtn;

  @NonNull
  public final TextView packname;

  /**
   * Typed as a plain View, so only base View operations such as visibility and size are available
   * without a cast.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final AppCompatTextView stickerNum;

  private ItemMinePackPagingBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull Flow flowImg, @NonNull SimpleDraweeView img1,
      @NonNull SimpleDraweeView img2, @NonNull SimpleDraweeView img3,
      @NonNull SimpleDraweeView img4, @NonNull SimpleDraweeView img5, @NonNull ImageView lock,
      @NonNull FrameLayout moreBtn, @NonNull TextView packname, @NonNull View placeholder,
      @NonNull AppCompatTextView stickerNum) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.flowImg = flowImg;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.lock = lock;
    this.moreBtn = moreBtn;
    this.packname = packname;
    this.placeholder = placeholder;
    this.stickerNum = stickerNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinePackPagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinePackPagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, not the parent; the add below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.item_mine_pack_paging, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinePackPagingBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id that was not found, and the exception after the block names
    // it.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.flow_img;
      Flow flowImg = ViewBindings.findChildViewById(rootView, id);
      if (flowImg == null) {
        break missingId;
      }

      // The five preview images are checked in order img1 to img5; if img2 and img4 are both
      // absent, only img2 is reported.
      id = R.id.img1;
      SimpleDraweeView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      SimpleDraweeView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      SimpleDraweeView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      SimpleDraweeView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      SimpleDraweeView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.more_btn;
      FrameLayout moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.packname;
      TextView packname = ViewBindings.findChildViewById(rootView, id);
      if (packname == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.sticker_num;
      AppCompatTextView stickerNum = ViewBindings.findChildViewById(rootView, id);
      if (stickerNum == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws a ClassCastException once
      // every lookup has succeeded.
      return new ItemMinePackPagingBinding((FrameLayout) rootView, cardView, flowImg, img1, img2,
          img3, img4, img5, lock, moreBtn, packname, placeholder, stickerNum);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
