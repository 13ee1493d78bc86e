/*
 * Wraps one inflated sticker_packs_list_item view tree and exposes its root LinearLayout and
 * sixteen required child views as final fields, so callers read views directly instead of
 * searching by ID each time. Both inflate overloads build the tree and hand its root to bind. bind
 * resolves every child by ID and throws if any is absent. The constructor is private, so an
 * instance exists only once bind has found all sixteen children and has a root. None of the
 * references can be reassigned afterwards.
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

public final class StickerPacksListItemBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; callers reach it only through getRoot, which returns
   * this narrower type rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addButtonOnList;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final ImageView exportBtn;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout normalMode;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final TextView reportCount;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView stickerPackFilesize;

  @NonNull
  public final TextView stickerPackGenTime;

  /**
   * This and stickerPackListItemDot1 have distinct IDs and are looked up separately, so the layout
   * must contain both.
   */
  @NonNull
  public final TextView stickerPackListItemDot;

  @NonNull
  public final TextView stickerPackListItemDot1;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  @NonNull
  public final LinearLayout stickerPacksListItemImageList;

  @NonNull
  public final SimpleDraweeView userAvatar;

  private StickerPacksListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addButtonOnList, @NonNull TextView downloadCount,
      @NonNull ImageView exportBtn, @NonNull TextView likeCount,
      @NonNull LinearLayout normalMode, @NonNull LinearLayout operateLayout,
      @NonNull TextView reportCount, @NonNull TextView shareCount,
      @NonNull TextView stickerPackFilesize, @NonNull TextView stickerPackGenTime,
      @NonNull TextView stickerPackListItemDot, @NonNull TextView stickerPackListItemDot1,
      @NonNull TextView stickerPackPublisher, @NonNull TextView stickerPackTitle,
      @NonNull LinearLayout stickerPacksListItemImageList, @NonNull SimpleDraweeView userAvatar) {
    // Only stores references and does no lookups or null checks of its own; it relies on bind
    // having checked every argument before calling it.
    this.rootView = rootView;
    this.addButtonOnList = addButtonOnList;
    this.downloadCount = downloadCount;
    this.exportBtn = exportBtn;
    this.likeCount = likeCount;
    this.normalMode = normalMode;
    this.operateLayout = operateLayout;
    this.reportCount = reportCount;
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
    // Returns the same root reference on every call: the view that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static StickerPacksListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build the root's layout params from.
    // Callers that need params matching a container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerPacksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // and bind receives the right view. Passing parent still lets layout params be built for root
    // from the parent's type.
    View root = inflater.inflate(R.layout.sticker_packs_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as a view handed to bind from
    // elsewhere.
    return bind(root);
  }

  @NonNull
  public static StickerPacksListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call and reaching
    // the throw below. For example, if add_button_on_list is found but download_count is not, id
    // holds R.id.download_count when the block is left and no later lookups run.
    missingId: {
      // id is assigned before each lookup, which is what lets the code after the block name the
      // view that failed.
      id = R.id.add_button_on_list;
      ImageView addButtonOnList = ViewBindings.findChildViewById(rootView, id);
      if (addButtonOnList == null) {
        break missingId;
      }

      id = R.id.download_count;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.export_btn;
      ImageView exportBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportBtn == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.normal_mode;
      LinearLayout normalMode = ViewBindings.findChildViewById(rootView, id);
      if (normalMode == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.report_count;
      TextView reportCount = ViewBindings.findChildViewById(rootView, id);
      if (reportCount == null) {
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
      LinearLayout stickerPacksListItemImageList = ViewBindings.findChildViewById(rootView, id);
      if (stickerPacksListItemImageList == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException, not with the missing-view message.
      return new StickerPacksListItemBinding((LinearLayout) rootView, addButtonOnList,
          downloadCount, exportBtn, likeCount, normalMode, operateLayout, reportCount, shareCount,
          stickerPackFilesize, stickerPackGenTime, stickerPackListItemDot, stickerPackListItemDot1,
          stickerPackPublisher, stickerPackTitle, stickerPacksListItemImageList, userAvatar);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name, such as one
    // ending in id/download_count, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required child fails here, at bind time, instead of later when a field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
