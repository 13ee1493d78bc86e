/*
 * Wraps one inflated style_local_packs_item layout, exposing its root LinearLayout and seven
 * children: two ImageViews, four TextViews and a nested LinearLayout named
 * stickerPacksListItemImageList. inflate builds the views and hands the root to bind. bind finds
 * each child by id in field order and returns a binding only when all seven exist; otherwise it
 * throws with the name of the first id not found.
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

import com.dratetia.textsticker.R;

@SuppressWarnings("all")
public final class StyleLocalPacksItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animTag;

  @NonNull
  public final ImageView packMenuBtn;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final TextView stickerPackListItemDot;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  @NonNull
  public final LinearLayout stickerPacksListItemImageList;

  /**
   * Private, so instances come only from bind once every child lookup succeeded; each argument is
   * stored unchanged in the matching final field.
   */
  private StyleLocalPacksItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView animTag,
      @NonNull ImageView packMenuBtn, @NonNull TextView stickerCount,
      @NonNull TextView stickerPackListItemDot, @NonNull TextView stickerPackPublisher,
      @NonNull TextView stickerPackTitle, @NonNull LinearLayout stickerPacksListItemImageList) {
    this.rootView = rootView;
    this.animTag = animTag;
    this.packMenuBtn = packMenuBtn;
    this.stickerCount = stickerCount;
    this.stickerPackListItemDot = stickerPackListItemDot;
    this.stickerPackPublisher = stickerPackPublisher;
    this.stickerPackTitle = stickerPackTitle;
    this.stickerPacksListItemImageList = stickerPacksListItemImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleLocalPacksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleLocalPacksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back; when attachToParent is true it is
    // added to parent afterwards, and bind still receives the root.
    View root = inflater.inflate(R.layout.style_local_packs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleLocalPacksItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its id can be reported.
    int id;
    // Lookups run in this order: anim_tag, pack_menu_btn, sticker_count,
    // sticker_pack_list_item_dot, sticker_pack_publisher, sticker_pack_title,
    // sticker_packs_list_item_image_list. id holds the id being tried, so if sticker_count and
    // sticker_pack_title were both missing, the exception would name only sticker_count.
    missingId: {
      id = R.id.anim_tag;
      ImageView animTag = ViewBindings.findChildViewById(rootView, id);
      if (animTag == null) {
        break missingId;
      }

      id = R.id.pack_menu_btn;
      ImageView packMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (packMenuBtn == null) {
        break missingId;
      }

      id = R.id.sticker_count;
      TextView stickerCount = ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      id = R.id.sticker_pack_list_item_dot;
      TextView stickerPackListItemDot = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackListItemDot == null) {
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
      // Searched among the root's descendants, so the root LinearLayout cannot stand in for this
      // nested list.
      LinearLayout stickerPacksListItemImageList = ViewBindings.findChildViewById(rootView, id);
      if (stickerPacksListItemImageList == null) {
        break missingId;
      }

      // The cast means bind only accepts a view whose class is LinearLayout or a subclass.
      return new StyleLocalPacksItemBinding((LinearLayout) rootView, animTag, packMenuBtn,
          stickerCount, stickerPackListItemDot, stickerPackPublisher, stickerPackTitle,
          stickerPacksListItemImageList);
    }
    // getResourceName converts the int id into its resource name so the exception identifies which
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
