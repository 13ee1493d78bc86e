/*
 * Holds typed references to the views of the bootstrap_button layout: its LinearLayout root and
 * three ITextView labels. Every inflate overload ends in bind, which can also wrap a view inflated
 * elsewhere. bind finds all three labels before building the holder, so a returned instance never
 * has a null field.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.ITextView;

public final class BootstrapButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ITextView lblLeft;

  @NonNull
  public final ITextView lblMiddle;

  @NonNull
  public final ITextView lblRight;

  private BootstrapButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout_2,
      @NonNull ITextView lblLeft, @NonNull ITextView lblMiddle, @NonNull ITextView lblRight) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.lblLeft = lblLeft;
    this.lblMiddle = lblMiddle;
    this.lblRight = lblRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BootstrapButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BootstrapButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the inflated root instead of the parent, while
    // parent still shapes the root's layout params. Callers that pass attachToParent true must
    // supply a non-null parent.
    View root = inflater.inflate(R.layout.bootstrap_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BootstrapButtonBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, so breaking out of this block lets the code below name
    // whichever label was missing first.
    missingId: {
      // layout_2 is the root itself, and the cast runs before any lookup, so a root that is not a
      // LinearLayout fails with ClassCastException.
      LinearLayout layout_2 = (LinearLayout) rootView;

      id = R.id.lblLeft;
      ITextView lblLeft = ViewBindings.findChildViewById(rootView, id);
      if (lblLeft == null) {
        break missingId;
      }

      id = R.id.lblMiddle;
      ITextView lblMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lblMiddle == null) {
        break missingId;
      }

      id = R.id.lblRight;
      ITextView lblRight = ViewBindings.findChildViewById(rootView, id);
      if (lblRight == null) {
        break missingId;
      }

      return new BootstrapButtonBinding((LinearLayout) rootView, layout_2, lblLeft, lblMiddle,
          lblRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
