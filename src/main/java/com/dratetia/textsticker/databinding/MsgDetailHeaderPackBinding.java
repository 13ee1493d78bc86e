/*
 * Wraps the msg_detail_header_pack layout, a LinearLayout describing a sticker pack: title,
 * publisher with avatar, file size and time texts, download, like and share counts, two dot text
 * views, an operate area and an image list container. The inflate overloads build the tree and
 * pass its root to bind. bind looks up twelve children by ID in field order and returns the holder
 * only if every one is found. A missing child stops the lookups at that point and throws a
 * NullPointerException carrying that ID's resource name.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class MsgDetailHeaderPackBinding implements ViewBinding {
  /**
   * Returned by getRoot. All twelve public fields are descendants found beneath it, never the root
   * itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView stickerPackFilesize;

  @NonNull
  public final TextView stickerPackGenTime;

  /**
   * This view and stickerPackListItemDot1 have separate IDs and are looked up one by one, so both
   * must exist in the layout.
   */
  @NonNull
  public final TextView stickerPackListItemDot;

  @NonNull
  public final TextView stickerPackListItemDot1;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  /**
   * bind only locates this container and does not touch its children.
   */
  @NonNull
  public final LinearLayout stickerPacksListItemImageList;

  @NonNull
  public final SimpleDraweeView userAvatar;

  private MsgDetailHeaderPackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadCount, @NonNull TextView likeCount,
      @NonNull LinearLayout operateLayout, @NonNull TextView shareCount,
      @NonNull TextView stickerPackFilesize, @NonNull TextView stickerPackGenTime,
      @NonNull TextView stickerPackListItemDot, @NonNull TextView stickerPackListItemDot1,
      @NonNull TextView stickerPackPublisher, @NonNull TextView stickerPackTitle,
      @NonNull LinearLayout stickerPacksListItemImageList, @NonNull SimpleDraweeView userAvatar) {
    this.rootView = rootView;
    this.downloadCount = downloadCount;
    this.likeCount = likeCount;
    this.operateLayout = operateLayout;
    this.shareCount = shareCount;
    this.stickerPackFilesize = stickerPackFilesize;
    this.stickerPackGenTime = stickerPackGenTime;
    this.stickerPackListItemDot = stickerPackListItemDot;
    this.stickerPackListItemDot1 = stickerPackListItemDot1;
    this.stickerPackPublisher = stickerPackPublisher;
    this.stickerPackTitle = stickerPackTitle;
    this.stickerPacksListItemImageList = stickerPacksListItemImageList;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgDetailHeaderPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgDetailHeaderPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, reaches bind. With
    // attachToParent true it is then added via addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.msg_detail_header_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgDetailHeaderPackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, so if both download_count and user_avatar are absent the
    // exception names download_count. id is reassigned before every lookup for that reason.
    missingId: {
      id = R.id.download_count;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.sticker_pack_filesize;
      TextView stickerPackFilesize = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackFilesize == null) {
        break missingId;
      }

      id = R.id.sticker_pack_gen_time;
      TextView stickerPackGenTime = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackGenTime == null) {
        break missingId;
      }

      id = R.id.sticker_pack_list_item_dot;
      TextView stickerPackListItemDot = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackListItemDot == null) {
        break missingId;
      }

      id = R.id.sticker_pack_list_item_dot1;
      TextView stickerPackListItemDot1 = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackListItemDot1 == null) {
        break missingId;
      }

      id = R.id.sticker_pack_publisher;
      TextView stickerPackPublisher = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackPublisher == null) {
        break missingId;
      }

      id = R.id.sticker_pack_title;
      TextView stickerPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackTitle == null) {
        break missingId;
      }

      id = R.id.sticker_packs_list_item_image_list;
      // The lookup is generic and typed by this assignment, so a view with this ID that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      LinearLayout stickerPacksListItemImageList = ViewBindings.findChildViewById(rootView, id);
      if (stickerPacksListItemImageList == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      // bind only finds the avatar view and loads no image into it.
      SimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other root type throws ClassCastException
      // after all twelve lookups have succeeded.
      return new MsgDetailHeaderPackBinding((LinearLayout) rootView, downloadCount, likeCount,
          operateLayout, shareCount, stickerPackFilesize, stickerPackGenTime,
          stickerPackListItemDot, stickerPackListItemDot1, stickerPackPublisher, stickerPackTitle,
          stickerPacksListItemImageList, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
