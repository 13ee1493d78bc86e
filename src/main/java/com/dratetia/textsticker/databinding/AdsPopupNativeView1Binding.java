/*
 * Binds the popup native view layout, a LinearLayout root that holds a cover area and image, an
 * icon in its frame, a title, a message and a button. It also holds a plain View with id
 * ad_text_content and a title container. bind resolves all ten children before building anything,
 * so a binding either has every field set or is never created. If a child is missing, the thrown
 * NullPointerException names the first missing id. Compared with AdsPopupNativeViewBinding, this
 * layout adds adTextContent and titleContainer.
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

public final class AdsPopupNativeView1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers must cast this field to use methods of a specific widget.
   */
  @NonNull
  public final View adTextContent;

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

  /**
   * The lookup result is cast to RectFrameLayout on assignment, so a view of another type under
   * rect_frame_layout throws ClassCastException.
   */
  @NonNull
  public final RectFrameLayout rectFrameLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  private AdsPopupNativeView1Binding(@NonNull LinearLayout rootView, @NonNull View adTextContent,
      @NonNull AppCompatButton btnStereo, @NonNull FrameLayout coverLayout,
      @NonNull SimpleDraweeView coverimage, @NonNull SimpleDraweeView icon,
      @NonNull FrameLayout iconLayout, @NonNull TextView message,
      @NonNull RectFrameLayout rectFrameLayout, @NonNull TextView title,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.adTextContent = adTextContent;
    this.btnStereo = btnStereo;
    this.coverLayout = coverLayout;
    this.coverimage = coverimage;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.message = message;
    this.rectFrameLayout = rectFrameLayout;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsPopupNativeView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsPopupNativeView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and adding happens below, so bind runs on the same
    // view either way. If attachToParent is true with a null parent, the call throws at addView.
    View root = inflater.inflate(R.layout.ads_popup_native_view1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsPopupNativeView1Binding bind(@NonNull View rootView) {
    int id;
    // The ten lookups each set id first. For example, if message is absent but the six views
    // checked before it exist, id holds R.id.message at the break and the error names that
    // resource.
    missingId: {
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
      RectFrameLayout rectFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (rectFrameLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root, so changing the layout's root type
      // breaks this line.
      return new AdsPopupNativeView1Binding((LinearLayout) rootView, adTextContent, btnStereo,
          coverLayout, coverimage, icon, iconLayout, message, rectFrameLayout, title,
          titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
