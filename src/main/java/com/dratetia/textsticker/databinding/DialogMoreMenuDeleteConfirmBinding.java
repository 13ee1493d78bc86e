/*
 * Gives typed access to the dialog_more_menu_delete_confirm layout: a ConstraintLayout root
 * holding cancel and discard text views, an image, a subtitle and a title. Views enter through
 * inflate or directly through bind. bind either collects all five children into a new instance or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogMoreMenuDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView discard;

  /**
   * bind assigns the looked-up view to an ImageView variable, so a view of another type under the
   * edit ID fails with ClassCastException at that assignment.
   */
  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogMoreMenuDeleteConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView discard, @NonNull ImageView edit,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.discard = discard;
    this.edit = edit;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreMenuDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreMenuDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the returned
    // view the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_more_menu_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreMenuDeleteConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // Lookups go cancel, discard, edit, subtitle, title; with only subtitle and title absent, the
    // sequence stops at subtitle and the exception names it.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.discard;
      TextView discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of the wrong type is detected only after every
      // child has been found.
      return new DialogMoreMenuDeleteConfirmBinding((ConstraintLayout) rootView, cancel, discard,
          edit, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
