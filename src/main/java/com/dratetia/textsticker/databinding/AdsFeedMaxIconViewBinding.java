/*
 * Binds the ads_feed_max_icon_view tree to typed fields. It uses the same seven IDs as the large
 * icon view, but with a Button for btn_stereo and a plain ImageView for the icon. inflate ends in
 * bind. bind resolves the children in a fixed order and throws with the first missing ID's name,
 * so a returned binding has every field non-null.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class AdsFeedMaxIconViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adContent;

  @NonNull
  public final LinearLayout adTextContent;

  /**
   * This is a Button, so the btn_stereo view in this layout must be a Button or a subclass of it.
   */
  @NonNull
  public final Button btnStereo;

  /**
   * This is a plain ImageView, not a SimpleDraweeView, so images go through the standard ImageView
   * setters.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private AdsFeedMaxIconViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adContent, @NonNull LinearLayout adTextContent,
      @NonNull Button btnStereo, @NonNull ImageView icon, @NonNull FrameLayout iconLayout,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adTextContent = adTextContent;
    this.btnStereo = btnStereo;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedMaxIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedMaxIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens next, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ads_feed_max_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedMaxIconViewBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup being tried; after a break it names the missing view in the
    // exception.
    int id;
    missingId: {
      id = R.id.ad_content;
      RelativeLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_text_content;
      LinearLayout adTextContent = ViewBindings.findChildViewById(rootView, id);
      if (adTextContent == null) {
        break missingId;
      }

      id = R.id.btn_stereo;
      // A btn_stereo view that is not a Button throws ClassCastException at this assignment rather
      // than breaking out.
      Button btnStereo = ViewBindings.findChildViewById(rootView, id);
      if (btnStereo == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child has been found.
      return new AdsFeedMaxIconViewBinding((LinearLayout) rootView, adContent, adTextContent,
          btnStereo, icon, iconLayout, message, title);
    }
    // getResourceName converts the ID to its resource name; with ad_content missing, that name is
    // reported and no later ID is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
