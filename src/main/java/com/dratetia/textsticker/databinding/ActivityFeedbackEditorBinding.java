/*
 * Binds the feedback editor layout to typed fields. inflate loads
 * R.layout.activity_feedback_editor and passes the root to bind. bind looks up five required child
 * views by id and stores them, with the ConstraintLayout root, in final fields. A layout lacking
 * any of these ids fails at bind time with a NullPointerException naming that id, not later when a
 * field is used.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CommonTitleView;

public final class ActivityFeedbackEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgEdit;

  @NonNull
  public final EditText input;

  @NonNull
  public final AppCompatTextView num;

  @NonNull
  public final AppCompatTextView submit;

  @NonNull
  public final CommonTitleView titleView;

  private ActivityFeedbackEditorBinding(@NonNull ConstraintLayout rootView, @NonNull View bgEdit,
      @NonNull EditText input, @NonNull AppCompatTextView num, @NonNull AppCompatTextView submit,
      @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.bgEdit = bgEdit;
    this.input = input;
    this.num = num;
    this.submit = submit;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the returned root is detached and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the XML root, but attaching is done
    // separately below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_feedback_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackEditorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the view just searched, so
    // the message below names the first missing one in lookup order. For example, if bg_edit is
    // found but input is absent, id is R.id.input at the throw.
    missingId: {
      id = R.id.bg_edit;
      View bgEdit = ViewBindings.findChildViewById(rootView, id);
      if (bgEdit == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.num;
      AppCompatTextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFeedbackEditorBinding((ConstraintLayout) rootView, bgEdit, input, num,
          submit, titleView);
    }
    // getResourceName turns the int id into its "package:id/name" form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
