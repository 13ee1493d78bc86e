/*
 * Binds the wagroup_join_feedback_question_2_joined layout, exposing its negative and positive
 * buttons as CardBtn fields beside the root LinearLayout. inflate creates the views without
 * attaching them and adds them to the parent only if asked. bind then resolves both buttons before
 * the private constructor runs.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;

public final class WagroupJoinFeedbackQuestion2JoinedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardBtn negativeButton;

  @NonNull
  public final CardBtn positiveButton;

  private WagroupJoinFeedbackQuestion2JoinedBinding(@NonNull LinearLayout rootView,
      @NonNull CardBtn negativeButton, @NonNull CardBtn positiveButton) {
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
  public static WagroupJoinFeedbackQuestion2JoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WagroupJoinFeedbackQuestion2JoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wagroup_join_feedback_question_2_joined, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WagroupJoinFeedbackQuestion2JoinedBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.negative_button;
      // findChildViewById returns the view typed to this variable, so a view with this id that is
      // not a CardBtn fails with ClassCastException rather than being reported as missing.
      CardBtn negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      CardBtn positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, so neither button field is ever null in a
      // returned binding.
      return new WagroupJoinFeedbackQuestion2JoinedBinding((LinearLayout) rootView, negativeButton,
          positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
