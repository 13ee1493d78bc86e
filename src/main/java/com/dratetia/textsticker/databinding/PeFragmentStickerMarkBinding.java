/*
 * Binds R.layout.pe_fragment_sticker_mark, a ConstraintLayout holding an apply text view, a cancel
 * text view and a RecyclerView list. The inflate overloads produce the tree and pass it to bind.
 * bind checks the three children in that order and either builds the binding or throws with the
 * name of the first one not found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class PeFragmentStickerMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView stickerMarkApplyBtn;

  @NonNull
  public final TextView stickerMarkCancelBtn;

  @NonNull
  public final RecyclerView stickerMarkList;

  /**
   * Private, so instances come only from bind, which passes views it has already found.
   */
  private PeFragmentStickerMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stickerMarkApplyBtn, @NonNull TextView stickerMarkCancelBtn,
      @NonNull RecyclerView stickerMarkList) {
    this.rootView = rootView;
    this.stickerMarkApplyBtn = stickerMarkApplyBtn;
    this.stickerMarkCancelBtn = stickerMarkCancelBtn;
    this.stickerMarkList = stickerMarkList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentStickerMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentStickerMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation runs with attachment off. parent supplies layout params, and addView below
    // attaches only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_fragment_sticker_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentStickerMarkBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. If the apply button is present but the cancel button is not,
    // the list is never searched and the exception names sticker_mark_cancel_btn.
    missingId: {
      id = R.id.sticker_mark_apply_btn;
      TextView stickerMarkApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (stickerMarkApplyBtn == null) {
        break missingId;
      }

      id = R.id.sticker_mark_cancel_btn;
      TextView stickerMarkCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (stickerMarkCancelBtn == null) {
        break missingId;
      }

      id = R.id.sticker_mark_list;
      RecyclerView stickerMarkList = ViewBindings.findChildViewById(rootView, id);
      if (stickerMarkList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PeFragmentStickerMarkBinding((ConstraintLayout) rootView, stickerMarkApplyBtn,
          stickerMarkCancelBtn, stickerMarkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
