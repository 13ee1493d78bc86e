/*
 * Exposes the seven views of layout_sticker_operation_bar_view below its FrameLayout root: five
 * MaterialCardViews (collection_btn, edit_btn, favor_btn, normal_download_btn, share_btn) and two
 * ImageViews (collection_iv, favor_iv). Callers inflate through either inflate overload or call
 * bind on an existing view. bind checks all seven ids and returns a holder only when every one is
 * found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;

public final class LayoutStickerOperationBarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields are public and final and are assigned once by the private constructor, which only
   * bind calls, so a holder never carries a missing view.
   */
  @NonNull
  public final MaterialCardView collectionBtn;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final MaterialCardView editBtn;

  @NonNull
  public final MaterialCardView favorBtn;

  @NonNull
  public final ImageView favorIv;

  @NonNull
  public final MaterialCardView normalDownloadBtn;

  @NonNull
  public final MaterialCardView shareBtn;

  private LayoutStickerOperationBarViewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView collectionBtn, @NonNull ImageView collectionIv,
      @NonNull MaterialCardView editBtn, @NonNull MaterialCardView favorBtn,
      @NonNull ImageView favorIv, @NonNull MaterialCardView normalDownloadBtn,
      @NonNull MaterialCardView shareBtn) {
    this.rootView = rootView;
    this.collectionBtn = collectionBtn;
    this.collectionIv = collectionIv;
    this.editBtn = editBtn;
    this.favorBtn = favorBtn;
    this.favorIv = favorIv;
    this.normalDownloadBtn = normalDownloadBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickerOperationBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the inflated root gets no container-supplied
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickerOperationBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from returning parent, which bind would otherwise
    // treat as the root.
    View root = inflater.inflate(R.layout.layout_sticker_operation_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickerOperationBarViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The seven checks run in a fixed order. For example, if only share_btn is missing, the six
    // earlier lookups succeed and the exception names share_btn.
    missingId: {
      id = R.id.collection_btn;
      MaterialCardView collectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectionBtn == null) {
        break missingId;
      }

      id = R.id.collection_iv;
      ImageView collectionIv = ViewBindings.findChildViewById(rootView, id);
      if (collectionIv == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      MaterialCardView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.favor_btn;
      MaterialCardView favorBtn = ViewBindings.findChildViewById(rootView, id);
      if (favorBtn == null) {
        break missingId;
      }

      id = R.id.favor_iv;
      ImageView favorIv = ViewBindings.findChildViewById(rootView, id);
      if (favorIv == null) {
        break missingId;
      }

      id = R.id.normal_download_btn;
      MaterialCardView normalDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (normalDownloadBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      MaterialCardView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a FrameLayout.
      return new LayoutStickerOperationBarViewBinding((FrameLayout) rootView, collectionBtn,
          collectionIv, editBtn, favorBtn, favorIv, normalDownloadBtn, shareBtn);
    }
    // This line is reached only through a break, so id always holds an id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
