/*
 * Wraps the ads_feed_max_large_icon_view layout in one object whose public final fields point at
 * its required children, so callers do not need to look them up again. Either inflate overload
 * inflates the layout and passes the result to bind. bind looks up six child ids in a fixed order
 * and builds the binding only when every one of them is found. The first id that is absent ends
 * the search and is reported by name in a NullPointerException.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class AdsFeedMaxLargeIconViewBinding implements ViewBinding {
  /**
   * The layout root. It must be a LinearLayout, because bind casts the passed view to that type
   * before calling the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final Button btnStereo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already checked that no child argument
   * is null.
   */
  private AdsFeedMaxLargeIconViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContent, @NonNull Button btnStereo, @NonNull ImageView icon,
      @NonNull FrameLayout iconLayout, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.btnStereo = btnStereo;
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

  /**
   * A null parent leaves the inflated root detached and without layout params from any container.
   */
  @NonNull
  public static AdsFeedMaxLargeIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedMaxLargeIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout root itself. With true,
    // LayoutInflater would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.ads_feed_max_large_icon_view, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedMaxLargeIconViewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.btn_stereo;
      Button btnStereo = ViewBindings.findChildViewById(rootView, id);
      if (btnStereo == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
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

      // This cast runs only after all six lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException instead of the missing-view error.
      return new AdsFeedMaxLargeIconViewBinding((LinearLayout) rootView, adContent, btnStereo,
          icon, iconLayout, message, title);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. If icon and title
    // were both absent, the message would name only icon, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
