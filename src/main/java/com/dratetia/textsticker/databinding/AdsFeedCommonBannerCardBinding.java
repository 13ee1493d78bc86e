/*
 * Gives typed access to the ads_feed_common_banner_card layout: a FrameLayout root and a
 * RelativeLayout child with id content_view. Both inflate overloads inflate the layout detached,
 * add it to parent only on request, and pass the root to bind. bind resolves content_view or
 * throws a NullPointerException naming that id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class AdsFeedCommonBannerCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentView;

  /**
   * Same object as rootView; bind supplies the one cast view for both.
   */
  @NonNull
  public final FrameLayout root;

  private AdsFeedCommonBannerCardBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedCommonBannerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedCommonBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_feed_common_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedCommonBannerCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.content_view;
      // The child must be a RelativeLayout or a subclass. A different class at content_view throws
      // ClassCastException on this assignment rather than the NullPointerException below.
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      FrameLayout root = (FrameLayout) rootView;

      return new AdsFeedCommonBannerCardBinding((FrameLayout) rootView, contentView, root);
    }
    // Reached only when content_view is absent, so the message always names content_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
