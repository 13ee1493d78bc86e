/*
 * Holds typed references to the children of the ads_feed_smart_icon_view layout, including a
 * Fresco SimpleDraweeView for the cover image and a custom RectFrameLayout. Either inflate
 * overload creates the tree and passes its root to bind. bind looks up nine ids one after another
 * and stops at the first that returns null. It then reports that id by resource name in a
 * NullPointerException. Only a complete set of children produces an instance, and the root must
 * then be castable to LinearLayout.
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
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class AdsFeedSmartIconViewBinding implements ViewBinding {
  /**
   * The top-level view, returned by getRoot(); bind casts the passed view to LinearLayout when it
   * builds the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adContent;

  @NonNull
  public final LinearLayout adTextContent;

  /**
   * A TextView here, while the max smart icon binding types its btn_stereo as AppCompatButton.
   * Each binding follows the class declared in its own layout.
   */
  @NonNull
  public final TextView btnStereo;

  /**
   * A RelativeLayout container under close_btn; a view of another class makes the typed assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout closeBtn;

  @NonNull
  public final FrameLayout coverLayout;

  /**
   * The Fresco image view under the id coverimage, with no underscore. The layout must use exactly
   * that id, or bind fails on this lookup.
   */
  @NonNull
  public final SimpleDraweeView coverimage;

  @NonNull
  public final TextView message;

  /**
   * A custom class from the ads widget package, required under rect_frame_layout.
   */
  @NonNull
  public final RectFrameLayout rectFrameLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after all nine children have been found.
   */
  private AdsFeedSmartIconViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adContent, @NonNull LinearLayout adTextContent,
      @NonNull TextView btnStereo, @NonNull RelativeLayout closeBtn,
      @NonNull FrameLayout coverLayout, @NonNull SimpleDraweeView coverimage,
      @NonNull TextView message, @NonNull RectFrameLayout rectFrameLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adTextContent = adTextContent;
    this.btnStereo = btnStereo;
    this.closeBtn = closeBtn;
    this.coverLayout = coverLayout;
    this.coverimage = coverimage;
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
  public static AdsFeedSmartIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedSmartIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view equal to the layout root. With
    // true, the parent would be returned and bind would search the wrong view.
    View root = inflater.inflate(R.layout.ads_feed_smart_icon_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedSmartIconViewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor. Execution then reaches the error
    // path with id naming the missing view.
    missingId: {
      // The lookup order is fixed, so when several ids are missing only the first in this sequence
      // is reported.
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
      TextView btnStereo = ViewBindings.findChildViewById(rootView, id);
      if (btnStereo == null) {
        break missingId;
      }

      id = R.id.close_btn;
      RelativeLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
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

      // The root is cast to LinearLayout only here, after all lookups; another root class throws
      // ClassCastException instead of the missing-view error.
      return new AdsFeedSmartIconViewBinding((LinearLayout) rootView, adContent, adTextContent,
          btnStereo, closeBtn, coverLayout, coverimage, message, rectFrameLayout, title);
    }
    // For example, if coverimage is absent, the first five lookups succeed, id holds
    // R.id.coverimage, and the message ends with package:id/coverimage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
