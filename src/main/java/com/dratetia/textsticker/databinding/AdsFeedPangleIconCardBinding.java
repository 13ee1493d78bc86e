/*
 * Binds the ads_feed_pangle_icon_card layout, whose root is a FrameLayout with no children looked
 * up. The single view is stored both as rootView, returned by getRoot(), and as the public root
 * field, so the two always refer to one container.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class AdsFeedPangleIconCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout as rootView; callers can add child views to it through either reference.
   */
  @NonNull
  public final FrameLayout root;

  private AdsFeedPangleIconCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedPangleIconCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedPangleIconCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_pangle_icon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedPangleIconCardBinding bind(@NonNull View rootView) {
    // The check is needed because a cast of null would succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than FrameLayout throws ClassCastException here.
    FrameLayout root = (FrameLayout) rootView;

    return new AdsFeedPangleIconCardBinding((FrameLayout) rootView, root);
  }
}
