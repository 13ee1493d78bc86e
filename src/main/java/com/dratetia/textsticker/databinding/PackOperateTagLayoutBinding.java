/*
 * Binds an inflated pack_operate_tag_layout to typed fields: two FlowLayout containers, two
 * LinearLayout containers, two text buttons, a LoadingView, a plain View, and the root
 * LinearLayout, which is also tagOperateContent. inflate builds the tree and passes the root to
 * bind. bind looks up the eight children one by one and breaks out at the first missing id to
 * throw NullPointerException with its resource name; otherwise it builds a holder of final fields.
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

import com.google.android.material.internal.FlowLayout;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class PackOperateTagLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTagBtn;

  /**
   * Declared as View, not ViewStub, so any view class under add_tag_btn_stub is accepted.
   */
  @NonNull
  public final View addTagBtnStub;

  /**
   * FlowLayout here is the class from the Material components internal package. The views with
   * these ids must be of that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final FlowLayout addTagContainer;

  @NonNull
  public final FlowLayout tagContainer;

  @NonNull
  public final LinearLayout tagOperateContent;

  @NonNull
  public final LinearLayout tagPackAddContainer;

  @NonNull
  public final LinearLayout tagPackContainer;

  @NonNull
  public final TextView tagSubmitBtn;

  @NonNull
  public final LoadingView tagWriteProgress;

  private PackOperateTagLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView addTagBtn,
      @NonNull View addTagBtnStub, @NonNull FlowLayout addTagContainer,
      @NonNull FlowLayout tagContainer, @NonNull LinearLayout tagOperateContent,
      @NonNull LinearLayout tagPackAddContainer, @NonNull LinearLayout tagPackContainer,
      @NonNull TextView tagSubmitBtn, @NonNull LoadingView tagWriteProgress) {
    this.rootView = rootView;
    this.addTagBtn = addTagBtn;
    this.addTagBtnStub = addTagBtnStub;
    this.addTagContainer = addTagContainer;
    this.tagContainer = tagContainer;
    this.tagOperateContent = tagOperateContent;
    this.tagPackAddContainer = tagPackAddContainer;
    this.tagPackContainer = tagPackContainer;
    this.tagSubmitBtn = tagSubmitBtn;
    this.tagWriteProgress = tagWriteProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOperateTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOperateTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; parent only contributes layout params. The
    // explicit addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pack_operate_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOperateTagLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.add_tag_btn;
      TextView addTagBtn = ViewBindings.findChildViewById(rootView, id);
      if (addTagBtn == null) {
        break missingId;
      }

      id = R.id.add_tag_btn_stub;
      View addTagBtnStub = ViewBindings.findChildViewById(rootView, id);
      if (addTagBtnStub == null) {
        break missingId;
      }

      id = R.id.add_tag_container;
      FlowLayout addTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (addTagContainer == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The root is reused by cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after the first four children were found.
      LinearLayout tagOperateContent = (LinearLayout) rootView;

      id = R.id.tag_pack_add_container;
      LinearLayout tagPackAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagPackAddContainer == null) {
        break missingId;
      }

      id = R.id.tag_pack_container;
      LinearLayout tagPackContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagPackContainer == null) {
        break missingId;
      }

      id = R.id.tag_submit_btn;
      TextView tagSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tagSubmitBtn == null) {
        break missingId;
      }

      id = R.id.tag_write_progress;
      LoadingView tagWriteProgress = ViewBindings.findChildViewById(rootView, id);
      if (tagWriteProgress == null) {
        break missingId;
      }

      return new PackOperateTagLayoutBinding((LinearLayout) rootView, addTagBtn, addTagBtnStub,
          addTagContainer, tagContainer, tagOperateContent, tagPackAddContainer, tagPackContainer,
          tagSubmitBtn, tagWriteProgress);
    }
    // id still holds the lookup that failed. For example, if tag_submit_btn is missing, six
    // lookups passed first, and the message names package:id/tag_submit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
