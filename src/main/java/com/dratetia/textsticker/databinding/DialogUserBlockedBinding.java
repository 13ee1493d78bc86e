/*
 * Binds the blocked-user layout R.layout.dialog_user_blocked, which has no child views to look up,
 * so the binding holds only its FrameLayout root. Both inflate overloads pass the inflated view
 * through bind.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class DialogUserBlockedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogUserBlockedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_blocked, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserBlockedBinding bind(@NonNull View rootView) {
    // No child lookups run here, so this check is the only null guard before the FrameLayout cast;
    // a non-FrameLayout root throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogUserBlockedBinding((FrameLayout) rootView);
  }
}
