/*
 * Gives typed access to three views of the fragment_editor_save_tag layout: a back button, a
 * content container and a done button, under a FrameLayout root. The inflate overloads inflate the
 * layout and end in bind. bind checks the ids in order and throws, naming the first missing one,
 * before any binding is built.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentEditorSaveTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout doneBtn;

  /**
   * Private; bind is the only caller, after all three lookups have succeeded.
   */
  private FragmentEditorSaveTagBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout backBtn,
      @NonNull FrameLayout container, @NonNull FrameLayout doneBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.container = container;
    this.doneBtn = doneBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorSaveTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorSaveTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching happens
    // below, and only when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_editor_save_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorSaveTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block to the exception code, with id holding the
    // missing view's id.
    missingId: {
      id = R.id.back_btn;
      LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.done_btn;
      FrameLayout doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, unlike the ConstraintLayout roots of the other save
      // screens, or the cast throws a ClassCastException.
      return new FragmentEditorSaveTagBinding((FrameLayout) rootView, backBtn, container, doneBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
