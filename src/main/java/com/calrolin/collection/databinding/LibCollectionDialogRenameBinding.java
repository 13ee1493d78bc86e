/*
 * Wraps the views of R.layout._lib_collection_dialog_rename in typed final fields. The inflate
 * overloads create the layout and pass its root to bind. bind casts the root, finds five required
 * children in a fixed order, and builds the binding through the private constructor. If any child
 * is absent, bind throws a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.collection.R;

public final class LibCollectionDialogRenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Typed only as View, so any view class carrying the placeholder id is accepted.
   */
  @NonNull
  public final View placeholder;

  private LibCollectionDialogRenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView newBack, @NonNull TextView newDone,
      @NonNull EditText newEdt, @NonNull TextView newEdtFlag, @NonNull View placeholder) {
    this.rootView = rootView;
    this.container = container;
    this.newBack = newBack;
    this.newDone = newDone;
    this.newEdt = newEdt;
    this.newEdtFlag = newEdtFlag;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCollectionDialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. The view is added by hand after
   * inflation, so the root passed to bind is the layout root and not the parent.
   */
  @NonNull
  public static LibCollectionDialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._lib_collection_dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCollectionDialogRenameBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Casts the root, so container and rootView refer to one object. A root of another type
      // throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      // This is checked last, so if it is missing together with an earlier view, the earlier id is
      // the one reported.
      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      return new LibCollectionDialogRenameBinding((ConstraintLayout) rootView, container, newBack,
          newDone, newEdt, newEdtFlag, placeholder);
    }
    // Uses the id from the failed lookup; for example, a layout without new_done yields a message
    // ending in that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
