/*
 * Gives typed access to the ads_banner_content layout, a LinearLayout root with eight required
 * children, including a button, two text views and a Fresco SimpleDraweeView icon. Both inflate
 * overloads inflate the layout detached and hand its root to bind. bind resolves the children one
 * at a time in a fixed order and builds the binding only if every one is found. The first missing
 * child stops the lookup, and its resource name goes into the NullPointerException message.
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

public final class AdsBannerContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContent;

  @NonNull
  public final AppCompatButton btnStereo;

  @NonNull
  public final RelativeLayout closeBtn;

  @NonNull
  public final RelativeLayout container;

  /**
   * The layout must declare this class or a subclass at icon; any other view type makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private AdsBannerContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContent,
      @NonNull AppCompatButton btnStereo, @NonNull RelativeLayout closeBtn,
      @NonNull RelativeLayout container, @NonNull SimpleDraweeView icon,
      @NonNull FrameLayout iconLayout, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.btnStereo = btnStereo;
    this.closeBtn = closeBtn;
    this.container = container;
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
  public static AdsBannerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsBannerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the LinearLayout root itself; with true it would
    // return parent, and bind would receive parent instead of the layout's root.
    View root = inflater.inflate(R.layout.ads_banner_content, parent, false);
    // A true attachToParent with a null parent fails on addView, so a parent is required whenever
    // attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsBannerContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Lookups run in field order. If both icon and title were missing, the exception would name
      // icon, since its check comes first.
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

      id = R.id.close_btn;
      RelativeLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      // Reached only when all eight lookups returned views. The root is cast to LinearLayout, so a
      // layout with another root type throws ClassCastException here.
      return new AdsBannerContentBinding((LinearLayout) rootView, adContent, btnStereo, closeBtn,
          container, icon, iconLayout, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
