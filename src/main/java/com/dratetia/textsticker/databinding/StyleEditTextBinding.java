/*
 * Wraps one inflated style_edit_text layout, whose root is a ScrollView holding three TextViews
 * (bg, input, stroke) and a RelativeLayout. inflate creates the views and passes the root to bind,
 * which looks the children up by id in field order and throws on the first one missing.
 * scrollContainer is not looked up: it is the root itself, so it and getRoot return the same
 * object.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

@SuppressWarnings("all")
public final class StyleEditTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bg;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final TextView input;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView stroke;

  /**
   * bind passes the same ScrollView as rootView and scrollContainer, so the two fields always
   * refer to one view.
   */
  private StyleEditTextBinding(@NonNull ScrollView rootView, @NonNull TextView bg,
      @NonNull RelativeLayout infoContainer, @NonNull TextView input,
      @NonNull ScrollView scrollContainer, @NonNull TextView stroke) {
    this.rootView = rootView;
    this.bg = bg;
    this.infoContainer = infoContainer;
    this.input = input;
    this.scrollContainer = scrollContainer;
    this.stroke = stroke;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleEditTextBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its id can be reported.
    int id;
    // Checked in the order bg, info_container, input, stroke; id holds the last one tried, so only
    // the first missing child is named in the exception.
    missingId: {
      id = R.id.bg;
      TextView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.info_container;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so it can never be the missing view. If the
      // layout's root type changes, this line throws ClassCastException instead of the
      // missing-view exception.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.stroke;
      TextView stroke = ViewBindings.findChildViewById(rootView, id);
      if (stroke == null) {
        break missingId;
      }

      return new StyleEditTextBinding((ScrollView) rootView, bg, infoContainer, input,
          scrollContainer, stroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
