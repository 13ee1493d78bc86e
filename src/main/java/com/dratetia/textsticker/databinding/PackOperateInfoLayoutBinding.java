/*
 * Wraps an inflated pack_operate_info_layout tree in typed fields, so callers reach its count
 * views without their own lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind can also wrap a root inflated elsewhere. It looks up each required child by id and
 * builds the holder, or throws at the first child that is absent. Fields are final after
 * construction, and the root LinearLayout serves both as getRoot() and as infoOperateContent.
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

import com.dratetia.textsticker.R;

public final class PackOperateInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final LinearLayout infoOperateContent;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView rateCount;

  @NonNull
  public final TextView rateCountTip;

  @NonNull
  public final TextView shareCount;

  private PackOperateInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadCount, @NonNull LinearLayout infoOperateContent,
      @NonNull TextView likeCount, @NonNull TextView rateCount, @NonNull TextView rateCountTip,
      @NonNull TextView shareCount) {
    this.rootView = rootView;
    this.downloadCount = downloadCount;
    this.infoOperateContent = infoOperateContent;
    this.likeCount = likeCount;
    this.rateCount = rateCount;
    this.rateCountTip = rateCountTip;
    this.shareCount = shareCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOperateInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOperateInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root rather than parent,
    // while parent still supplies layout params. Attaching is done by hand below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pack_operate_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOperateInfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.download_count;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, so it never reaches the missing-id path. A root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout infoOperateContent = (LinearLayout) rootView;

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.rate_count;
      TextView rateCount = ViewBindings.findChildViewById(rootView, id);
      if (rateCount == null) {
        break missingId;
      }

      id = R.id.rate_count_tip;
      TextView rateCountTip = ViewBindings.findChildViewById(rootView, id);
      if (rateCountTip == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      return new PackOperateInfoLayoutBinding((LinearLayout) rootView, downloadCount,
          infoOperateContent, likeCount, rateCount, rateCountTip, shareCount);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, if
    // like_count is absent, download_count passed and id is R.id.like_count, so the message ends
    // in its package:id/like_count resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
