/*
 * Binds the pack_operate_header_layout, a LinearLayout root with two CardBtn buttons, two CardImg
 * buttons, author, pack name and sticker count texts, an avatar image and a CardView. inflate
 * builds the tree and may attach it, then bind looks up nine children by ID in a fixed order and
 * stops at the first missing one. If all are found, the private constructor stores them with the
 * root. headerOperateContent is the root itself under a second name, not a child.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;
import com.bratelio.sticker.widgets.CardImg;

public final class PackOperateHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardBtn addBtn;

  @NonNull
  public final TextView author;

  @NonNull
  public final CardImg headerFbBtn;

  @NonNull
  public final CardBtn headerFollowBtn;

  @NonNull
  public final CardImg headerInsBtn;

  /**
   * This is the same object as rootView; bind assigns the cast root to it.
   */
  @NonNull
  public final LinearLayout headerOperateContent;

  @NonNull
  public final TextView packName;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final SimpleDraweeView userAvatar;

  @NonNull
  public final CardView userCard;

  /**
   * The constructor is private, so instances come only from bind, which ensures every field is
   * non-null.
   */
  private PackOperateHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull CardBtn addBtn,
      @NonNull TextView author, @NonNull CardImg headerFbBtn, @NonNull CardBtn headerFollowBtn,
      @NonNull CardImg headerInsBtn, @NonNull LinearLayout headerOperateContent,
      @NonNull TextView packName, @NonNull TextView stickerCount,
      @NonNull SimpleDraweeView userAvatar, @NonNull CardView userCard) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.author = author;
    this.headerFbBtn = headerFbBtn;
    this.headerFollowBtn = headerFollowBtn;
    this.headerInsBtn = headerInsBtn;
    this.headerOperateContent = headerOperateContent;
    this.packName = packName;
    this.stickerCount = stickerCount;
    this.userAvatar = userAvatar;
    this.userCard = userCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOperateHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOperateHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters, but the attachment is done by
    // addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pack_operate_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOperateHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it holds the first absent child. For
    // example, if add_btn, author and header_fb_btn are found but header_follow_btn is not, the
    // message names header_follow_btn and the remaining five lookups are skipped.
    missingId: {
      id = R.id.add_btn;
      CardBtn addBtn = (CardBtn) ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.header_fb_btn;
      CardImg headerFbBtn = (CardImg) ViewBindings.findChildViewById(rootView, id);
      if (headerFbBtn == null) {
        break missingId;
      }

      id = R.id.header_follow_btn;
      CardBtn headerFollowBtn = (CardBtn) ViewBindings.findChildViewById(rootView, id);
      if (headerFollowBtn == null) {
        break missingId;
      }

      id = R.id.header_ins_btn;
      CardImg headerInsBtn = (CardImg) ViewBindings.findChildViewById(rootView, id);
      if (headerInsBtn == null) {
        break missingId;
      }

      // Here the root is reused without a lookup, and id keeps header_ins_btn until the next step
      // resets it. This step cannot cause the missing-ID error, but a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout headerOperateContent = (LinearLayout) rootView;

      id = R.id.pack_name;
      TextView packName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packName == null) {
        break missingId;
      }

      id = R.id.sticker_count;
      TextView stickerCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_card;
      CardView userCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (userCard == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order, since several share a type
      // and a swap would still compile.
      return new PackOperateHeaderLayoutBinding((LinearLayout) rootView, addBtn, author,
          headerFbBtn, headerFollowBtn, headerInsBtn, headerOperateContent, packName, stickerCount,
          userAvatar, userCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
