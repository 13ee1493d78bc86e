/*
 * Binds the activity_superman_fucntions layout, whose root is a NestedScrollView, to a single
 * LinearLayout child. inflate builds the layout and calls bind. With just one lookup, bind checks
 * that child directly and throws a NullPointerException naming its id if it is absent, instead of
 * using a labelled block.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ActivitySupermanFucntionsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The one child this binding exposes, found by id beneath the scroll-view root.
   */
  @NonNull
  public final LinearLayout parent;

  private ActivitySupermanFucntionsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout parent) {
    this.rootView = rootView;
    this.parent = parent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupermanFucntionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced only when attachToParent is true, so passing null is fine with false.
   */
  @NonNull
  public static ActivitySupermanFucntionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_superman_fucntions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupermanFucntionsBinding bind(@NonNull View rootView) {
    int id = R.id.parent;
    LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
    if (parent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a NestedScrollView; any other root type throws
    // ClassCastException here.
    return new ActivitySupermanFucntionsBinding((NestedScrollView) rootView, parent);
  }
}
