/*
 * Binds the card_data_pack_viewholder layout, whose LinearLayout root holds two ITextView
 * counters, four RectSimpleDraweeView images inside a LinearLayout row, four TextViews and a
 * Fresco SimpleDraweeView avatar. Callers get a binding either by inflating through an inflate
 * overload or by handing an inflated root to bind. bind resolves all twelve ids in order and
 * builds the binding only when each one is found. Otherwise it throws a NullPointerException
 * naming the first missing id.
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
import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;

/**
 * Every public field is final and non-null once the binding exists, so holders can set text and
 * images on them without null checks.
 */
public final class CardDataPackViewholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ITextView downloadCount;

  /**
   * Bound to its own id, download_count1, so it is a view separate from downloadCount, not a
   * second reference to the same one.
   */
  @NonNull
  public final ITextView downloadCount1;

  /**
   * img1 to img4 are looked up one by one in that order; if img3 is missing, for example, the
   * error names img3 and img4 is never searched.
   */
  @NonNull
  public final RectSimpleDraweeView img1;

  @NonNull
  public final RectSimpleDraweeView img2;

  @NonNull
  public final RectSimpleDraweeView img3;

  @NonNull
  public final RectSimpleDraweeView img4;

  @NonNull
  public final TextView stickerPackGenTime;

  @NonNull
  public final TextView stickerPackListItemDot1;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  /**
   * Holds the id of the row container that the four images sit in, looked up like any other child.
   */
  @NonNull
  public final LinearLayout stickerPacksListItemImageList;

  @NonNull
  public final SimpleDraweeView userAvatar;

  private CardDataPackViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ITextView downloadCount, @NonNull ITextView downloadCount1,
      @NonNull RectSimpleDraweeView img1, @NonNull RectSimpleDraweeView img2,
      @NonNull RectSimpleDraweeView img3, @NonNull RectSimpleDraweeView img4,
      @NonNull TextView stickerPackGenTime, @NonNull TextView stickerPackListItemDot1,
      @NonNull TextView stickerPackPublisher, @NonNull TextView stickerPackTitle,
      @NonNull LinearLayout stickerPacksListItemImageList, @NonNull SimpleDraweeView userAvatar) {
    this.rootView = rootView;
    this.downloadCount = downloadCount;
    this.downloadCount1 = downloadCount1;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.stickerPackGenTime = stickerPackGenTime;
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
  public static CardDataPackViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDataPackViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root picks up LayoutParams suited to
    // that parent. Passing true would make LayoutInflater return the parent rather than this root.
    View root = inflater.inflate(R.layout.card_data_pack_viewholder, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, is what allows bind to receive the new root; parent must
      // not be null when this branch runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDataPackViewholderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block through break, skipping the return. At the throw below, id
    // still holds the value set just before the failed lookup.
    missingId: {
      id = R.id.download_count;
      ITextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.download_count1;
      ITextView downloadCount1 = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount1 == null) {
        break missingId;
      }

      id = R.id.img1;
      RectSimpleDraweeView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      RectSimpleDraweeView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      RectSimpleDraweeView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      RectSimpleDraweeView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.sticker_pack_gen_time;
      TextView stickerPackGenTime = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackGenTime == null) {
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

      // Casting to LinearLayout assumes the layout's root is one; a different root type fails with
      // ClassCastException.
      return new CardDataPackViewholderBinding((LinearLayout) rootView, downloadCount,
          downloadCount1, img1, img2, img3, img4, stickerPackGenTime, stickerPackListItemDot1,
          stickerPackPublisher, stickerPackTitle, stickerPacksListItemImageList, userAvatar);
    }
    // The resource name of the failing id makes the exception message readable, for example ending
    // in id/user_avatar when the avatar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
