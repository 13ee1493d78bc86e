/*
 * Gives typed access to the user_header_layout: seventeen public view fields plus the
 * ConstraintLayout root. inflate builds the tree and passes the root to bind, which looks up
 * sixteen required views by ID in a fixed order and stops at the first one missing. stickersBox is
 * not looked up; it is the root itself, so stickersBox and getRoot return the same object. Every
 * field is final and non-null once a binding exists.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class UserHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SimpleDraweeView is the Fresco image view type; the lookup fails with ClassCastException if
   * the avatar ID names a different view class.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ConstraintLayout clUserInfoDetail;

  @NonNull
  public final AppCompatTextView followText;

  @NonNull
  public final LinearLayout llFollowers;

  @NonNull
  public final LinearLayout llFollowing;

  @NonNull
  public final LinearLayout llSticker;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final ConstraintLayout pgcCustom;

  @NonNull
  public final SimpleDraweeView pgcCustomBg;

  @NonNull
  public final ImageView pgcCustomBgMask;

  @NonNull
  public final ImageView pgcCustomBgMask1;

  @NonNull
  public final ImageView pgcFlag;

  /**
   * Same object as rootView, not a separate child, so changes to its visibility or layout affect
   * the whole header.
   */
  @NonNull
  public final ConstraintLayout stickersBox;

  @NonNull
  public final TextView userFollowers;

  @NonNull
  public final TextView userFollowing;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userStickers;

  /**
   * Private, so bind is the only way to create a binding and every field has passed its lookup.
   */
  private UserHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ConstraintLayout clUserInfoDetail,
      @NonNull AppCompatTextView followText, @NonNull LinearLayout llFollowers,
      @NonNull LinearLayout llFollowing, @NonNull LinearLayout llSticker,
      @NonNull LinearLayout llUserName, @NonNull ConstraintLayout pgcCustom,
      @NonNull SimpleDraweeView pgcCustomBg, @NonNull ImageView pgcCustomBgMask,
      @NonNull ImageView pgcCustomBgMask1, @NonNull ImageView pgcFlag,
      @NonNull ConstraintLayout stickersBox, @NonNull TextView userFollowers,
      @NonNull TextView userFollowing, @NonNull TextView userName,
      @NonNull TextView userStickers) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clUserInfoDetail = clUserInfoDetail;
    this.followText = followText;
    this.llFollowers = llFollowers;
    this.llFollowing = llFollowing;
    this.llSticker = llSticker;
    this.llUserName = llUserName;
    this.pgcCustom = pgcCustom;
    this.pgcCustomBg = pgcCustomBg;
    this.pgcCustomBgMask = pgcCustomBgMask;
    this.pgcCustomBgMask1 = pgcCustomBgMask1;
    this.pgcFlag = pgcFlag;
    this.stickersBox = stickersBox;
    this.userFollowers = userFollowers;
    this.userFollowing = userFollowing;
    this.userName = userName;
    this.userStickers = userStickers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is done by addView below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHeaderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Lookups run in this order and the first null breaks out, so only one ID is ever reported;
    // for example, if both follow_text and user_name are absent, the message names follow_text.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cl_user_info_detail;
      // A view with this ID that is not a ConstraintLayout throws ClassCastException here instead
      // of reaching the missing-view error.
      ConstraintLayout clUserInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfoDetail == null) {
        break missingId;
      }

      id = R.id.follow_text;
      AppCompatTextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.ll_followers;
      LinearLayout llFollowers = ViewBindings.findChildViewById(rootView, id);
      if (llFollowers == null) {
        break missingId;
      }

      id = R.id.ll_following;
      LinearLayout llFollowing = ViewBindings.findChildViewById(rootView, id);
      if (llFollowing == null) {
        break missingId;
      }

      id = R.id.ll_sticker;
      LinearLayout llSticker = ViewBindings.findChildViewById(rootView, id);
      if (llSticker == null) {
        break missingId;
      }

      id = R.id.ll_user_name;
      LinearLayout llUserName = ViewBindings.findChildViewById(rootView, id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.pgc_custom;
      ConstraintLayout pgcCustom = ViewBindings.findChildViewById(rootView, id);
      if (pgcCustom == null) {
        break missingId;
      }

      id = R.id.pgc_custom_bg;
      SimpleDraweeView pgcCustomBg = ViewBindings.findChildViewById(rootView, id);
      if (pgcCustomBg == null) {
        break missingId;
      }

      id = R.id.pgc_custom_bg_mask;
      ImageView pgcCustomBgMask = ViewBindings.findChildViewById(rootView, id);
      if (pgcCustomBgMask == null) {
        break missingId;
      }

      // pgc_custom_bg_mask1 is a separate ID from pgc_custom_bg_mask, and both must be present.
      id = R.id.pgc_custom_bg_mask1;
      ImageView pgcCustomBgMask1 = ViewBindings.findChildViewById(rootView, id);
      if (pgcCustomBgMask1 == null) {
        break missingId;
      }

      id = R.id.pgc_flag;
      ImageView pgcFlag = ViewBindings.findChildViewById(rootView, id);
      if (pgcFlag == null) {
        break missingId;
      }

      // Taken from the root instead of an ID lookup, so it cannot be missing; id is not updated,
      // and a root that is not a ConstraintLayout throws ClassCastException here before the
      // remaining lookups run.
      ConstraintLayout stickersBox = (ConstraintLayout) rootView;

      id = R.id.user_followers;
      TextView userFollowers = ViewBindings.findChildViewById(rootView, id);
      if (userFollowers == null) {
        break missingId;
      }

      id = R.id.user_following;
      TextView userFollowing = ViewBindings.findChildViewById(rootView, id);
      if (userFollowing == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_stickers;
      TextView userStickers = ViewBindings.findChildViewById(rootView, id);
      if (userStickers == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, such as the
      // four LinearLayouts and four TextViews, so a swap would still compile but bind the wrong
      // view.
      return new UserHeaderLayoutBinding((ConstraintLayout) rootView, avatar, clUserInfoDetail,
          followText, llFollowers, llFollowing, llSticker, llUserName, pgcCustom, pgcCustomBg,
          pgcCustomBgMask, pgcCustomBgMask1, pgcFlag, stickersBox, userFollowers, userFollowing,
          userName, userStickers);
    }
    // id holds the ID of the first failed lookup, turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
