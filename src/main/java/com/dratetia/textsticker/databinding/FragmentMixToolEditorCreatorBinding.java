/*
 * Binds the fragment_mix_tool_editor_creator layout, a FrameLayout root with a StyleEditText and a
 * ConstraintLayout below it, to typed fields. bind looks up the edit text and the ConstraintLayout
 * by id, takes the root itself as textContainerFrame, and throws naming the first missing id. The
 * inflate overloads build the tree and pass its root to bind.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.photo.StyleEditText;

public final class FragmentMixToolEditorCreatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyleEditText text;

  @NonNull
  public final ConstraintLayout textContainer;

  /**
   * The same object as the root: bind assigns the root to this field, so rootView and
   * textContainerFrame always refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout textContainerFrame;

  private FragmentMixToolEditorCreatorBinding(@NonNull FrameLayout rootView,
      @NonNull StyleEditText text, @NonNull ConstraintLayout textContainer,
      @NonNull FrameLayout textContainerFrame) {
    this.rootView = rootView;
    this.text = text;
    this.textContainer = textContainer;
    this.textContainerFrame = textContainerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixToolEditorCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixToolEditorCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the result; attaching with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_mix_tool_editor_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixToolEditorCreatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.text;
      StyleEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_container;
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because findChildViewById looks only
      // below rootView and would never match the root itself. This step can fail only through the
      // cast.
      FrameLayout textContainerFrame = (FrameLayout) rootView;

      return new FragmentMixToolEditorCreatorBinding((FrameLayout) rootView, text, textContainer,
          textContainerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
