/*
 * Wraps the inflated sticker_group_viewholder layout and holds a typed reference to each of its
 * ten required child views under a ConstraintLayout root. Callers either inflate a new tree
 * through one of the two inflate methods, both of which end in bind, or pass an existing tree
 * straight to bind. bind looks each view up by resource id once, so later code reads the public
 * fields instead of searching the tree again. It builds no instance unless every listed view is
 * present.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.internal.FlowLayout;
import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;

public final class StickerGroupViewholderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which fulfils the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ITextView downloadCount;

  @NonNull
  public final ITextView likeCount;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final ITextView shareCount;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  @NonNull
  public final TextView stickerTitle;

  @NonNull
  public final FlowLayout tagContainer;

  @NonNull
  public final TextView userName;

  private StickerGroupViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countLayout, @NonNull ITextView downloadCount,
      @NonNull ITextView likeCount, @NonNull TextView msgContent, @NonNull TextView msgTime,
      @NonNull ITextView shareCount, @NonNull SimpleDraweeView stickerPreview,
      @NonNull TextView stickerTitle, @NonNull FlowLayout tagContainer,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.downloadCount = downloadCount;
    this.likeCount = likeCount;
    this.msgContent = msgContent;
    this.msgTime = msgTime;
    this.shareCount = shareCount;
    this.stickerPreview = stickerPreview;
    this.stickerTitle = stickerTitle;
    this.tagContainer = tagContainer;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerGroupViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerGroupViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below, so the returned view is the layout's own root
    // and not the parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.sticker_group_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerGroupViewholderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks out of this labeled block on a null result.
    // After a break, id still names the first view that was not found, in the order checked below,
    // and the later lookups are skipped.
    missingId: {
      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.download_count;
      ITextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.like_count;
      ITextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.share_count;
      ITextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      id = R.id.sticker_title;
      TextView stickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickerTitle == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new StickerGroupViewholderBinding((ConstraintLayout) rootView, countLayout,
          downloadCount, likeCount, msgContent, msgTime, shareCount, stickerPreview, stickerTitle,
          tagContainer, userName);
    }
    // Turns the numeric id into its full package:type/entry resource name, for example one ending
    // in id/msg_time, so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
