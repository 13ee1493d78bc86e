/*
 * Binds the uikit_dialog_default layout: a close icon, title and content texts, and negative and
 * positive text buttons under a FrameLayout root. inflate creates the tree, and bind resolves the
 * five children by id in a fixed order. bind throws with the name of the first absent child. The
 * private constructor only stores the views, and callers then use the public final fields
 * directly.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.ITextView;

public final class UikitDialogDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ITextView dialogContent;

  @NonNull
  public final ITextView dialogTitle;

  @NonNull
  public final ITextView negative;

  @NonNull
  public final ITextView positive;

  private UikitDialogDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dialogClose, @NonNull ITextView dialogContent,
      @NonNull ITextView dialogTitle, @NonNull ITextView negative, @NonNull ITextView positive) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and gets no layout params generated from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitDialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root for bind. Attaching is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.uikit_dialog_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitDialogDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The lookups go close, content, title, negative, positive. The first null one ends the block,
    // and the later views are not searched.
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      ITextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      ITextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.negative;
      ITextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      ITextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The FrameLayout cast is unchecked, so a root of another type throws ClassCastException
      // here.
      return new UikitDialogDefaultBinding((FrameLayout) rootView, dialogClose, dialogContent,
          dialogTitle, negative, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the negative button is absent, the message ends with the
    // package-qualified name of id/negative.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
