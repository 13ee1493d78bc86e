/*
 * Binds the activity_bookmark_detail_sticker_image layout, a RectFrameLayout root that holds a
 * sticker preview drawn by Fresco's SimpleDraweeView plus selection views: a badge frame, a number
 * text and two background images. bind looks up these five children in a fixed order and fails
 * with the first missing ID. Both inflate overloads pass their result through bind.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

/**
 * The constructor is private, so a binding exists only after every child has been found and all
 * fields are non-null.
 */
public final class ActivityBookmarkDetailStickerImageBinding implements ViewBinding {
  @NonNull
  private final RectFrameLayout rootView;

  @NonNull
  public final FrameLayout selectBadge;

  @NonNull
  public final TextView selectNumTv;

  @NonNull
  public final ImageView selectedBadgeBg;

  @NonNull
  public final ImageView selectedNormalBg;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  private ActivityBookmarkDetailStickerImageBinding(@NonNull RectFrameLayout rootView,
      @NonNull FrameLayout selectBadge, @NonNull TextView selectNumTv,
      @NonNull ImageView selectedBadgeBg, @NonNull ImageView selectedNormalBg,
      @NonNull SimpleDraweeView stickerPreview) {
    this.rootView = rootView;
    this.selectBadge = selectBadge;
    this.selectNumTv = selectNumTv;
    this.selectedBadgeBg = selectedBadgeBg;
    this.selectedNormalBg = selectedNormalBg;
    this.stickerPreview = stickerPreview;
  }

  @Override
  @NonNull
  public RectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkDetailStickerImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkDetailStickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the addView below, and
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_bookmark_detail_sticker_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkDetailStickerImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.select_badge;
      FrameLayout selectBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectBadge == null) {
        break missingId;
      }

      id = R.id.select_num_tv;
      TextView selectNumTv = ViewBindings.findChildViewById(rootView, id);
      if (selectNumTv == null) {
        break missingId;
      }

      id = R.id.selected_badge_bg;
      ImageView selectedBadgeBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadgeBg == null) {
        break missingId;
      }

      id = R.id.selected_normal_bg;
      ImageView selectedNormalBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedNormalBg == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      // The root must be a RectFrameLayout for this cast to succeed; the five children follow the
      // constructor's parameter order.
      return new ActivityBookmarkDetailStickerImageBinding((RectFrameLayout) rootView, selectBadge,
          selectNumTv, selectedBadgeBg, selectedNormalBg, stickerPreview);
    }
    // getResourceName turns the numeric id into a package:type/name string, so if sticker_preview
    // were the missing view the message would end in id/sticker_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
