/*
 * Binds the widget_cloud_progress_btn layout: a FrameLayout root holding a LinearLayout container,
 * an icon ImageView, a CloudProgressBar and a TextView. inflate creates the tree and passes its
 * root to bind. bind searches for the four children in that order and returns a binding only when
 * all are found. Otherwise it throws a NullPointerException naming the first id that is missing.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CloudProgressBar;

public final class WidgetCloudProgressBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CloudProgressBar progressBar;

  @NonNull
  public final TextView text;

  /**
   * Only bind calls this, after checking that all four children exist, so no field is ever null.
   */
  private WidgetCloudProgressBtnBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnContainer, @NonNull ImageView icon,
      @NonNull CloudProgressBar progressBar, @NonNull TextView text) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.icon = icon;
    this.progressBar = progressBar;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCloudProgressBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the widget's root has no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCloudProgressBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the FrameLayout root rather than the parent; when
    // attachToParent is true the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.widget_cloud_progress_btn, parent, false);
    // parent must be non-null in this branch, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCloudProgressBtnBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_container;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // progressBar must be a CloudProgressBar, the type this assignment expects.
      id = R.id.progress_bar;
      CloudProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or a ClassCastException is thrown.
      return new WidgetCloudProgressBtnBinding((FrameLayout) rootView, btnContainer, icon,
          progressBar, text);
    }
    // If btn_container and icon are found but progress_bar is not, the lookup stops there and the
    // message names progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
