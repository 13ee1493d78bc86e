/*
 * Builds the activity_superman_pack screen's view tree and holds typed references to it. The
 * inflate methods create the tree without attaching it, add it to a parent only on request, and
 * then pass it to bind. bind looks up the one required child, the parent LinearLayout, and returns
 * it together with the scrolling root.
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

public final class ActivitySupermanPackBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout parent;

  private ActivitySupermanPackBinding(@NonNull NestedScrollView rootView,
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
  public static ActivitySupermanPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupermanPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a supplied parent provide layout parameters without attaching the view;
    // attaching happens only on the next line.
    View root = inflater.inflate(R.layout.activity_superman_pack, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupermanPackBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a NestedScrollView; any other type throws
      // ClassCastException here.
      return new ActivitySupermanPackBinding((NestedScrollView) rootView, parent);
    }
    // This is reached only through break, and id still holds the ID of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
