/*
 * Binds the pack tag item layout, a LinearLayout with an ImageView and a TextView, to typed
 * fields. inflate creates the tree and hands its root to bind. bind looks up both children and
 * fails with the name of the first one it cannot find.
 */
package com.calrolin.libs.stickerpackuser.databinding;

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

import com.calrolin.libs.stickerpackuser.R;

public final class PackOperateTagItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tagRemoveBtn;

  @NonNull
  public final TextView tagTv;

  private PackOperateTagItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tagRemoveBtn, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.tagRemoveBtn = tagRemoveBtn;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOperateTagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOperateTagItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching by hand afterwards keeps the return
    // value as the new root instead of the parent.
    View root = inflater.inflate(R.layout.pack_operate_tag_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOperateTagItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // tag_remove_btn is checked before tag_tv, so if both are missing the message names
      // tag_remove_btn.
      id = R.id.tag_remove_btn;
      ImageView tagRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tagRemoveBtn == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException even when both
      // children were found.
      return new PackOperateTagItemViewBinding((LinearLayout) rootView, tagRemoveBtn, tagTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
