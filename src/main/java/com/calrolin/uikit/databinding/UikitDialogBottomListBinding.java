/*
 * Gives typed access to the uikit_dialog_bottom_list layout: a title text, a cancel text button
 * and a LinearLayout item container under a RelativeLayout root. inflate builds the view tree and
 * hands its root to bind. bind resolves the three children in a fixed order, and it throws as soon
 * as one is absent, so no partly filled binding can exist.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.ITextView;

public final class UikitDialogBottomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ITextView cancelBtn;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ITextView title;

  private UikitDialogBottomListBinding(@NonNull RelativeLayout rootView,
      @NonNull ITextView cancelBtn, @NonNull LinearLayout itemContainer, @NonNull ITextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.itemContainer = itemContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitDialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitDialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only to produce layout params. Attaching happens through addView below,
    // so bind receives the inflated root and not parent. If attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.uikit_dialog_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitDialogBottomListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The lookups run cancel_btn, item_container, title. With both cancel_btn and title missing,
    // the message names cancel_btn.
    missingId: {
      id = R.id.cancel_btn;
      ITextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.title;
      ITextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type would be.
      return new UikitDialogBottomListBinding((RelativeLayout) rootView, cancelBtn, itemContainer,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
