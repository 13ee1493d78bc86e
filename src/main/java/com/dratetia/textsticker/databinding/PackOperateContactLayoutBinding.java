/*
 * Binds the pack_operate_contact_layout, a LinearLayout root with two button containers, two link
 * texts, a title and a CardBtn follow button. inflate builds the tree and may attach it, then bind
 * resolves each child by ID in order and fails on the first absent one. The constructor then
 * stores the children together with the root. contactOperateContent is not a child; it is the root
 * exposed under a second name.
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
import com.bratelio.sticker.widgets.CardBtn;

public final class PackOperateContactLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactFbBtn;

  @NonNull
  public final TextView contactFbLink;

  @NonNull
  public final LinearLayout contactInsBtn;

  @NonNull
  public final TextView contactInsLink;

  @NonNull
  public final TextView contactLayoutTitle;

  /**
   * This refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout contactOperateContent;

  @NonNull
  public final CardBtn followBtn;

  /**
   * The constructor is private, so every instance comes from bind, and each field is non-null once
   * it exists.
   */
  private PackOperateContactLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactFbBtn, @NonNull TextView contactFbLink,
      @NonNull LinearLayout contactInsBtn, @NonNull TextView contactInsLink,
      @NonNull TextView contactLayoutTitle, @NonNull LinearLayout contactOperateContent,
      @NonNull CardBtn followBtn) {
    this.rootView = rootView;
    this.contactFbBtn = contactFbBtn;
    this.contactFbLink = contactFbLink;
    this.contactInsBtn = contactInsBtn;
    this.contactInsLink = contactInsLink;
    this.contactLayoutTitle = contactLayoutTitle;
    this.contactOperateContent = contactOperateContent;
    this.followBtn = followBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOperateContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOperateContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters, while attachment is done by addView below, so
    // attachToParent being true requires a non-null parent.
    View root = inflater.inflate(R.layout.pack_operate_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOperateContactLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first missing child. For example,
    // if contact_fb_btn and contact_fb_link are found but contact_ins_btn is not, the message
    // names contact_ins_btn.
    missingId: {
      id = R.id.contact_fb_btn;
      LinearLayout contactFbBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactFbBtn == null) {
        break missingId;
      }

      id = R.id.contact_fb_link;
      TextView contactFbLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactFbLink == null) {
        break missingId;
      }

      id = R.id.contact_ins_btn;
      LinearLayout contactInsBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactInsBtn == null) {
        break missingId;
      }

      id = R.id.contact_ins_link;
      TextView contactInsLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactInsLink == null) {
        break missingId;
      }

      id = R.id.contact_layout_title;
      TextView contactLayoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactLayoutTitle == null) {
        break missingId;
      }

      // No lookup or id update happens here, so the missing-ID message can never name this view. A
      // root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout contactOperateContent = (LinearLayout) rootView;

      id = R.id.follow_btn;
      CardBtn followBtn = (CardBtn) ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters, because several share a type
      // and a swap would still compile.
      return new PackOperateContactLayoutBinding((LinearLayout) rootView, contactFbBtn,
          contactFbLink, contactInsBtn, contactInsLink, contactLayoutTitle, contactOperateContent,
          followBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
