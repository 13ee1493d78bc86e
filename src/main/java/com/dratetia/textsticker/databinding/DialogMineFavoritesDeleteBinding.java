/*
 * Binds the dialog_mine_favorites_delete layout, a CardView with an icon, a title, a desc text, a
 * divider line and two text actions, cancel and delete. inflate creates the card detached,
 * attaches it only when asked, and hands it to bind. bind resolves the six children in a fixed
 * order and throws with the resource name of the first one missing. The caller then fills the
 * texts and sets click handling on cancel and delete.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogMineFavoritesDeleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  /**
   * line is typed as plain View, so any widget placed under R.id.line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  private DialogMineFavoritesDeleteBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView delete, @NonNull TextView desc, @NonNull ImageView icon, @NonNull View line,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.desc = desc;
    this.icon = icon;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMineFavoritesDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMineFavoritesDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a given parent supplies only layout parameters; the branch below does the
    // attaching.
    View root = inflater.inflate(R.layout.dialog_mine_favorites_delete, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMineFavoritesDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The order is cancel, delete, desc, icon, line, title; with several IDs missing, only the
      // first in this order appears in the exception.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      // Because the target type is View, this lookup can fail only when the ID is absent, never
      // because of a type mismatch.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check and must be a CardView, or ClassCastException is thrown.
      return new DialogMineFavoritesDeleteBinding((CardView) rootView, cancel, delete, desc, icon,
          line, title);
    }
    // id holds the ID of the failed lookup, because each ID is assigned just before its own
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
