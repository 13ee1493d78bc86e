/*
 * Inflates or wraps the header_style_mine layout and exposes two CardView children looked up by
 * id. Inflation always ends in bind, which checks added_btn first and new_btn second and throws a
 * NullPointerException naming the first one absent; the root must be a LinearLayout.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class HeaderStyleMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addedBtn;

  @NonNull
  public final CardView newBtn;

  private HeaderStyleMineBinding(@NonNull LinearLayout rootView, @NonNull CardView addedBtn,
      @NonNull CardView newBtn) {
    this.rootView = rootView;
    this.addedBtn = addedBtn;
    this.newBtn = newBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderStyleMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderStyleMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own view, which bind needs;
    // attaching happens afterwards only on request.
    View root = inflater.inflate(R.layout.header_style_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderStyleMineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // If both buttons are missing, only added_btn is reported, since the block is left at the
    // first null.
    missingId: {
      id = R.id.added_btn;
      CardView addedBtn = ViewBindings.findChildViewById(rootView, id);
      if (addedBtn == null) {
        break missingId;
      }

      id = R.id.new_btn;
      CardView newBtn = ViewBindings.findChildViewById(rootView, id);
      if (newBtn == null) {
        break missingId;
      }

      return new HeaderStyleMineBinding((LinearLayout) rootView, addedBtn, newBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
