/*
 * Binds the list-item layout for a sticker pack. inflate builds R.layout.photo_packs_item, and
 * bind checks eight required children in turn: the info container, two icons, four text views and
 * a tray image. It stores them with the FrameLayout root in final fields. bind fails on the first
 * absent child, so a returned binding always has every field set. A caller that already has an
 * inflated tree can call bind directly and skip inflate.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class PhotoPacksItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout packInfoLayout;

  @NonNull
  public final ImageView packMenuBtn;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final TextView stickerPackListItemDot;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  @NonNull
  public final SimpleDraweeView trayIcon;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private PhotoPacksItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout packInfoLayout, @NonNull ImageView packMenuBtn,
      @NonNull ImageView selectedIcon, @NonNull TextView stickerCount,
      @NonNull TextView stickerPackListItemDot, @NonNull TextView stickerPackPublisher,
      @NonNull TextView stickerPackTitle, @NonNull SimpleDraweeView trayIcon) {
    this.rootView = rootView;
    this.packInfoLayout = packInfoLayout;
    this.packMenuBtn = packMenuBtn;
    this.selectedIcon = selectedIcon;
    this.stickerCount = stickerCount;
    this.stickerPackListItemDot = stickerPackListItemDot;
    this.stickerPackPublisher = stickerPackPublisher;
    this.stickerPackTitle = stickerPackTitle;
    this.trayIcon = trayIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPacksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPacksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams, and the root is attached by hand below. Calling
    // with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.photo_packs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPacksItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this fixed order and stop at the first miss. If both selected_icon and
    // tray_icon are absent, only selected_icon is reported, because the break fires before
    // tray_icon is tried.
    missingId: {
      id = R.id.pack_info_layout;
      LinearLayout packInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (packInfoLayout == null) {
        break missingId;
      }

      id = R.id.pack_menu_btn;
      ImageView packMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (packMenuBtn == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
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

      id = R.id.tray_icon;
      SimpleDraweeView trayIcon = ViewBindings.findChildViewById(rootView, id);
      if (trayIcon == null) {
        break missingId;
      }

      // The root is cast without a check, so a view that is not a FrameLayout throws
      // ClassCastException instead of the missing-view exception.
      return new PhotoPacksItemBinding((FrameLayout) rootView, packInfoLayout, packMenuBtn,
          selectedIcon, stickerCount, stickerPackListItemDot, stickerPackPublisher,
          stickerPackTitle, trayIcon);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    // getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
