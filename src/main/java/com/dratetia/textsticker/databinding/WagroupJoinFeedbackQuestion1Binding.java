/*
 * Gives typed access to the negative and positive text buttons of the
 * wagroup_join_feedback_question_1 layout, which has a LinearLayout root. Both inflate overloads
 * end in bind. bind searches for the two buttons in a fixed order and builds the binding only when
 * both exist; otherwise it throws and names the missing id.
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

public final class WagroupJoinFeedbackQuestion1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView negativeButton;

  @NonNull
  public final AppCompatTextView positiveButton;

  private WagroupJoinFeedbackQuestion1Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView negativeButton, @NonNull AppCompatTextView positiveButton) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WagroupJoinFeedbackQuestion1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WagroupJoinFeedbackQuestion1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the root is attached at most once, and
    // only when asked; parent still supplies layout parameters during inflation.
    View root = inflater.inflate(R.layout.wagroup_join_feedback_question_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WagroupJoinFeedbackQuestion1Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.negative_button;
      AppCompatTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      AppCompatTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new WagroupJoinFeedbackQuestion1Binding((LinearLayout) rootView, negativeButton,
          positiveButton);
    }
    // getResourceName turns the int id into its full resource name, so a missing positive_button
    // is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
