/*
 * Binds the block-confirmation layout by inflating R.layout.dialog_user_block_confirm and finding
 * three required FrameLayout children below its FrameLayout root. bind throws a
 * NullPointerException naming the first child it cannot find, so a returned binding has all three
 * fields set.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogUserBlockConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blockBtn;

  @NonNull
  public final FrameLayout cancelBtn;

  /**
   * Found by id among the root's descendants like the two buttons, so it is a view distinct from
   * rootView.
   */
  @NonNull
  public final FrameLayout container;

  private DialogUserBlockConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout blockBtn, @NonNull FrameLayout cancelBtn,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.blockBtn = blockBtn;
    this.cancelBtn = cancelBtn;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserBlockConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserBlockConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a null parent combined with
    // attachToParent true fails at the addView call.
    View root = inflater.inflate(R.layout.dialog_user_block_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserBlockConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so the message after the block names the missing child. For
    // example, a layout lacking only container exits with id equal to R.id.container.
    missingId: {
      id = R.id.block_btn;
      FrameLayout blockBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      FrameLayout cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout runs only after all three children were found.
      return new DialogUserBlockConfirmBinding((FrameLayout) rootView, blockBtn, cancelBtn,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
