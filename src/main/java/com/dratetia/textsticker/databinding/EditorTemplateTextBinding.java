/*
 * Gives typed access to the editor_template_text layout: a FrameLayout root and two EffectTextView
 * children. inflate expands the layout and forwards its root to bind. bind resolves text_1 and
 * then text_2 and builds the binding, or throws NullPointerException naming the first id not
 * found.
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
import com.bratelio.sticker.moudle.maker.sticker.template.EffectTextView;

public final class EditorTemplateTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EffectTextView text1;

  @NonNull
  public final EffectTextView text2;

  private EditorTemplateTextBinding(@NonNull FrameLayout rootView, @NonNull EffectTextView text1,
      @NonNull EffectTextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorTemplateTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, so the caller supplies
    // layout params when placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorTemplateTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_template_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both children must be present. With text_1 present and text_2 absent, the failure names
   * text_2, and the cast to FrameLayout runs only after both lookups succeed.
   */
  @NonNull
  public static EditorTemplateTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.text_1;
      EffectTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      EffectTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new EditorTemplateTextBinding((FrameLayout) rootView, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
