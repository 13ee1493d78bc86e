/*
 * Binds the progress-button layout, but unlike the other bindings here it has only one inflate,
 * and that one always attaches. R.layout.progress_btn is inflated into the caller's parent, and
 * then the parent itself is bound. As a result, getRoot returns the container the caller passed,
 * not a view created from the layout.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

import java.util.Objects;

public final class ProgressBtnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar operateProgress;

  @NonNull
  public final TextView operateText;

  private ProgressBtnBinding(@NonNull View rootView, @NonNull ProgressBar operateProgress,
      @NonNull TextView operateText) {
    this.rootView = rootView;
    this.operateProgress = operateProgress;
    this.operateText = operateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent. That is why bind then
    // searches parent for operate_progress and operate_text.
    inflater.inflate(R.layout.progress_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.operate_progress;
      ProgressBar operateProgress = ViewBindings.findChildViewById(rootView, id);
      if (operateProgress == null) {
        break missingId;
      }

      id = R.id.operate_text;
      TextView operateText = ViewBindings.findChildViewById(rootView, id);
      if (operateText == null) {
        break missingId;
      }

      // There is no cast: the root is kept as a plain View because it can be whatever container
      // the caller passed to inflate or bind.
      return new ProgressBtnBinding(rootView, operateProgress, operateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
