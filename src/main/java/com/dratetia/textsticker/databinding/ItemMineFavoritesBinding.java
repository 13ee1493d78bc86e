/*
 * Gives typed access to the views of the item_mine_favorites layout: an avatar image with
 * background and empty-state images, an animation tag icon, and name and sticker-count texts, all
 * under a ConstraintLayout root. inflate builds the views and passes the root to bind. bind looks
 * up each child by id in order and throws an exception naming the first missing one. The root
 * itself also fills the container field, so two fields point at one view.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class ItemMineFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView avatarBg;

  @NonNull
  public final ImageView avatarEmpty;

  /**
   * Holds the same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivAnimTag;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvStickers;

  private ItemMineFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView avatarBg,
      @NonNull ImageView avatarEmpty, @NonNull ConstraintLayout container,
      @NonNull ImageView ivAnimTag, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvStickers) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.avatarEmpty = avatarEmpty;
    this.container = container;
    this.ivAnimTag = ivAnimTag;
    this.tvName = tvName;
    this.tvStickers = tvStickers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the item root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_mine_favorites, parent, false);
    // Passing attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id set to the id it tried, and the exception after the
    // block names that id.
    missingId: {
      // The avatar is checked first, so a missing avatar is reported even when later views are
      // also absent.
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      ImageView avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatar_empty;
      ImageView avatarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (avatarEmpty == null) {
        break missingId;
      }

      // The root itself serves as container, so there is no lookup or null check;
      // findChildViewById searches only below the root and would not match an id set on the root.
      // This cast runs before the remaining lookups, so a root that is not a ConstraintLayout
      // throws a ClassCastException here, before iv_anim_tag is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_anim_tag;
      ImageView ivAnimTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimTag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_stickers;
      AppCompatTextView tvStickers = ViewBindings.findChildViewById(rootView, id);
      if (tvStickers == null) {
        break missingId;
      }

      // The root is cast again here, to the same type, for the rootView field.
      return new ItemMineFavoritesBinding((ConstraintLayout) rootView, avatar, avatarBg,
          avatarEmpty, container, ivAnimTag, tvName, tvStickers);
    }
    // Turns the failed numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
