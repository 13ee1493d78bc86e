/*
 * Gives typed access to the ads_feed_admob_card layout: a FrameLayout root and its ad_content
 * FrameLayout child. The inflate overloads inflate the layout detached and pass its root to bind.
 * bind resolves ad_content or throws a NullPointerException naming it.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class AdsFeedAdmobCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  /**
   * Refers to the same FrameLayout as rootView and getRoot(); bind passes one cast view for both.
   */
  @NonNull
  public final FrameLayout root;

  private AdsFeedAdmobCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContent, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsFeedAdmobCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedAdmobCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root that bind expects, rather than
    // parent.
    View root = inflater.inflate(R.layout.ads_feed_admob_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedAdmobCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in. Only the cast can fail here,
      // with ClassCastException if the view is not a FrameLayout.
      FrameLayout root = (FrameLayout) rootView;

      return new AdsFeedAdmobCardBinding((FrameLayout) rootView, adContent, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
