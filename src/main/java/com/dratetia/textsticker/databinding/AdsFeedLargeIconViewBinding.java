/*
 * Binds the ads_feed_large_icon_view tree to typed fields for the large icon ad: content frame,
 * text area, icon, title, message and btn_stereo. Both inflate overloads end in bind. bind checks
 * seven IDs in a fixed order and throws with the first missing ID's name, so a returned binding
 * has every field non-null. Unlike the plain icon view, it has no close region.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class AdsFeedLargeIconViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here ad content is a FrameLayout, so code shared with the icon view must not assume a
   * RelativeLayout.
   */
  @NonNull
  public final FrameLayout adContent;

  /**
   * Typed as plain View, so any view class with this ID is accepted, but callers get no
   * layout-specific methods without a cast.
   */
  @NonNull
  public final View adTextContent;

  @NonNull
  public final TextView btnStereo;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private AdsFeedLargeIconViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContent, @NonNull View adTextContent, @NonNull TextView btnStereo,
      @NonNull SimpleDraweeView icon, @NonNull FrameLayout iconLayout, @NonNull TextView message,
      @NonNull TextView title) {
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
  public static AdsFeedLargeIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedLargeIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. The view is added below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.ads_feed_large_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedLargeIconViewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_text_content;
      // No type narrower than View is asked for, so this lookup can fail only when the ID is
      // absent.
      View adTextContent = ViewBindings.findChildViewById(rootView, id);
      if (adTextContent == null) {
        break missingId;
      }

      id = R.id.btn_stereo;
      TextView btnStereo = ViewBindings.findChildViewById(rootView, id);
      if (btnStereo == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to LinearLayout only after all seven lookups succeed.
      return new AdsFeedLargeIconViewBinding((LinearLayout) rootView, adContent, adTextContent,
          btnStereo, icon, iconLayout, message, title);
    }
    // For example, if icon_layout alone is missing, the checks of ad_content through icon pass,
    // and icon_layout's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
