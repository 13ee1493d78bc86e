/*
 * Binds uikit_dialog_empty, whose only required child is the CardView content_layout inside a
 * RelativeLayout root. inflate builds the tree and passes it to bind. bind either returns a
 * complete binding or throws naming the missing card.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;

public final class UikitDialogEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView contentLayout;

  private UikitDialogEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitDialogEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitDialogEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The manual addView keeps the inflated root, not
    // parent, as the view that bind receives. It requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uikit_dialog_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitDialogEmptyBinding bind(@NonNull View rootView) {
    // There is only one required view, so the check throws directly instead of breaking out of a
    // labeled block.
    int id = R.id.content_layout;
    CardView contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The RelativeLayout cast is unchecked. Any other root type throws ClassCastException.
    return new UikitDialogEmptyBinding((RelativeLayout) rootView, contentLayout);
  }
}
