/*
 * Holds typed references to the seven child views of the msg_detail_header_sticker layout,
 * together with its CardView root. Both inflate overloads build the view tree and then hand it to
 * bind. bind can also be called directly on a root that was inflated elsewhere, so every path ends
 * in the same lookup. bind fills all fields once, through the private constructor, so an instance
 * either has every view or is never created.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;

public final class MsgDetailHeaderStickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ITextView author;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ITextView downloadCount;

  @NonNull
  public final ITextView shareCount;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  @NonNull
  public final ITextView time;

  @NonNull
  public final SimpleDraweeView userAvatar;

  private MsgDetailHeaderStickerBinding(@NonNull CardView rootView, @NonNull ITextView author,
      @NonNull LinearLayout countLayout, @NonNull ITextView downloadCount,
      @NonNull ITextView shareCount, @NonNull SimpleDraweeView stickerPreview,
      @NonNull ITextView time, @NonNull SimpleDraweeView userAvatar) {
    this.rootView = rootView;
    this.author = author;
    this.countLayout = countLayout;
    this.downloadCount = downloadCount;
    this.shareCount = shareCount;
    this.stickerPreview = stickerPreview;
    this.time = time;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgDetailHeaderStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a parent, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgDetailHeaderStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding by hand keeps root pointing at the layout root
    // rather than at parent, which is what bind needs. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.msg_detail_header_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgDetailHeaderStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step writes id before searching, so a break leaves id at the view that failed. If
    // several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.author;
      ITextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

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

      id = R.id.time;
      ITextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; otherwise it throws
      // ClassCastException.
      return new MsgDetailHeaderStickerBinding((CardView) rootView, author, countLayout,
          downloadCount, shareCount, stickerPreview, time, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
