/*
 * Collects the children of the ads_feed_max_smart_icon_view layout into one object whose fields
 * callers fill or listen on. Both inflate overloads inflate the layout, detached or added to a
 * parent, and pass the root to bind. bind looks up eight ids in a fixed order, and a single
 * missing one aborts the whole binding. The error names the first missing id through its resource
 * name. The root must be a LinearLayout, and that cast runs only after every lookup has passed.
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

import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class AdsFeedMaxSmartIconViewBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot(); it is not found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout here, while adTextContent below is a LinearLayout. Each field's type must
   * match the class the layout declares for that id.
   */
  @NonNull
  public final RelativeLayout adContent;

  @NonNull
  public final LinearLayout adTextContent;

  @NonNull
  public final AppCompatButton btnStereo;

  /**
   * Held as a RelativeLayout container rather than a button class. A close_btn of another class
   * makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout closeBtn;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final TextView message;

  /**
   * A custom type from the ads widget package. bind requires a view with id rect_frame_layout of
   * this class.
   */
  @NonNull
  public final RectFrameLayout rectFrameLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only through bind, after all eight children have been found.
   */
  private AdsFeedMaxSmartIconViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adContent, @NonNull LinearLayout adTextContent,
      @NonNull AppCompatButton btnStereo, @NonNull RelativeLayout closeBtn,
      @NonNull FrameLayout coverLayout, @NonNull TextView message,
      @NonNull RectFrameLayout rectFrameLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adTextContent = adTextContent;
    this.btnStereo = btnStereo;
    this.closeBtn = closeBtn;
    this.coverLayout = coverLayout;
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
  public static AdsFeedMaxSmartIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached inflation: null parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedMaxSmartIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller asked to attach. This keeps the
    // return value equal to the layout root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.ads_feed_max_smart_icon_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedMaxSmartIconViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this labeled block early and skips the constructor. Execution then
    // continues at the error path, with id set to the failed lookup.
    missingId: {
      // The lookups run in a fixed order, so the order decides which id is reported when several
      // are missing.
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
      AppCompatButton btnStereo = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast only here, so a root that is not a LinearLayout raises ClassCastException
      // after all children are found.
      return new AdsFeedMaxSmartIconViewBinding((LinearLayout) rootView, adContent, adTextContent,
          btnStereo, closeBtn, coverLayout, message, rectFrameLayout, title);
    }
    // For example, if close_btn and title were both absent, id would hold R.id.close_btn, because
    // that lookup comes first, and the message would end with package:id/close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
