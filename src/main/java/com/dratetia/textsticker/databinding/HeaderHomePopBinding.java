/*
 * Wraps the header_home_pop layout, which exposes no child views, only its LinearLayout root.
 * Because there are no lookups, bind just checks the root for null and casts it. The inflate
 * overloads create the root and pass it to bind.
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

public final class HeaderHomePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HeaderHomePopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHomePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHomePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attach false returns the root itself; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.header_home_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHomePopBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a
    // NullPointerException named rootView instead of producing a binding whose getRoot returns
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no required children, the only failure left is a root that is not a LinearLayout, which
    // throws ClassCastException.
    return new HeaderHomePopBinding((LinearLayout) rootView);
  }
}
