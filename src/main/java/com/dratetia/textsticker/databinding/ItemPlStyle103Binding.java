/*
 * Holds typed references to the views of the item_pl_style103 layout, letting callers set text,
 * images and visibility through fields instead of lookups. The inflate overloads produce the tree
 * and call bind, which searches for twelve children by id in a set order. The first id not found
 * stops the search and raises an exception carrying that id's resource name. Otherwise the root
 * and children go into one object, and getRoot hands back the root.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CircleAvatarView;

public final class ItemPlStyle103Binding implements ViewBinding {
  /**
   * The view bind was called with, cast to ConstraintLayout; exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView allCount;

  @NonNull
  public final CircleAvatarView avatar;

  @NonNull
  public final View bgCount;

  /**
   * Found by id under the root, so it is a different view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes the visibility
   * of the views it references.
   */
  @NonNull
  public final Group groupStickerCount;

  @NonNull
  public final SimpleDraweeView img1;

  @NonNull
  public final SimpleDraweeView img2;

  @NonNull
  public final SimpleDraweeView img3;

  @NonNull
  public final SimpleDraweeView img4;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView packName;

  @NonNull
  public final AppCompatTextView stickerCount;

  /**
   * Private; bind creates the only instances, once every lookup has returned a view.
   */
  private ItemPlStyle103Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView allCount, @NonNull CircleAvatarView avatar, @NonNull View bgCount,
      @NonNull ConstraintLayout content, @NonNull Group groupStickerCount,
      @NonNull SimpleDraweeView img1, @NonNull SimpleDraweeView img2,
      @NonNull SimpleDraweeView img3, @NonNull SimpleDraweeView img4, @NonNull TextView nickname,
      @NonNull TextView packName, @NonNull AppCompatTextView stickerCount) {
    this.rootView = rootView;
    this.allCount = allCount;
    this.avatar = avatar;
    this.bgCount = bgCount;
    this.content = content;
    this.groupStickerCount = groupStickerCount;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.nickname = nickname;
    this.packName = packName;
    this.stickerCount = stickerCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlStyle103Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so layout parameters from a container are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlStyle103Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-typed layout parameters and makes
    // inflate return that root, which bind needs.
    View root = inflater.inflate(R.layout.item_pl_style103, parent, false);
    // This branch calls addView on parent directly, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout and does no inflation of its own.
   */
  @NonNull
  public static ItemPlStyle103Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order; if both avatar and stickerCount were absent, the error
    // would name avatar, the earlier one.
    missingId: {
      id = R.id.all_count;
      // findChildViewById searches below rootView only and yields null, never an exception, when
      // the id is not there.
      AppCompatTextView allCount = ViewBindings.findChildViewById(rootView, id);
      if (allCount == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg_count;
      View bgCount = ViewBindings.findChildViewById(rootView, id);
      if (bgCount == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.group_sticker_count;
      // A Group is a view in the hierarchy, so it is found and null-checked like the other
      // children.
      Group groupStickerCount = ViewBindings.findChildViewById(rootView, id);
      if (groupStickerCount == null) {
        break missingId;
      }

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

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.pack_name;
      TextView packName = ViewBindings.findChildViewById(rootView, id);
      if (packName == null) {
        break missingId;
      }

      id = R.id.sticker_count;
      AppCompatTextView stickerCount = ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new ItemPlStyle103Binding((ConstraintLayout) rootView, allCount, avatar, bgCount,
          content, groupStickerCount, img1, img2, img3, img4, nickname, packName, stickerCount);
    }
    // Looks up the name of the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a required child is missing; bind itself does not catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
