/*
 * Gives typed access to the views of the fragment_edit_user_info layout, so callers need not look
 * each one up by id. Both inflate overloads inflate the layout and then hand the root to bind, and
 * a caller that already has an inflated root can call bind directly. bind looks up eleven child
 * ids in a fixed order and builds the binding only when every lookup returns a view. At the first
 * missing view it stops and throws an exception that names that id. The root view must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CommonTitleView;

public final class FragmentEditUserInfoBinding implements ViewBinding {
  /**
   * Root that was passed to bind and is returned by getRoot. It is typed as ConstraintLayout
   * because bind casts the root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final SimpleDraweeView bg;

  @NonNull
  public final CommonTitleView commonTitle;

  @NonNull
  public final AppCompatImageView icBgCamera;

  @NonNull
  public final AppCompatImageView icCamera;

  /**
   * Declared as a plain View, so a view of any class with the name_bg_input id satisfies the
   * lookup.
   */
  @NonNull
  public final View nameBgInput;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatTextView nameTipsUserHint;

  @NonNull
  public final View websiteBgInput;

  @NonNull
  public final AppCompatEditText websiteInput;

  @NonNull
  public final AppCompatTextView websiteTipsUserHint;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded; each
   * field is therefore non-null.
   */
  private FragmentEditUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull SimpleDraweeView bg, @NonNull CommonTitleView commonTitle,
      @NonNull AppCompatImageView icBgCamera, @NonNull AppCompatImageView icCamera,
      @NonNull View nameBgInput, @NonNull AppCompatEditText nameInput,
      @NonNull AppCompatTextView nameTipsUserHint, @NonNull View websiteBgInput,
      @NonNull AppCompatEditText websiteInput, @NonNull AppCompatTextView websiteTipsUserHint) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bg = bg;
    this.commonTitle = commonTitle;
    this.icBgCamera = icBgCamera;
    this.icCamera = icCamera;
    this.nameBgInput = nameBgInput;
    this.nameInput = nameInput;
    this.nameTipsUserHint = nameTipsUserHint;
    this.websiteBgInput = websiteBgInput;
    this.websiteInput = websiteInput;
    this.websiteTipsUserHint = websiteTipsUserHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is inflated on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. The parent only supplies layout parameters here,
    // and attaching is done below with addView, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_edit_user_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labelled block: each break skips the return and falls through to the exception code below,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.avatar;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // with this id but of an unrelated class raises a ClassCastException here, not the
      // missing-view exception.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      SimpleDraweeView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitleView commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.ic_bg_camera;
      AppCompatImageView icBgCamera = ViewBindings.findChildViewById(rootView, id);
      if (icBgCamera == null) {
        break missingId;
      }

      id = R.id.ic_camera;
      AppCompatImageView icCamera = ViewBindings.findChildViewById(rootView, id);
      if (icCamera == null) {
        break missingId;
      }

      id = R.id.name_bg_input;
      View nameBgInput = ViewBindings.findChildViewById(rootView, id);
      if (nameBgInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_tips_user_hint;
      AppCompatTextView nameTipsUserHint = ViewBindings.findChildViewById(rootView, id);
      if (nameTipsUserHint == null) {
        break missingId;
      }

      id = R.id.website_bg_input;
      View websiteBgInput = ViewBindings.findChildViewById(rootView, id);
      if (websiteBgInput == null) {
        break missingId;
      }

      id = R.id.website_input;
      AppCompatEditText websiteInput = ViewBindings.findChildViewById(rootView, id);
      if (websiteInput == null) {
        break missingId;
      }

      id = R.id.website_tips_user_hint;
      AppCompatTextView websiteTipsUserHint = ViewBindings.findChildViewById(rootView, id);
      if (websiteTipsUserHint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. If the root is not a
      // ConstraintLayout, this cast throws a ClassCastException.
      return new FragmentEditUserInfoBinding((ConstraintLayout) rootView, avatar, bg, commonTitle,
          icBgCamera, icCamera, nameBgInput, nameInput, nameTipsUserHint, websiteBgInput,
          websiteInput, websiteTipsUserHint);
    }
    // Turns the numeric id that failed into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
