/*
 * Holds typed references to the views of one sticker-pack row from R.layout.pack_style_item, which
 * has a LinearLayout root. The inflate overloads build the view tree and pass it to bind. bind
 * resolves eight required children by ID in a fixed order. It then either returns a binding
 * holding all of them or throws with the name of the first ID it could not find.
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

import com.dratetia.textsticker.R;

public final class PackStyleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addBtn;

  @NonNull
  public final ImageView animTag;

  @NonNull
  public final FrameLayout shareBtn;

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

  private PackStyleItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout addBtn,
      @NonNull ImageView animTag, @NonNull FrameLayout shareBtn, @NonNull TextView stickerCount,
      @NonNull TextView stickerPackListItemDot, @NonNull TextView stickerPackPublisher,
      @NonNull TextView stickerPackTitle, @NonNull LinearLayout stickerPacksListItemImageList) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.animTag = animTag;
    this.shareBtn = shareBtn;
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
  public static PackStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes in XML are not applied; the caller must place the root into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent only lets it create layout params
    // suited to that parent, and the addView below does the attaching. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.pack_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackStyleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block and skips the return, so reaching the code
    // after the block means id holds the ID that failed. For example, if add_btn and anim_tag are
    // found but share_btn is not, control leaves at the third check with id equal to
    // R.id.share_btn.
    missingId: {
      id = R.id.add_btn;
      FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.anim_tag;
      ImageView animTag = ViewBindings.findChildViewById(rootView, id);
      if (animTag == null) {
        break missingId;
      }

      id = R.id.share_btn;
      FrameLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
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
      LinearLayout stickerPacksListItemImageList = ViewBindings.findChildViewById(rootView, id);
      if (stickerPacksListItemImageList == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after every
      // lookup has already succeeded.
      return new PackStyleItemBinding((LinearLayout) rootView, addBtn, animTag, shareBtn,
          stickerCount, stickerPackListItemDot, stickerPackPublisher, stickerPackTitle,
          stickerPacksListItemImageList);
    }
    // getResourceName returns the "package:type/entry" form, so the example above produces a
    // message ending in ":id/share_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
