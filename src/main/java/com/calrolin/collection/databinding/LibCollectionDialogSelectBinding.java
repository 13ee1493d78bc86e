/*
 * Wraps the views of R.layout._lib_collection_dialog_select in typed final fields. An inflate
 * overload builds the layout, or a caller passes an existing root straight to bind. bind casts
 * that root to ConstraintLayout and resolves six required children by id. It stops at the first
 * one not found and throws a NullPointerException naming it. When all six are found, they go to
 * the private constructor together with the root.
 */
package com.calrolin.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.collection.R;

public final class LibCollectionDialogSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind uses the cast root rather than a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView selectBack;

  @NonNull
  public final LinearLayout selectBookmarksContainer;

  @NonNull
  public final TextView selectComplete;

  @NonNull
  public final TextView selectNew;

  @NonNull
  public final NestedScrollView selectSvBookmarks;

  @NonNull
  public final TextView selectTitle;

  private LibCollectionDialogSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView selectBack,
      @NonNull LinearLayout selectBookmarksContainer, @NonNull TextView selectComplete,
      @NonNull TextView selectNew, @NonNull NestedScrollView selectSvBookmarks,
      @NonNull TextView selectTitle) {
    this.rootView = rootView;
    this.container = container;
    this.selectBack = selectBack;
    this.selectBookmarksContainer = selectBookmarksContainer;
    this.selectComplete = selectComplete;
    this.selectNew = selectNew;
    this.selectSvBookmarks = selectSvBookmarks;
    this.selectTitle = selectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCollectionDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching, then adds the root itself if asked. The returned binding
   * therefore wraps the layout root, and a true attachToParent with a null parent throws at
   * addView.
   */
  @NonNull
  public static LibCollectionDialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._lib_collection_dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCollectionDialogSelectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-view message below.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The order of these six checks decides which id is reported when more than one view is
      // absent.
      id = R.id.select_back;
      ImageView selectBack = ViewBindings.findChildViewById(rootView, id);
      if (selectBack == null) {
        break missingId;
      }

      id = R.id.select_bookmarks_container;
      LinearLayout selectBookmarksContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectBookmarksContainer == null) {
        break missingId;
      }

      id = R.id.select_complete;
      TextView selectComplete = ViewBindings.findChildViewById(rootView, id);
      if (selectComplete == null) {
        break missingId;
      }

      id = R.id.select_new;
      TextView selectNew = ViewBindings.findChildViewById(rootView, id);
      if (selectNew == null) {
        break missingId;
      }

      id = R.id.select_sv_bookmarks;
      // The result is cast to the variable's type. A view with this id that is not a
      // NestedScrollView fails with ClassCastException, not with the missing-view exception.
      NestedScrollView selectSvBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (selectSvBookmarks == null) {
        break missingId;
      }

      id = R.id.select_title;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      return new LibCollectionDialogSelectBinding((ConstraintLayout) rootView, container,
          selectBack, selectBookmarksContainer, selectComplete, selectNew, selectSvBookmarks,
          selectTitle);
    }
    // id still holds the failed lookup; for example, if select_new is absent, the message ends
    // with the resource name for R.id.select_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
