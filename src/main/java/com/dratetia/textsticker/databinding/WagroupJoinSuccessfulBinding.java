/*
 * Wraps the wagroup_join_successful layout, whose only bound view is its LinearLayout root.
 * inflate builds the tree and passes the root to bind, which rejects null and casts the root. With
 * no child ids to look up, the only ways bind can fail are a null argument or a root of the wrong
 * type.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class WagroupJoinSuccessfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Takes only the root, because the layout contributes no child fields.
   */
  private WagroupJoinSuccessfulBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WagroupJoinSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WagroupJoinSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the LinearLayout root is what comes back; attaching
    // follows below and needs a non-null parent.
    View root = inflater.inflate(R.layout.wagroup_join_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WagroupJoinSuccessfulBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time; this check gives a NullPointerException
    // with the message rootView instead of a failure later on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout causes a ClassCastException here.
    return new WagroupJoinSuccessfulBinding((LinearLayout) rootView);
  }
}
