/*
 * Binds the popup native view layout rooted at a LinearLayout. Its children are the cover layout
 * and image, the icon and its frame, a title, a message, a button and a RectFrameLayout. Every
 * inflate path ends in bind, which finds all eight children before calling the private
 * constructor, so no binding is ever built with a missing field. If any lookup fails, the resource
 * name of that id goes into a NullPointerException instead.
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
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class AdsPopupNativeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is an AppCompatButton, while the title bar binding types the same id, btn_stereo,
   * as a TextView. Each lookup's cast must match the widget in its own layout.
   */
  @NonNull
  public final AppCompatButton btnStereo;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final SimpleDraweeView coverimage;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final RectFrameLayout rectFrameLayout;

  @NonNull
  public final TextView title;

  private AdsPopupNativeViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnStereo, @NonNull FrameLayout coverLayout,
      @NonNull SimpleDraweeView coverimage, @NonNull SimpleDraweeView icon,
      @NonNull FrameLayout iconLayout, @NonNull TextView message,
      @NonNull RectFrameLayout rectFrameLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnStereo = btnStereo;
    this.coverLayout = coverLayout;
    this.coverimage = coverimage;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.message = message;
    this.rectFrameLayout = rectFrameLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsPopupNativeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsPopupNativeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false, since the add below
    // dereferences it.
    View root = inflater.inflate(R.layout.ads_popup_native_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsPopupNativeViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried. For example, if coverimage is absent, the block breaks
    // after three lookups with id equal to R.id.coverimage, and the views from icon onward are
    // never searched.
    missingId: {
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

      id = R.id.coverimage;
      SimpleDraweeView coverimage = ViewBindings.findChildViewById(rootView, id);
      if (coverimage == null) {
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

      id = R.id.rect_frame_layout;
      // Assignment casts the found view to RectFrameLayout. A different widget under this id
      // therefore fails here with ClassCastException, not with the missing-view error.
      RectFrameLayout rectFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (rectFrameLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AdsPopupNativeViewBinding((LinearLayout) rootView, btnStereo, coverLayout,
          coverimage, icon, iconLayout, message, rectFrameLayout, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // failure names the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
