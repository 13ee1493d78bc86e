/*
 * Gives typed access to the two child views of the user_login_v2_dialog_tip layout, an icon
 * ImageView and a title TextView. Both inflate overloads inflate that layout and then call bind.
 * bind finds the children by id, icon first, and throws a NullPointerException naming the first id
 * it cannot find.
 */
package com.calrolin.libs.stickerpackuser.databinding;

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

import com.calrolin.libs.stickerpackuser.R;

public final class UserLoginV2DialogTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleIv;

  private UserLoginV2DialogTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconIv,
      @NonNull TextView titleIv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.titleIv = titleIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLoginV2DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLoginV2DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens in the next step; a null
    // parent with attachToParent true therefore fails in addView.
    View root = inflater.inflate(R.layout.user_login_v2_dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLoginV2DialogTipBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the missing view; if both views are
    // missing, only icon_iv is reported.
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_iv;
      TextView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new UserLoginV2DialogTipBinding((FrameLayout) rootView, iconIv, titleIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
