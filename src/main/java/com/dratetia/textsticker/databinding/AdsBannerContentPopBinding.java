/*
 * Binds the ads_banner_content_pop layout, a RelativeLayout holding an ad card. The card has a
 * SimpleDraweeView icon inside an iconLayout frame, title and message texts, a btnStereo button, a
 * choice frame and a closeBtn area. inflate creates the tree detached, attaches it only when
 * asked, and passes it to bind. bind resolves each child in a fixed order and stops at the first
 * one missing. The root view is stored twice, as rootView and as container, so both fields refer
 * to the same object.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class AdsBannerContentPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContent;

  @NonNull
  public final AppCompatButton btnStereo;

  @NonNull
  public final FrameLayout choice;

  /**
   * closeBtn is a RelativeLayout, not a button, so click handling is set on the layout itself.
   */
  @NonNull
  public final RelativeLayout closeBtn;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private AdsBannerContentPopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContent, @NonNull AppCompatButton btnStereo, @NonNull FrameLayout choice,
      @NonNull RelativeLayout closeBtn, @NonNull RelativeLayout container,
      @NonNull SimpleDraweeView icon, @NonNull FrameLayout iconLayout, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.btnStereo = btnStereo;
    this.choice = choice;
    this.closeBtn = closeBtn;
    this.container = container;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBannerContentPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsBannerContentPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a given parent supplies only layout parameters; the conditional addView
    // below performs the attach.
    View root = inflater.inflate(R.layout.ads_banner_content_pop, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsBannerContentPopBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The lookup order is ad_content, btn_stereo, choice, close_btn, icon, icon_layout, message,
      // title, and only the first missing ID in this order is reported.
      id = R.id.ad_content;
      LinearLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.btn_stereo;
      AppCompatButton btnStereo = ViewBindings.findChildViewById(rootView, id);
      if (btnStereo == null) {
        break missingId;
      }

      id = R.id.choice;
      FrameLayout choice = ViewBindings.findChildViewById(rootView, id);
      if (choice == null) {
        break missingId;
      }

      id = R.id.close_btn;
      RelativeLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // container is the root itself and needs no lookup, so it can never be the ID reported as
      // missing; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icon;
      // The declared type must match what the layout puts under R.id.icon, or the assignment fails
      // with ClassCastException.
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

      // rootView appears twice in this call, once as the root and once through container.
      return new AdsBannerContentPopBinding((RelativeLayout) rootView, adContent, btnStereo, choice,
          closeBtn, container, icon, iconLayout, message, title);
    }
    // Reached only by break; id holds the last ID assigned, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
