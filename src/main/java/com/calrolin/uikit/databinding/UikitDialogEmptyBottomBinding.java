/*
 * Binds uikit_dialog_empty_bottom: a LinearLayout content_layout inside a RelativeLayout root.
 * inflate creates the views, bind finds the single child by id, and the constructor stores both.
 * Callers reach the container through the public final field.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;

public final class UikitDialogEmptyBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private UikitDialogEmptyBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitDialogEmptyBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitDialogEmptyBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root suitable layout params. Adding it
    // afterwards keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.uikit_dialog_empty_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitDialogEmptyBottomBinding bind(@NonNull View rootView) {
    int id = R.id.content_layout;
    // The generic result is checked against LinearLayout at this assignment. If the view with this
    // id has another type, the call fails with ClassCastException, not with the missing-view
    // error.
    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout == null) {
      // A missing child is reported with the package-qualified id name, e.g. ending in
      // id/content_layout.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a RelativeLayout, because the cast is not checked beforehand.
    return new UikitDialogEmptyBottomBinding((RelativeLayout) rootView, contentLayout);
  }
}
