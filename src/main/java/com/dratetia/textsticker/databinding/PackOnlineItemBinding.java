/*
 * Binds the pack_online_item layout, a LinearLayout root with twelve required children. These are
 * the add and export image buttons, six text views for counts, title and publisher, three
 * LinearLayout containers and an avatar image. inflate builds the tree and may attach it, then
 * bind resolves every child by ID in a fixed order and stops at the first absent one. If all are
 * found, bind passes them to the private constructor. Callers then read the public final fields
 * directly, and these never change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class PackOnlineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addButtonOnList;

  @NonNull
  public final TextView dot2;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final ImageView exportBtn;

  @NonNull
  public final LinearLayout normalMode;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  @NonNull
  public final LinearLayout stickerPacksListItemImageList;

  @NonNull
  public final SimpleDraweeView userAvatar;

  /**
   * The constructor is private, so instances come only from bind, which guarantees every field is
   * non-null before this runs.
   */
  private PackOnlineItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addButtonOnList, @NonNull TextView dot2, @NonNull TextView downloadCount,
      @NonNull ImageView exportBtn, @NonNull LinearLayout normalMode,
      @NonNull LinearLayout operateLayout, @NonNull TextView shareCount,
      @NonNull TextView stickerCount, @NonNull TextView stickerPackPublisher,
      @NonNull TextView stickerPackTitle, @NonNull LinearLayout stickerPacksListItemImageList,
      @NonNull SimpleDraweeView userAvatar) {
    this.rootView = rootView;
    this.addButtonOnList = addButtonOnList;
    this.dot2 = dot2;
    this.downloadCount = downloadCount;
    this.exportBtn = exportBtn;
    this.normalMode = normalMode;
    this.operateLayout = operateLayout;
    this.shareCount = shareCount;
    this.stickerCount = stickerCount;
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
  public static PackOnlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOnlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve layout parameters, but the attachment is done by
    // addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pack_online_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOnlineItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing child. For
    // example, if add_button_on_list, dot2 and download_count are found but export_btn is not, the
    // message names export_btn and the eight later children are never searched.
    missingId: {
      id = R.id.add_button_on_list;
      ImageView addButtonOnList = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButtonOnList == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView dot2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.download_count;
      TextView downloadCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.export_btn;
      ImageView exportBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exportBtn == null) {
        break missingId;
      }

      id = R.id.normal_mode;
      LinearLayout normalMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (normalMode == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.sticker_count;
      TextView stickerCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      id = R.id.sticker_pack_publisher;
      TextView stickerPackPublisher = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stickerPackPublisher == null) {
        break missingId;
      }

      id = R.id.sticker_pack_title;
      TextView stickerPackTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stickerPackTitle == null) {
        break missingId;
      }

      // The cast assumes the view under this ID is a LinearLayout; a view of another type throws
      // ClassCastException instead of the missing-ID error.
      id = R.id.sticker_packs_list_item_image_list;
      LinearLayout stickerPacksListItemImageList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stickerPacksListItemImageList == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-LinearLayout root fails here. The
      // argument order must match the constructor's parameter list, since several parameters share
      // a type and a swap would still compile.
      return new PackOnlineItemBinding((LinearLayout) rootView, addButtonOnList, dot2, downloadCount,
          exportBtn, normalMode, operateLayout, shareCount, stickerCount, stickerPackPublisher,
          stickerPackTitle, stickerPacksListItemImageList, userAvatar);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
