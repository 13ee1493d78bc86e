/*
 * Binds the view_user_common_header layout: a back image and two text views inside a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind resolves the
 * three children in the order back, title, right title, and returns a binding only when all three
 * exist. Otherwise it throws a NullPointerException carrying the resource name of the first one
 * that is missing.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ViewUserCommonHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView commonBack;

  @NonNull
  public final AppCompatTextView commonTitle;

  @NonNull
  public final AppCompatTextView rightTitle;

  /**
   * Private, so a binding can only come from bind, which guarantees none of these references is
   * null.
   */
  private ViewUserCommonHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView commonBack, @NonNull AppCompatTextView commonTitle,
      @NonNull AppCompatTextView rightTitle) {
    this.rootView = rootView;
    this.commonBack = commonBack;
    this.commonTitle = commonTitle;
    this.rightTitle = rightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the header detached with no parent layout params; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the header's own root rather than the parent, which
    // bind requires; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_user_common_header, parent, false);
    // Calls addView on parent, so parent must not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserCommonHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.common_back;
      AppCompatImageView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.common_title;
      AppCompatTextView commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.right_title;
      AppCompatTextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewUserCommonHeaderBinding((ConstraintLayout) rootView, commonBack, commonTitle,
          rightTitle);
    }
    // If common_title is the first view not found, id still equals R.id.common_title here, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
