/*
 * Gives typed access to the three views of the dialog_pack_make_connect_fail layout, the fail
 * area, the retry button and the title, under a FrameLayout root. Both inflate overloads funnel
 * into bind, which looks the views up in order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;

public final class DialogPackMakeConnectFailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout failArea;

  @NonNull
  public final CardBtn retryBtn;

  @NonNull
  public final TextView title;

  private DialogPackMakeConnectFailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout failArea, @NonNull CardBtn retryBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.failArea = failArea;
    this.retryBtn = retryBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackMakeConnectFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackMakeConnectFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pack_make_connect_fail, parent, false);
    // Attachment is done here rather than by the inflater, and a true flag requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackMakeConnectFailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fail_area;
      LinearLayout failArea = ViewBindings.findChildViewById(rootView, id);
      if (failArea == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      CardBtn retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after fail_area, retry_btn and title were all found. The cast requires a
      // FrameLayout root.
      return new DialogPackMakeConnectFailBinding((FrameLayout) rootView, failArea, retryBtn,
          title);
    }
    // id still holds the lookup that broke out, so getResourceName turns it into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
