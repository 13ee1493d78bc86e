/*
 * Binds the text-editing screen layout to typed fields. Either inflate overload builds
 * R.layout.pe_fragment_text_mark and passes its root to bind. bind finds the five required
 * children by id and stores them, with the root, in final fields. A caller can also call bind
 * directly on a tree it inflated itself. A missing child stops construction with an exception, so
 * a returned binding never holds a null view.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class PeFragmentTextMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final EditText stickerTextEdit;

  @NonNull
  public final RecyclerView textColorList;

  @NonNull
  public final TextView textFaceBtn;

  private PeFragmentTextMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyBtn, @NonNull TextView cancelBtn, @NonNull EditText stickerTextEdit,
      @NonNull RecyclerView textColorList, @NonNull TextView textFaceBtn) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.cancelBtn = cancelBtn;
    this.stickerTextEdit = stickerTextEdit;
    this.textColorList = textColorList;
    this.textFaceBtn = textFaceBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentTextMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container turns the root's layout_* attributes into LayoutParams. Use
    // the three-argument form when the view will go inside a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentTextMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply LayoutParams for the root. Attaching happens by
    // hand below, so a non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pe_fragment_text_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentTextMarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found.
    // For example, if apply_btn is found but cancel_btn is not, the message reports cancel_btn.
    missingId: {
      id = R.id.apply_btn;
      TextView applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.sticker_text_edit;
      EditText stickerTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (stickerTextEdit == null) {
        break missingId;
      }

      id = R.id.text_color_list;
      RecyclerView textColorList = ViewBindings.findChildViewById(rootView, id);
      if (textColorList == null) {
        break missingId;
      }

      id = R.id.text_face_btn;
      TextView textFaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (textFaceBtn == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException if the given view is
      // not a ConstraintLayout.
      return new PeFragmentTextMarkBinding((ConstraintLayout) rootView, applyBtn, cancelBtn,
          stickerTextEdit, textColorList, textFaceBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
