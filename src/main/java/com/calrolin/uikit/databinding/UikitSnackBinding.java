/*
 * Binds the snack message layout: a LinearLayout root that also serves as the bar, with a button
 * and a message text view inside. Both inflate overloads inflate detached, optionally attach, then
 * call bind, which needs only the two text views to be found.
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

public final class UikitSnackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout snackBar;

  @NonNull
  public final ITextView snackButton;

  @NonNull
  public final ITextView snackMessage;

  private UikitSnackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout snackBar,
      @NonNull ITextView snackButton, @NonNull ITextView snackMessage) {
    this.rootView = rootView;
    this.snackBar = snackBar;
    this.snackButton = snackButton;
    this.snackMessage = snackMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitSnackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the snack root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitSnackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.uikit_snack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitSnackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bar is the root itself, not a child looked up by ID, so it can never be the missing
      // view; snackBar and getRoot() return the same object.
      LinearLayout snackBar = (LinearLayout) rootView;

      id = R.id.snackButton;
      ITextView snackButton = ViewBindings.findChildViewById(rootView, id);
      if (snackButton == null) {
        break missingId;
      }

      // snackButton is checked first, so when both text views are missing the message names
      // snackButton.
      id = R.id.snackMessage;
      ITextView snackMessage = ViewBindings.findChildViewById(rootView, id);
      if (snackMessage == null) {
        break missingId;
      }

      return new UikitSnackBinding((LinearLayout) rootView, snackBar, snackButton, snackMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
