/*
 * Binds uikit_dialog_progress: a close icon, an AVLoadingIndicatorView and a tip text under a
 * LinearLayout root. inflate creates the views, and bind looks up the three children by id in a
 * fixed order, stopping at the first that is absent. The exception names that child. A returned
 * binding therefore holds every view.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.calrolin.uikit.widget.ITextView;

public final class UikitDialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final ITextView tip;

  private UikitDialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull AVLoadingIndicatorView loading,
      @NonNull ITextView tip) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.loading = loading;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. addView below attaches the root itself, so bind
    // sees the layout's root, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.uikit_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitDialogProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The lookups run close_btn, loading, tip. If close_btn is missing, the other two are never
    // searched and the message names close_btn.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tip;
      ITextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, and a non-LinearLayout root
      // throws ClassCastException here.
      return new UikitDialogProgressBinding((LinearLayout) rootView, closeBtn, loading, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
