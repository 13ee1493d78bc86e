/*
 * Binds the warning layout R.layout.dialog_wa_sticker_warning to its FrameLayout root, a close_btn
 * FrameLayout and a message TextView. Both inflate overloads finish in bind, which returns a
 * binding only when both children exist and otherwise throws with the missing child's resource
 * name.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogWaStickerWarningBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout closeBtn;

  /**
   * TextView found under the id message; this class only holds it and sets no text.
   */
  @NonNull
  public final TextView message;

  private DialogWaStickerWarningBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout closeBtn, @NonNull TextView message) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaStickerWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaStickerWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so bind receives the inflated root itself. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_wa_sticker_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaStickerWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With close_btn found but message missing, the block exits with id equal to R.id.message.
    missingId: {
      id = R.id.close_btn;
      FrameLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new DialogWaStickerWarningBinding((FrameLayout) rootView, closeBtn, message);
    }
    // Converts the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
