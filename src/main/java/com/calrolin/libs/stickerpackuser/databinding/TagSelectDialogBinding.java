/*
 * Binds the tag select dialog layout to typed fields. The layout has a FrameLayout root, an inner
 * LinearLayout, a FlowLayout holding tags, an EditText for input and six TextViews for tips and
 * the continue, skip and submit actions. inflate creates the tree and hands its root to bind, or a
 * caller passes an existing root to bind directly. bind looks up all nine children in a fixed
 * order and fails on the first that is absent. The finished binding holds only final references.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.internal.FlowLayout;
import com.calrolin.libs.stickerpackuser.R;

public final class TagSelectDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dlgContainer;

  @NonNull
  public final TextView emptyTagTips;

  /**
   * A FlowLayout from the Material components library, typed as such, so callers can add tag views
   * to it directly.
   */
  @NonNull
  public final FlowLayout tagContainer;

  @NonNull
  public final TextView tagInputContinue;

  @NonNull
  public final EditText tagInputEt;

  @NonNull
  public final TextView tagInputMaxTips;

  @NonNull
  public final TextView tagSelectMaxTips;

  @NonNull
  public final TextView tagSelectSkip;

  @NonNull
  public final TextView tagSelectSubmit;

  /**
   * Only bind calls this, and only after all nine lookups came back non-null.
   */
  private TagSelectDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dlgContainer, @NonNull TextView emptyTagTips,
      @NonNull FlowLayout tagContainer, @NonNull TextView tagInputContinue,
      @NonNull EditText tagInputEt, @NonNull TextView tagInputMaxTips,
      @NonNull TextView tagSelectMaxTips, @NonNull TextView tagSelectSkip,
      @NonNull TextView tagSelectSubmit) {
    this.rootView = rootView;
    this.dlgContainer = dlgContainer;
    this.emptyTagTips = emptyTagTips;
    this.tagContainer = tagContainer;
    this.tagInputContinue = tagInputContinue;
    this.tagInputEt = tagInputEt;
    this.tagInputMaxTips = tagInputMaxTips;
    this.tagSelectMaxTips = tagSelectMaxTips;
    this.tagSelectSkip = tagSelectSkip;
    this.tagSelectSubmit = tagSelectSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflater returns this dialog's root, not the parent. The
    // parent still provides layout params, and addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.tag_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSelectDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The nine checks run in field order, each setting id first. With tag_input_et (fifth) and
      // tag_select_skip (eighth) both missing, the loop stops at tag_input_et, and that is the
      // name reported.
      id = R.id.dlg_container;
      LinearLayout dlgContainer = ViewBindings.findChildViewById(rootView, id);
      if (dlgContainer == null) {
        break missingId;
      }

      id = R.id.empty_tag_tips;
      TextView emptyTagTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTagTips == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tag_input_continue;
      TextView tagInputContinue = ViewBindings.findChildViewById(rootView, id);
      if (tagInputContinue == null) {
        break missingId;
      }

      id = R.id.tag_input_et;
      EditText tagInputEt = ViewBindings.findChildViewById(rootView, id);
      if (tagInputEt == null) {
        break missingId;
      }

      id = R.id.tag_input_max_tips;
      TextView tagInputMaxTips = ViewBindings.findChildViewById(rootView, id);
      if (tagInputMaxTips == null) {
        break missingId;
      }

      id = R.id.tag_select_max_tips;
      TextView tagSelectMaxTips = ViewBindings.findChildViewById(rootView, id);
      if (tagSelectMaxTips == null) {
        break missingId;
      }

      id = R.id.tag_select_skip;
      TextView tagSelectSkip = ViewBindings.findChildViewById(rootView, id);
      if (tagSelectSkip == null) {
        break missingId;
      }

      id = R.id.tag_select_submit;
      TextView tagSelectSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tagSelectSubmit == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after all the
      // lookups have passed.
      return new TagSelectDialogBinding((FrameLayout) rootView, dlgContainer, emptyTagTips,
          tagContainer, tagInputContinue, tagInputEt, tagInputMaxTips, tagSelectMaxTips,
          tagSelectSkip, tagSelectSubmit);
    }
    // A single message covers all nine children, because id records which lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
