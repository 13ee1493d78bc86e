/*
 * Binds the ads_feed_icon_view tree to typed fields: a ad content area, a text area, an icon, a
 * title, a message, a btn_stereo text view and a close region. inflate always ends in bind. bind
 * resolves all eight children by ID in a fixed order and throws with the name of the first one it
 * cannot find, so a returned binding has every field non-null.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class AdsFeedIconViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is looked up by ID as a child, unlike the common layout, where ad content is the root
   * itself.
   */
  @NonNull
  public final RelativeLayout adContent;

  @NonNull
  public final LinearLayout adTextContent;

  @NonNull
  public final TextView btnStereo;

  /**
   * The close control is a RelativeLayout region, not a Button widget.
   */
  @NonNull
  public final RelativeLayout closeBtn;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private AdsFeedIconViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout adContent,
      @NonNull LinearLayout adTextContent, @NonNull TextView btnStereo,
      @NonNull RelativeLayout closeBtn, @NonNull SimpleDraweeView icon,
      @NonNull FrameLayout iconLayout, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adTextContent = adTextContent;
    this.btnStereo = btnStereo;
    this.closeBtn = closeBtn;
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
  public static AdsFeedIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_icon_view, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedIconViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; on any failure it holds the ID reported in the exception.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are absent. With both
      // ad_content and title missing, ad_content is named.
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
      // The generic return type adapts to the local's type, so a btn_stereo view that is not a
      // TextView throws ClassCastException here; a Button passes because it extends TextView.
      TextView btnStereo = ViewBindings.findChildViewById(rootView, id);
      if (btnStereo == null) {
        break missingId;
      }

      id = R.id.close_btn;
      RelativeLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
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

      // All eight children were found. The root is cast to LinearLayout only here, so a root of
      // another class fails after the lookups succeed.
      return new AdsFeedIconViewBinding((LinearLayout) rootView, adContent, adTextContent,
          btnStereo, closeBtn, icon, iconLayout, message, title);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
