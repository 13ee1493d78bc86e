/*
 * Binds a small popup layout with a FrameLayout root. inflate builds R.layout.popup_common_view,
 * and bind checks four required children in order: tip_button, tip_close, tip_icon and tip_text.
 * It returns a holder with all four plus the root, or throws on the first one it cannot find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class PopupCommonViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tipButton;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipText;

  private PopupCommonViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tipButton,
      @NonNull ImageView tipClose, @NonNull ImageView tipIcon, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.tipButton = tipButton;
    this.tipClose = tipClose;
    this.tipIcon = tipIcon;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets LayoutParams, not to attach it. Attaching happens
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_common_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommonViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Because id is set
    // before each search, that path knows which view was missing; for example, a missing tip_icon
    // reports tip_icon even though tip_button and tip_close were found.
    missingId: {
      id = R.id.tip_button;
      TextView tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // This fails with ClassCastException, not the missing-view exception, if the root is not a
      // FrameLayout.
      return new PopupCommonViewBinding((FrameLayout) rootView, tipButton, tipClose, tipIcon,
          tipText);
    }
    // This is reached only by a break, so id here is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
