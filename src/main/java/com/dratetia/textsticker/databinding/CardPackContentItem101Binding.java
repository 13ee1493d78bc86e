/*
 * Holds typed references to the views of the card_pack_content_item_101 layout, so callers can
 * reach them without repeated lookups. A caller gets an instance from inflate, which builds the
 * layout and hands its root to bind, or from bind directly on a view already inflated from that
 * layout. bind looks up each child by id in a fixed order and fails on the first one that is
 * absent. As a result, a returned instance always has every field set. All fields are final and
 * set once in the private constructor, and getRoot returns the outer LinearLayout.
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

import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;

public final class CardPackContentItem101Binding implements ViewBinding {
  /**
   * The outer LinearLayout of the layout. bind casts the passed view to this type, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ITextView downloadCount;

  @NonNull
  public final RectSimpleDraweeView img1;

  @NonNull
  public final RectSimpleDraweeView img2;

  @NonNull
  public final RectSimpleDraweeView img3;

  @NonNull
  public final RectSimpleDraweeView img4;

  @NonNull
  public final TextView splitDot;

  @NonNull
  public final TextView stickerPackPublisher;

  @NonNull
  public final TextView stickerPackTitle;

  @NonNull
  public final LinearLayout stickerPacksListItemImageList;

  @NonNull
  public final TextView updateTime;

  /**
   * Private, so instances come only from bind, after it has checked every view for null.
   */
  private CardPackContentItem101Binding(@NonNull LinearLayout rootView,
      @NonNull ITextView downloadCount, @NonNull RectSimpleDraweeView img1,
      @NonNull RectSimpleDraweeView img2, @NonNull RectSimpleDraweeView img3,
      @NonNull RectSimpleDraweeView img4, @NonNull TextView splitDot,
      @NonNull TextView stickerPackPublisher, @NonNull TextView stickerPackTitle,
      @NonNull LinearLayout stickerPacksListItemImageList, @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.downloadCount = downloadCount;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.splitDot = splitDot;
    this.stickerPackPublisher = stickerPackPublisher;
    this.stickerPackTitle = stickerPackTitle;
    this.stickerPacksListItemImageList = stickerPacksListItemImageList;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPackContentItem101Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPackContentItem101Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below lets the parent supply layout params.
    // The returned root then stays the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.card_pack_content_item_101, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPackContentItem101Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the failing id. For example, if img3 is missing, the break leaves id as
    // R.id.img3 and the message names that resource.
    missingId: {
      id = R.id.download_count;
      ITextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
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

      id = R.id.split_dot;
      TextView splitDot = ViewBindings.findChildViewById(rootView, id);
      if (splitDot == null) {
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

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new CardPackContentItem101Binding((LinearLayout) rootView, downloadCount, img1, img2,
          img3, img4, splitDot, stickerPackPublisher, stickerPackTitle, stickerPacksListItemImageList,
          updateTime);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
