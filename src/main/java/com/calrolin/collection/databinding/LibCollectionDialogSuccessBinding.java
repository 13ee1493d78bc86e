/*
 * Wraps the views of R.layout._lib_collection_dialog_success in typed final fields. inflate builds
 * the layout and passes its root to bind. bind finds three required children by id and passes them
 * with the root to the private constructor, or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.calrolin.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.collection.R;

public final class LibCollectionDialogSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here this is a child found by R.id.container under the root, so it is a separate view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView successSubtitle;

  @NonNull
  public final TextView successTitle;

  private LibCollectionDialogSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView successSubtitle,
      @NonNull TextView successTitle) {
    this.rootView = rootView;
    this.container = container;
    this.successSubtitle = successSubtitle;
    this.successTitle = successTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCollectionDialogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibCollectionDialogSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._lib_collection_dialog_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCollectionDialogSuccessBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Because container is searched among the root's descendants, a layout whose only view with
      // this id is the root itself reports container as missing.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.success_subtitle;
      TextView successSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (successSubtitle == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all three lookups succeed.
      return new LibCollectionDialogSuccessBinding((ConstraintLayout) rootView, container,
          successSubtitle, successTitle);
    }
    // id holds the lookup that failed; for example, a missing success_title gives a message ending
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
