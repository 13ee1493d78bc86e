/*
 * Gives typed access to the views of the activity_pack_info_supply layout. inflate builds the view
 * tree without attaching it, optionally adds it to the given parent, and passes the root to bind.
 * bind looks up seventeen required descendants by id in a fixed order and gives up at the first
 * one it cannot find. A binding is created only when every lookup succeeds; otherwise a
 * NullPointerException names the missing id. The root must be a LinearLayout, and it is exposed
 * both through getRoot and as mainContainer.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.internal.FlowLayout;
import com.dratetia.textsticker.R;

/**
 * Every view field is final and set once by the private constructor, so instances come only from
 * bind, directly or through inflate.
 */
public final class ActivityPackInfoSupplyBinding implements ViewBinding {
  /**
   * The same object is passed in as mainContainer, so getRoot() and mainContainer refer to one
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout contactInputArea;

  @NonNull
  public final ImageView expandContactBtn;

  @NonNull
  public final EditText fbInput;

  @NonNull
  public final TextView fbRef;

  @NonNull
  public final EditText insInput;

  @NonNull
  public final TextView insRef;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView maxTagCountTip;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameInputTips;

  @NonNull
  public final TextView starLayoutTitle;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final FlowLayout tagContainer;

  @NonNull
  public final EditText tagInput;

  @NonNull
  public final TextView tagInputContinue;

  @NonNull
  public final TextView tagInputMaxTips;

  /**
   * Private so that only bind can call it, after it has checked that every argument is non-null.
   */
  private ActivityPackInfoSupplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull LinearLayout contactInputArea, @NonNull ImageView expandContactBtn,
      @NonNull EditText fbInput, @NonNull TextView fbRef, @NonNull EditText insInput,
      @NonNull TextView insRef, @NonNull LinearLayout mainContainer,
      @NonNull TextView maxTagCountTip, @NonNull EditText nameInput,
      @NonNull TextView nameInputTips, @NonNull TextView starLayoutTitle,
      @NonNull TextView submitBtn, @NonNull FlowLayout tagContainer, @NonNull EditText tagInput,
      @NonNull TextView tagInputContinue, @NonNull TextView tagInputMaxTips) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contactInputArea = contactInputArea;
    this.expandContactBtn = expandContactBtn;
    this.fbInput = fbInput;
    this.fbRef = fbRef;
    this.insInput = insInput;
    this.insRef = insRef;
    this.mainContainer = mainContainer;
    this.maxTagCountTip = maxTagCountTip;
    this.nameInput = nameInput;
    this.nameInputTips = nameInputTips;
    this.starLayoutTitle = starLayoutTitle;
    this.submitBtn = submitBtn;
    this.tagContainer = tagContainer;
    this.tagInput = tagInput;
    this.tagInputContinue = tagInputContinue;
    this.tagInputMaxTips = tagInputMaxTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so layout_* attributes on the layout's root are not turned into
   * LayoutParams and the returned root has no parent.
   */
  @NonNull
  public static ActivityPackInfoSupplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackInfoSupplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; the parent is used only to build LayoutParams.
    View root = inflater.inflate(R.layout.activity_pack_info_supply, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackInfoSupplyBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.close_btn;
      // The generic result is cast to the declared type on assignment, so a view that has this id
      // but a different class throws ClassCastException here instead of taking the missing-id
      // path.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contact_input_area;
      LinearLayout contactInputArea = ViewBindings.findChildViewById(rootView, id);
      if (contactInputArea == null) {
        break missingId;
      }

      id = R.id.expand_contact_btn;
      ImageView expandContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandContactBtn == null) {
        break missingId;
      }

      id = R.id.fb_input;
      EditText fbInput = ViewBindings.findChildViewById(rootView, id);
      if (fbInput == null) {
        break missingId;
      }

      id = R.id.fb_ref;
      TextView fbRef = ViewBindings.findChildViewById(rootView, id);
      if (fbRef == null) {
        break missingId;
      }

      id = R.id.ins_input;
      EditText insInput = ViewBindings.findChildViewById(rootView, id);
      if (insInput == null) {
        break missingId;
      }

      id = R.id.ins_ref;
      TextView insRef = ViewBindings.findChildViewById(rootView, id);
      if (insRef == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so there is no null check; a root that
      // is not a LinearLayout fails this cast.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.max_tag_count_tip;
      TextView maxTagCountTip = ViewBindings.findChildViewById(rootView, id);
      if (maxTagCountTip == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_input_tips;
      TextView nameInputTips = ViewBindings.findChildViewById(rootView, id);
      if (nameInputTips == null) {
        break missingId;
      }

      id = R.id.star_layout_title;
      TextView starLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutTitle == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tag_input;
      EditText tagInput = ViewBindings.findChildViewById(rootView, id);
      if (tagInput == null) {
        break missingId;
      }

      id = R.id.tag_input_continue;
      TextView tagInputContinue = ViewBindings.findChildViewById(rootView, id);
      if (tagInputContinue == null) {
        break missingId;
      }

      id = R.id.tag_input_max_tips;
      TextView tagInputMaxTips = ViewBindings.findChildViewById(rootView, id);
      if (tagInputMaxTips == null) {
        break missingId;
      }

      return new ActivityPackInfoSupplyBinding((LinearLayout) rootView, closeBtn,
          contactInputArea, expandContactBtn, fbInput, fbRef, insInput, insRef, mainContainer,
          maxTagCountTip, nameInput, nameInputTips, starLayoutTitle, submitBtn, tagContainer,
          tagInput, tagInputContinue, tagInputMaxTips);
    }
    // Example: if every lookup up to ins_ref succeeds but max_tag_count_tip is absent, id still
    // holds R.id.max_tag_count_tip, so the message names that entry and no later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
