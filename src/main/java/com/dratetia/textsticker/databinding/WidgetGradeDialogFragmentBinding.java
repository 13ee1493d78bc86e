/*
 * Wraps the widget_grade_dialog_fragment layout, giving typed fields for its message and title
 * text views and its EmotionRatingBar, under a LinearLayout root. Inflation always goes through
 * bind. bind checks the three children in the order message, ratingbar, title and throws on the
 * first missing one, so a constructed binding holds all three views.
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
import com.bratelio.sticker.rate.EmotionRatingBar;

public final class WidgetGradeDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final EmotionRatingBar ratingbar;

  @NonNull
  public final TextView title;

  private WidgetGradeDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView message, @NonNull EmotionRatingBar ratingbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.ratingbar = ratingbar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGradeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGradeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so inflation can size the root against it, but attachment waits for the
    // explicit addView, keeping one path whether or not a parent is given.
    View root = inflater.inflate(R.layout.widget_grade_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGradeDialogFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      // The variable's type decides the cast, so a view with this id that is not an
      // EmotionRatingBar throws ClassCastException instead of being treated as missing.
      EmotionRatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WidgetGradeDialogFragmentBinding((LinearLayout) rootView, message, ratingbar,
          title);
    }
    // Uses rootView's Resources to turn the id into a name; this line runs only after a break out
    // of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
