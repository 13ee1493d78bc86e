/*
 * Gives typed access to the ads_feed_adshonor_titlebar_interactive layout, a RelativeLayout root
 * with four required children: two text views, an image view and a plain View. Each inflate
 * overload inflates the layout detached and hands its root to bind. bind looks the children up in
 * a fixed order and builds the binding only when all four are found. The first child not found
 * stops the lookup, and its resource name goes into the NullPointerException message.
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

public final class AdsFeedAdshonorTitlebarInteractiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnStereoInteractive;

  @NonNull
  public final ImageView iconInteractive;

  /**
   * Typed only as View, so the layout may declare any view class at start_view.
   */
  @NonNull
  public final View startView;

  @NonNull
  public final TextView titleInteractive;

  private AdsFeedAdshonorTitlebarInteractiveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnStereoInteractive, @NonNull ImageView iconInteractive,
      @NonNull View startView, @NonNull TextView titleInteractive) {
    this.rootView = rootView;
    this.btnStereoInteractive = btnStereoInteractive;
    this.iconInteractive = iconInteractive;
    this.startView = startView;
    this.titleInteractive = titleInteractive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedAdshonorTitlebarInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedAdshonorTitlebarInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root rather than parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.ads_feed_adshonor_titlebar_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedAdshonorTitlebarInteractiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Order decides the error. With both icon_interactive and title_interactive missing, the
      // check for icon_interactive runs first and is the one reported.
      id = R.id.btn_stereo_interactive;
      TextView btnStereoInteractive = ViewBindings.findChildViewById(rootView, id);
      if (btnStereoInteractive == null) {
        break missingId;
      }

      id = R.id.icon_interactive;
      ImageView iconInteractive = ViewBindings.findChildViewById(rootView, id);
      if (iconInteractive == null) {
        break missingId;
      }

      id = R.id.start_view;
      View startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.title_interactive;
      TextView titleInteractive = ViewBindings.findChildViewById(rootView, id);
      if (titleInteractive == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; another root type throws ClassCastException even
      // after all children are found.
      return new AdsFeedAdshonorTitlebarInteractiveBinding((RelativeLayout) rootView,
          btnStereoInteractive, iconInteractive, startView, titleInteractive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
