/*
 * Binds the fragment_permission_confirm_alert layout, rooted in a LinearLayout, to its two
 * required children: allowBtn, a CardView, and denyBtn, a TextView. inflate builds the view tree
 * and hands it to bind. bind looks up allow_btn first and deny_btn second. A missing view ends in
 * a NullPointerException that names it.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.libs.stickerpackuser.R;

public final class FragmentPermissionConfirmAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView allowBtn;

  @NonNull
  public final TextView denyBtn;

  /**
   * Private, so only bind constructs it, after both children have been found.
   */
  private FragmentPermissionConfirmAlertBinding(@NonNull LinearLayout rootView,
      @NonNull CardView allowBtn, @NonNull TextView denyBtn) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.denyBtn = denyBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionConfirmAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionConfirmAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; any attaching happens in the next step, once the view is
    // built.
    View root = inflater.inflate(R.layout.fragment_permission_confirm_alert, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionConfirmAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allow_btn;
      CardView allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.deny_btn;
      // Compared with null only after the cast to TextView, so a wrong view type fails here with
      // ClassCastException instead.
      TextView denyBtn = ViewBindings.findChildViewById(rootView, id);
      if (denyBtn == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level element to be a LinearLayout.
      return new FragmentPermissionConfirmAlertBinding((LinearLayout) rootView, allowBtn, denyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
