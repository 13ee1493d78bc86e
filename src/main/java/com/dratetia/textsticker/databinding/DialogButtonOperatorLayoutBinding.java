/*
 * Binds the dialog_button_operator_layout layout: a LinearLayout root with two TextViews,
 * quit_cancel and quit_ok. inflate creates the views and delegates to bind. bind returns a binding
 * only after both children are found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogButtonOperatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView quitCancel;

  @NonNull
  public final TextView quitOk;

  /**
   * Private, so instances come only from bind, which guarantees both TextViews were found.
   */
  private DialogButtonOperatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView quitCancel, @NonNull TextView quitOk) {
    this.rootView = rootView;
    this.quitCancel = quitCancel;
    this.quitOk = quitOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind expects to
    // be a LinearLayout.
    View root = inflater.inflate(R.layout.dialog_button_operator_layout, parent, false);
    // Attaching needs a real parent; addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonOperatorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed check leaves the block with the missing view's id.
    int id;
    missingId: {
      // quit_cancel is checked before quit_ok, so if both are missing, the error names
      // quit_cancel.
      id = R.id.quit_cancel;
      TextView quitCancel = ViewBindings.findChildViewById(rootView, id);
      if (quitCancel == null) {
        break missingId;
      }

      id = R.id.quit_ok;
      TextView quitOk = ViewBindings.findChildViewById(rootView, id);
      if (quitOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even when both
      // children exist.
      return new DialogButtonOperatorLayoutBinding((LinearLayout) rootView, quitCancel, quitOk);
    }
    // getResourceName turns the failing integer id back into a readable package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
