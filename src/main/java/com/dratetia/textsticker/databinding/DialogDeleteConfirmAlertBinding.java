/*
 * Binds the dialog_delete_confirm_alert layout: a FrameLayout root containing block_btn,
 * cancel_btn and container, all FrameLayouts. inflate builds the tree and passes it to bind. bind
 * looks up each id in turn. It constructs the binding only when all three resolve, and otherwise
 * throws naming the first missing one.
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

public final class DialogDeleteConfirmAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout blockBtn;

  @NonNull
  public final FrameLayout cancelBtn;

  /**
   * This is a child found by id below the root. It is a separate view from rootView even though
   * both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout container;

  private DialogDeleteConfirmAlertBinding(@NonNull FrameLayout rootView,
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
  public static DialogDeleteConfirmAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteConfirmAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params from the parent while still
    // returning the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_delete_confirm_alert, parent, false);
    // Manual attachment means the binding is built the same way whether or not the view is
    // attached. A null parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteConfirmAlertBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed check leaves the block with the missing view's id.
    int id;
    missingId: {
      // All three children share the FrameLayout type, so the typed lookups only confirm that each
      // id exists, not which view it is.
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

      // Requires the layout's root element to be a FrameLayout; otherwise this cast throws
      // ClassCastException.
      return new DialogDeleteConfirmAlertBinding((FrameLayout) rootView, blockBtn, cancelBtn,
          container);
    }
    // If blockBtn and container are both missing, id is still R.id.block_btn, so only block_btn is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
