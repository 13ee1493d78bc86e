/*
 * Holds typed references to the root ConstraintLayout and seven children of the
 * _lib_derivative_activity_h5 layout. These are the back button frame, close image, progress bar,
 * SwipeRefreshLayout, title text, top area and web content frame. Both inflate overloads inflate
 * the layout and call bind, which resolves each child by id in a fixed order. bind returns a fully
 * populated binding or throws, naming the first id it could not find. The fields are final and are
 * assigned only by the private constructor.
 */
package com.calrolin.libs.recovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.libs.recovery.R;

@SuppressWarnings("all")
public final class LibDerivativeActivityH5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backBtn;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the SwipeRefreshLayout, so a view placed directly inside it receives the gestures it
   * intercepts.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topArea;

  /**
   * A frame inside the layout, as opposed to a view created by this class, so any content placed
   * here has to be added by the caller.
   */
  @NonNull
  public final FrameLayout wbContent;

  private LibDerivativeActivityH5Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backBtn, @NonNull AppCompatImageView close,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refresh,
      @NonNull TextView title, @NonNull LinearLayout topArea, @NonNull FrameLayout wbContent) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.close = close;
    this.progressBar = progressBar;
    this.refresh = refresh;
    this.title = title;
    this.topArea = topArea;
    this.wbContent = wbContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibDerivativeActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no container layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibDerivativeActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing over parent lets the inflater derive layout params for the root. Attaching is done
    // separately below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout._lib_derivative_activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibDerivativeActivityH5Binding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, and each failure breaks here with id left at the
    // failing value. If only progressBar and wbContent are absent, the exception names
    // progressBar, because back_btn and close pass and it is checked next.
    missingId: {
      id = R.id.back_btn;
      FrameLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_area;
      LinearLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.wb_content;
      FrameLayout wbContent = ViewBindings.findChildViewById(rootView, id);
      if (wbContent == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new LibDerivativeActivityH5Binding((ConstraintLayout) rootView, backBtn, close,
          progressBar, refresh, title, topArea, wbContent);
    }
    // Converts the failing numeric id into its resource name, so the exception says which view was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
