/*
 * Wraps the views of R.layout._lib_collection_dialog_create in typed final fields, so callers use
 * them without their own findViewById calls. Either inflate overload builds the layout and passes
 * its root to bind. bind looks up five required children by id, checks each for null, and hands
 * them with the root to the private constructor. A missing child stops bind with a
 * NullPointerException that names the id.
 */
package com.calrolin.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.collection.R;

public final class LibCollectionDialogCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView newBack;

  @NonNull
  public final TextView newDone;

  @NonNull
  public final EditText newEdt;

  @NonNull
  public final TextView newEdtFlag;

  @NonNull
  public final SwitchCompat newPrivate;

  private LibCollectionDialogCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView newBack, @NonNull TextView newDone,
      @NonNull EditText newEdt, @NonNull TextView newEdtFlag, @NonNull SwitchCompat newPrivate) {
    this.rootView = rootView;
    this.container = container;
    this.newBack = newBack;
    this.newDone = newDone;
    this.newEdt = newEdt;
    this.newEdtFlag = newEdtFlag;
    this.newPrivate = newPrivate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCollectionDialogCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so bind gets the layout's own root
   * and parent only supplies layout parameters. If attachToParent is true, parent must not be null
   * or addView throws.
   */
  @NonNull
  public static LibCollectionDialogCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._lib_collection_dialog_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCollectionDialogCreateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout; any other root type fails here with a
      // ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The lookups run in this order, so if several views are missing only the first one is
      // reported.
      id = R.id.new_back;
      ImageView newBack = ViewBindings.findChildViewById(rootView, id);
      if (newBack == null) {
        break missingId;
      }

      id = R.id.new_done;
      TextView newDone = ViewBindings.findChildViewById(rootView, id);
      if (newDone == null) {
        break missingId;
      }

      id = R.id.new_edt;
      EditText newEdt = ViewBindings.findChildViewById(rootView, id);
      if (newEdt == null) {
        break missingId;
      }

      id = R.id.new_edt_flag;
      TextView newEdtFlag = ViewBindings.findChildViewById(rootView, id);
      if (newEdtFlag == null) {
        break missingId;
      }

      id = R.id.new_private;
      SwitchCompat newPrivate = ViewBindings.findChildViewById(rootView, id);
      if (newPrivate == null) {
        break missingId;
      }

      return new LibCollectionDialogCreateBinding((ConstraintLayout) rootView, container, newBack,
          newDone, newEdt, newEdtFlag, newPrivate);
    }
    // Reached only by a break, while id still holds the lookup that failed. For example, if
    // new_edt is absent, id equals R.id.new_edt and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
