/*
 * Binds the login tip page layout, a FrameLayout with an ImageView and a TextView, to typed
 * fields. Views come either from inflate, which creates the tree and then binds it, or from an
 * existing root passed to bind. bind resolves both children once and keeps the references.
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

public final class PageUserLoginTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleIv;

  private PageUserLoginTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconIv,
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
  public static PageUserLoginTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUserLoginTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the returned view is the new root. The parent only supplies
    // layout params unless attachToParent asks for an explicit addView.
    View root = inflater.inflate(R.layout.page_user_login_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUserLoginTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The icon is looked up first, then the title. id always holds the last id tried, so a break
      // reports that one.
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

      return new PageUserLoginTipBinding((FrameLayout) rootView, iconIv, titleIv);
    }
    // The resource name, not the raw int id, goes into the message, so a failure reads as a layout
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
