/*
 * Wraps the activity_emotion_editor layout, whose FrameLayout root holds one required FrameLayout
 * found by the id main_container. inflate builds the tree and passes it to bind, which throws
 * NullPointerException naming main_container if that view cannot be found.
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

public final class ActivityEmotionEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  private ActivityEmotionEditorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmotionEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmotionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; the root is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_emotion_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmotionEditorBinding bind(@NonNull View rootView) {
    // Unlike the common layouts, mainContainer here comes from a lookup by id and is not the root
    // itself, so it is a separate view from the one that getRoot() returns.
    FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
    if (mainContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.main_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the lookup succeeds, so a root that is not a FrameLayout throws
    // ClassCastException here.
    return new ActivityEmotionEditorBinding((FrameLayout) rootView, mainContainer);
  }
}
