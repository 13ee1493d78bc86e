/*
 * Binds the dialog_anim_maker_exit layout, a ConstraintLayout root holding four TextViews and one
 * ImageView. A caller gets an instance only through inflate or bind. inflate creates the views,
 * optionally attaches them, then delegates to bind. bind resolves each id in a fixed order and
 * throws on the first one it cannot find. Once built, the fields stay tied to the same views for
 * the life of the binding.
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

public final class DialogAnimMakerExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView discard;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogAnimMakerExitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView discard, @NonNull ImageView edit, @NonNull TextView subtitle,
      @NonNull TextView title) {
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
    // Returns the same ConstraintLayout on every call; add or show this view, not a child field,
    // to display the whole layout.
    return rootView;
  }

  @NonNull
  public static DialogAnimMakerExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnimMakerExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater create layout params from it. Attachment is left to
    // the branch below, so the returned root is always the inflated view.
    View root = inflater.inflate(R.layout.dialog_anim_maker_exit, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnimMakerExitBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed check leaves the block with the missing view's id.
    int id;
    missingId: {
      // The order cancel, discard, edit, subtitle, title matters for errors: if both discard and
      // title are absent, only discard is reported, because the first failure exits the block.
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

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws.
      return new DialogAnimMakerExitBinding((ConstraintLayout) rootView, cancel, discard, edit,
          subtitle, title);
    }
    // Unlike the earlier lookups, a bad id here does not return null. The lookup fails while
    // building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
