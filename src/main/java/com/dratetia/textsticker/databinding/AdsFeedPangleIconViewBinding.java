/*
 * Binds the ads_feed_pangle_icon_view layout so callers can fill its text and containers through
 * typed fields. inflate creates the view tree, optionally adds it to a parent, and always passes
 * the layout root to bind. bind searches for seven child ids in a fixed order; the first id that
 * cannot be found aborts binding with a NullPointerException naming that id. Only when all are
 * present is the root cast to LinearLayout and the binding built.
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

import com.dratetia.textsticker.R;

public final class AdsFeedPangleIconViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout under ad_content; the declared class in the layout must match, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout adContent;

  @NonNull
  public final LinearLayout adTextContent;

  /**
   * Held as a plain TextView here, so any TextView subclass under btn_stereo satisfies the
   * assignment.
   */
  @NonNull
  public final TextView btnStereo;

  /**
   * A FrameLayout container found under the id choice.
   */
  @NonNull
  public final FrameLayout choice;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and by then every argument has been checked for null.
   */
  private AdsFeedPangleIconViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adContent, @NonNull LinearLayout adTextContent,
      @NonNull TextView btnStereo, @NonNull FrameLayout choice, @NonNull FrameLayout iconLayout,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adTextContent = adTextContent;
    this.btnStereo = btnStereo;
    this.choice = choice;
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
  public static AdsFeedPangleIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedPangleIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater's return value as the layout root and not the parent.
    // Attaching happens separately, so bind always gets the right view.
    View root = inflater.inflate(R.layout.ads_feed_pangle_icon_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedPangleIconViewBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor to the error path. id still holds the id whose lookup
    // returned null.
    missingId: {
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

      // Each assignment to id comes before its lookup, so the error path names the view that was
      // being searched for.
      id = R.id.btn_stereo;
      TextView btnStereo = ViewBindings.findChildViewById(rootView, id);
      if (btnStereo == null) {
        break missingId;
      }

      id = R.id.choice;
      FrameLayout choice = ViewBindings.findChildViewById(rootView, id);
      if (choice == null) {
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

      // The LinearLayout cast happens only after all seven lookups succeed.
      return new AdsFeedPangleIconViewBinding((LinearLayout) rootView, adContent, adTextContent,
          btnStereo, choice, iconLayout, message, title);
    }
    // For example, with choice missing, id holds R.id.choice and the exception message ends with
    // package:id/choice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
