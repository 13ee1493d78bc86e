/*
 * Wraps the view_main_pop_title layout so callers reach its icon, icon card and text views as
 * typed fields instead of repeated lookups. Either inflate overload creates the view tree and
 * hands it to bind. Callers that already have the view call bind directly. bind finds the three
 * children and builds the only instance through the private constructor. All fields are final and
 * set once, so a binding always refers to the views it was built with.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ViewMainPopTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ptIcon;

  @NonNull
  public final CardView ptIconLayout;

  @NonNull
  public final TextView ptText;

  private ViewMainPopTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ptIcon,
      @NonNull CardView ptIconLayout, @NonNull TextView ptText) {
    this.rootView = rootView;
    this.ptIcon = ptIcon;
    this.ptIconLayout = ptIconLayout;
    this.ptText = ptText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainPopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so the root can take layout parameters from it; attaching is
    // left to the check below, so the view is never added twice.
    View root = inflater.inflate(R.layout.view_main_pop_title, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must pass a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPopTitleBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pt_icon;
      ImageView ptIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptIcon == null) {
        break missingId;
      }

      id = R.id.pt_icon_layout;
      CardView ptIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptIconLayout == null) {
        break missingId;
      }

      id = R.id.pt_text;
      TextView ptText = ViewBindings.findChildViewById(rootView, id);
      if (ptText == null) {
        break missingId;
      }

      return new ViewMainPopTitleBinding((LinearLayout) rootView, ptIcon, ptIconLayout, ptText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
