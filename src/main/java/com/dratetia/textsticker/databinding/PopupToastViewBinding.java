/*
 * Binds a popup layout with a RelativeLayout root. inflate builds R.layout.popup_toast_view, and
 * bind finds five required children. It uses the same tip_button, tip_close, tip_icon and tip_text
 * ids as PopupCommonViewBinding, plus text_msg, which is checked first. Each lookup must succeed
 * before the next runs, so a returned binding has all five views set.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class PopupToastViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final TextView tipButton;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipText;

  private PopupToastViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView textMsg,
      @NonNull TextView tipButton, @NonNull ImageView tipClose, @NonNull ImageView tipIcon,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.textMsg = textMsg;
    this.tipButton = tipButton;
    this.tipClose = tipClose;
    this.tipIcon = tipIcon;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation. The root is added below, and only if
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.popup_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupToastViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first miss, and id tells which one failed. If text_msg is absent,
    // the tip_* views are never searched and text_msg is named in the message.
    missingId: {
      id = R.id.text_msg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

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

      // The root is cast without a check, so bind needs a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new PopupToastViewBinding((RelativeLayout) rootView, textMsg, tipButton, tipClose,
          tipIcon, tipText);
    }
    // getResourceName turns the failing id into package:type/name text so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
