/*
 * Wraps the ads_quit_native_view layout. It holds typed references to the root LinearLayout and
 * eight child views, so callers need no findViewById calls of their own. Both inflate overloads
 * end in bind, which finds each child by id once and passes all of them to the private
 * constructor. After that the references are final and nothing is looked up again. An instance
 * comes only from inflate or bind, and bind stops with an exception naming the first id it cannot
 * find.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class AdsQuitNativeViewBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout; getRoot returns this object for the caller
   * to attach or set as content.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so calling widget-specific methods on it needs a cast.
   */
  @NonNull
  public final View adTextContent;

  @NonNull
  public final AppCompatButton btnStereo;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final SimpleDraweeView headerImage;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private AdsQuitNativeViewBinding(@NonNull LinearLayout rootView, @NonNull View adTextContent,
      @NonNull AppCompatButton btnStereo, @NonNull FrameLayout coverLayout,
      @NonNull SimpleDraweeView headerImage, @NonNull SimpleDraweeView icon,
      @NonNull FrameLayout iconLayout, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.adTextContent = adTextContent;
    this.btnStereo = btnStereo;
    this.coverLayout = coverLayout;
    this.headerImage = headerImage;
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
  public static AdsQuitNativeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from a container, so the caller
    // supplies them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsQuitNativeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout params. Attaching is done
    // by hand below, which keeps the return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.ads_quit_native_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsQuitNativeViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // id is set before each lookup, so at a break it still holds the view that failed. For
      // example, if ad_text_content and btn_stereo are found but cover_layout is not, the
      // exception names cover_layout even when views after it are also absent.
      id = R.id.ad_text_content;
      View adTextContent = ViewBindings.findChildViewById(rootView, id);
      if (adTextContent == null) {
        break missingId;
      }

      id = R.id.btn_stereo;
      AppCompatButton btnStereo = ViewBindings.findChildViewById(rootView, id);
      if (btnStereo == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.header_image;
      SimpleDraweeView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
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

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new AdsQuitNativeViewBinding((LinearLayout) rootView, adTextContent, btnStereo,
          coverLayout, headerImage, icon, iconLayout, message, title);
    }
    // Turns the numeric id into its package:type/name form, so the message shows a readable name
    // and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
