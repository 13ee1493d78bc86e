/*
 * Binds a card layout rooted at a FrameLayout and exposes its ad_content child. bind requires that
 * child and throws an error naming its id if it is absent. Both inflate overloads lead into bind,
 * so every instance has passed the same check.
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

public final class AdsFeedVungleCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  /**
   * Points at the same FrameLayout as rootView, because bind passes the cast root for both. As a
   * result, root and getRoot() return one object.
   */
  @NonNull
  public final FrameLayout root;

  private AdsFeedVungleCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContent,
      @NonNull FrameLayout root) {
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
  public static AdsFeedVungleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsFeedVungleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view is left to the next step, so a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.ads_feed_vungle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsFeedVungleCardBinding bind(@NonNull View rootView) {
    int id;
    // Only ad_content is looked up, so a break here always reports that id in the exception
    // message.
    missingId: {
      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      FrameLayout root = (FrameLayout) rootView;

      return new AdsFeedVungleCardBinding((FrameLayout) rootView, adContent, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
