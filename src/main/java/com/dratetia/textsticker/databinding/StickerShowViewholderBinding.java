/*
 * Binds the sticker_show_viewholder layout: a FrameLayout root with nine required children, two
 * SimpleDraweeViews, two ImageViews, four TextViews and one ConstraintLayout. The inflate
 * overloads create the tree and pass its root to bind. bind looks up each child by ID in
 * alphabetical order of the IDs and stops at the first absent one with a NullPointerException
 * naming it. That order decides which ID is reported when several are missing. A returned binding
 * always has all ten references set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class StickerShowViewholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarSd;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView favorIv;

  @NonNull
  public final TextView favoriteNumTv;

  @NonNull
  public final SimpleDraweeView previewSd;

  /**
   * The IDs thumb_up_iv here and thumbup_num_tv below differ in their underscores, and each must
   * match the layout exactly.
   */
  @NonNull
  public final ImageView thumbUpIv;

  @NonNull
  public final TextView thumbupNumTv;

  /**
   * bind searches the whole tree under rootView, so views are found whether or not they sit inside
   * a container like this one.
   */
  @NonNull
  public final ConstraintLayout userInfoContainer;

  @NonNull
  public final TextView userNameTv;

  private StickerShowViewholderBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarSd, @NonNull TextView dateTv, @NonNull ImageView favorIv,
      @NonNull TextView favoriteNumTv, @NonNull SimpleDraweeView previewSd,
      @NonNull ImageView thumbUpIv, @NonNull TextView thumbupNumTv,
      @NonNull ConstraintLayout userInfoContainer, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.avatarSd = avatarSd;
    this.dateTv = dateTv;
    this.favorIv = favorIv;
    this.favoriteNumTv = favoriteNumTv;
    this.previewSd = previewSd;
    this.thumbUpIv = thumbUpIv;
    this.thumbupNumTv = thumbupNumTv;
    this.userInfoContainer = userInfoContainer;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerShowViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerShowViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root itself. The parent, if given, is used only
    // for layout params and the optional addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sticker_show_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerShowViewholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // For example, if favor_iv is missing, avatar_sd and date_tv have already been found, id is
    // R.id.favor_iv at the break, and the six lookups after it are skipped.
    missingId: {
      id = R.id.avatar_sd;
      SimpleDraweeView avatarSd = ViewBindings.findChildViewById(rootView, id);
      if (avatarSd == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.favor_iv;
      ImageView favorIv = ViewBindings.findChildViewById(rootView, id);
      if (favorIv == null) {
        break missingId;
      }

      id = R.id.favorite_num_tv;
      TextView favoriteNumTv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteNumTv == null) {
        break missingId;
      }

      id = R.id.preview_sd;
      SimpleDraweeView previewSd = ViewBindings.findChildViewById(rootView, id);
      if (previewSd == null) {
        break missingId;
      }

      id = R.id.thumb_up_iv;
      ImageView thumbUpIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbUpIv == null) {
        break missingId;
      }

      id = R.id.thumbup_num_tv;
      TextView thumbupNumTv = ViewBindings.findChildViewById(rootView, id);
      if (thumbupNumTv == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      ConstraintLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException before any binding
      // is returned.
      return new StickerShowViewholderBinding((FrameLayout) rootView, avatarSd, dateTv, favorIv,
          favoriteNumTv, previewSd, thumbUpIv, thumbupNumTv, userInfoContainer, userNameTv);
    }
    // Resolves the failing ID to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
