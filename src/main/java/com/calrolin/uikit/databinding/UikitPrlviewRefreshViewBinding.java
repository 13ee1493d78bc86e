/*
 * Binds the pull-to-refresh header layout, a LinearLayout with a loading indicator and a tips text
 * view. Inflation always happens detached, then the root is optionally added to the parent, and
 * bind resolves the two children in order, throwing with the resource name of whichever is missing
 * first.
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
import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.calrolin.uikit.widget.ITextView;

public final class UikitPrlviewRefreshViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final ITextView tipsView;

  private UikitPrlviewRefreshViewBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull ITextView tipsView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitPrlviewRefreshViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitPrlviewRefreshViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it; the view is added by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uikit_prlview_refresh_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitPrlviewRefreshViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // progress_bar is checked before tips_view, so if both are missing the message names
      // progress_bar.
      id = R.id.progress_bar;
      AVLoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tips_view;
      ITextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // bind works only on a LinearLayout root; another root type fails at this cast with
      // ClassCastException.
      return new UikitPrlviewRefreshViewBinding((LinearLayout) rootView, progressBar, tipsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
