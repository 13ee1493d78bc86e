/*
 * Binds a selectable row laid out as a RelativeLayout with left and right text views and a bottom
 * divider. Inflation is done detached and the root is added to the parent only when asked. bind
 * resolves the three children in a fixed order and throws naming the first ID that is not found,
 * so later children are never searched once one fails.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.ITextView;
import com.calrolin.uikit.widget.LineDivider;

public final class UikitSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineDivider bottomLine;

  @NonNull
  public final ITextView leftText;

  @NonNull
  public final ITextView rightText;

  private UikitSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LineDivider bottomLine, @NonNull ITextView leftText, @NonNull ITextView rightText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that the explicit addView below is the only attachment; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.uikit_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bottom_line, left_text, right_text; if left_text is missing, id still holds
    // left_text when the block is left and right_text is never searched.
    missingId: {
      id = R.id.bottom_line;
      LineDivider bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.left_text;
      ITextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      ITextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of another type throws
      // ClassCastException after all three lookups succeed.
      return new UikitSelectItemBinding((RelativeLayout) rootView, bottomLine, leftText, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
