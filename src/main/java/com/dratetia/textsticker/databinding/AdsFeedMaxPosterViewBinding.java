/*
 * Binds the ads_feed_max_poster_view layout: inflate builds the view tree, and bind collects its
 * named children into final fields. Unlike the other bindings here, adContent is not looked up by
 * id; it is the root view itself, so adContent and getRoot() return the same LinearLayout. bind
 * then looks up the remaining seven ids in order, and the first one not found ends the search with
 * a NullPointerException naming it.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class AdsFeedMaxPosterViewBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind sets it to the same view as adContent, so the two fields never
   * differ.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout adContent;

  /**
   * The lookup result is assigned to AppCompatButton without an explicit check, so a view of
   * another class under btn_stereo makes that assignment throw ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnStereo;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final RelativeLayout feedAdBottom;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  /**
   * A custom type from the ads widget package. The layout must declare that class for
   * rect_frame_layout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RectFrameLayout rectFrameLayout;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only path that creates instances, and it does so after checking each
   * child.
   */
  private AdsFeedMaxPosterViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adContent, @NonNull AppCompatButton btnStereo,
      @NonNull FrameLayout coverLayout, @NonNull RelativeLayout feedAdBottom,
      @NonNull ImageView icon, @NonNull TextView message, @NonNull RectFrameLayout rectFrameLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.btnStereo = btnStereo;
    this.coverLayout = coverLayout;
    this.feedAdBottom = feedAdBottom;
    this.icon = icon;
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
  public static AdsFeedMaxPosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedMaxPosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout root. A non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.ads_feed_max_poster_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedMaxPosterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout throws
      // ClassCastException at once, before any missing child could be reported.
      LinearLayout adContent = (LinearLayout) rootView;

      // Each step sets id before searching, so a break leaves id naming the view that was not
      // found.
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

      id = R.id.feed_ad_bottom;
      RelativeLayout feedAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (feedAdBottom == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      return new AdsFeedMaxPosterViewBinding((LinearLayout) rootView, adContent, btnStereo,
          coverLayout, feedAdBottom, icon, message, rectFrameLayout, title);
    }
    // For example, if cover_layout is absent, btn_stereo has already been found, id holds
    // R.id.cover_layout, and the message ends with package:id/cover_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
