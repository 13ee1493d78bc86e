/*
 * Binds the ads_feed_common_layout view tree to typed fields, so callers reach the cover, the
 * bottom area and two title bars without repeated lookups. Both inflate overloads end in bind.
 * bind looks up each required child by ID in a fixed order. It wraps the two included title bars
 * in their own binding objects and fails with the name of the first ID it cannot find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class AdsFeedCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root LinearLayout itself, not a looked-up child, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout adContent;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final SimpleDraweeView coverimage;

  @NonNull
  public final RelativeLayout feedAdBottom;

  @NonNull
  public final RectFrameLayout rectFrameLayout;

  @NonNull
  public final AdsFeedTitlebarBinding titleView;

  @NonNull
  public final AdsFeedAdshonorTitlebarInteractiveBinding titleViewInteractive;

  private AdsFeedCommonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adContent, @NonNull FrameLayout coverLayout,
      @NonNull SimpleDraweeView coverimage, @NonNull RelativeLayout feedAdBottom,
      @NonNull RectFrameLayout rectFrameLayout, @NonNull AdsFeedTitlebarBinding titleView,
      @NonNull AdsFeedAdshonorTitlebarInteractiveBinding titleViewInteractive) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.coverLayout = coverLayout;
    this.coverimage = coverimage;
    this.feedAdBottom = feedAdBottom;
    this.rectFrameLayout = rectFrameLayout;
    this.titleView = titleView;
    this.titleViewInteractive = titleViewInteractive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params for the root. Attaching
    // happens below, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.ads_feed_common_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedCommonLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      // The root doubles as the ad content container; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout adContent = (LinearLayout) rootView;

      id = R.id.cover_layout;
      // The view must exist below the root. A view found with the wrong class throws
      // ClassCastException at this assignment.
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.coverimage;
      SimpleDraweeView coverimage = ViewBindings.findChildViewById(rootView, id);
      if (coverimage == null) {
        break missingId;
      }

      id = R.id.feed_ad_bottom;
      RelativeLayout feedAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (feedAdBottom == null) {
        break missingId;
      }

      id = R.id.rect_frame_layout;
      RectFrameLayout rectFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (rectFrameLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The included layout's root goes to its own binding class, which resolves the views of that
      // subtree.
      AdsFeedTitlebarBinding binding_titleView = AdsFeedTitlebarBinding.bind(titleView);

      id = R.id.title_view_interactive;
      View titleViewInteractive = ViewBindings.findChildViewById(rootView, id);
      if (titleViewInteractive == null) {
        break missingId;
      }
      AdsFeedAdshonorTitlebarInteractiveBinding binding_titleViewInteractive = AdsFeedAdshonorTitlebarInteractiveBinding.bind(titleViewInteractive);

      return new AdsFeedCommonLayoutBinding((LinearLayout) rootView, adContent, coverLayout,
          coverimage, feedAdBottom, rectFrameLayout, binding_titleView,
          binding_titleViewInteractive);
    }
    // This point is reached only through a break. For example, if cover_layout is absent, id still
    // holds R.id.cover_layout, its resource name goes into the message, and the later IDs are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
