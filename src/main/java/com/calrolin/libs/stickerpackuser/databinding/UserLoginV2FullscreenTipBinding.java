/*
 * Gives typed access to the two child views of the user_login_v2_fullscreen_tip layout: a Lottie
 * LottieAnimationView used as the icon and a TextView title. Either inflate overload inflates the
 * layout and passes the root to bind. bind locates both children by id, icon first, and throws a
 * NullPointerException naming the first id it fails to find.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calrolin.libs.stickerpackuser.R;

public final class UserLoginV2FullscreenTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView iconIv;

  @NonNull
  public final TextView titleIv;

  private UserLoginV2FullscreenTipBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView iconIv, @NonNull TextView titleIv) {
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
  public static UserLoginV2FullscreenTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLoginV2FullscreenTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here, and attaching is done by the next step; a null
    // parent with attachToParent true therefore fails in addView.
    View root = inflater.inflate(R.layout.user_login_v2_fullscreen_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLoginV2FullscreenTipBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so after a break it identifies the missing view; when both views
    // are absent, only icon_iv is reported.
    missingId: {
      id = R.id.icon_iv;
      LottieAnimationView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_iv;
      TextView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new UserLoginV2FullscreenTipBinding((FrameLayout) rootView, iconIv, titleIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
