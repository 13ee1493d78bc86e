/*
 * Binds the wagroup_join_feedback_question_2_not_joined layout, exposing three text buttons (group
 * full, link failure and others) under a LinearLayout root. inflate produces the view tree, and
 * bind resolves the three children in that order. The binding is constructed only when all three
 * are found; the first one absent is named in a NullPointerException.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class WagroupJoinFeedbackQuestion2NotJoinedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupFullButton;

  @NonNull
  public final AppCompatTextView linkFailureButton;

  @NonNull
  public final AppCompatTextView othersButton;

  private WagroupJoinFeedbackQuestion2NotJoinedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView groupFullButton, @NonNull AppCompatTextView linkFailureButton,
      @NonNull AppCompatTextView othersButton) {
    this.rootView = rootView;
    this.groupFullButton = groupFullButton;
    this.linkFailureButton = linkFailureButton;
    this.othersButton = othersButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WagroupJoinFeedbackQuestion2NotJoinedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WagroupJoinFeedbackQuestion2NotJoinedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching it; if attachToParent is true the
    // next step adds it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.wagroup_join_feedback_question_2_not_joined, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WagroupJoinFeedbackQuestion2NotJoinedBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so after a break id names the failing view; with
      // group_full_button present and link_failure_button absent, the exception reports
      // link_failure_button and others_button is never searched.
      id = R.id.group_full_button;
      AppCompatTextView groupFullButton = ViewBindings.findChildViewById(rootView, id);
      if (groupFullButton == null) {
        break missingId;
      }

      id = R.id.link_failure_button;
      AppCompatTextView linkFailureButton = ViewBindings.findChildViewById(rootView, id);
      if (linkFailureButton == null) {
        break missingId;
      }

      id = R.id.others_button;
      AppCompatTextView othersButton = ViewBindings.findChildViewById(rootView, id);
      if (othersButton == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new WagroupJoinFeedbackQuestion2NotJoinedBinding((LinearLayout) rootView,
          groupFullButton, linkFailureButton, othersButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
