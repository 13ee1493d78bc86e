/*
 * Holds typed references to the four children of the common_footer layout, whose root is a
 * FrameLayout, so callers can reach them without further lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind finds each child by id and builds the holder only when every
 * child is present. The fields are final and point at the live views inside the root's hierarchy.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class CommonFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clickLoadMore;

  @NonNull
  public final FrameLayout gpLoadMore;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final TextView noMore;

  /**
   * Private, so every instance comes from bind and has passed its presence checks.
   */
  private CommonFooterBinding(@NonNull FrameLayout rootView, @NonNull TextView clickLoadMore,
      @NonNull FrameLayout gpLoadMore, @NonNull LoadingView loading, @NonNull TextView noMore) {
    this.rootView = rootView;
    this.clickLoadMore = clickLoadMore;
    this.gpLoadMore = gpLoadMore;
    this.loading = loading;
    this.noMore = noMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. attachToRoot
    // stays false so the call returns the inflated root, not the parent.
    View root = inflater.inflate(R.layout.common_footer, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFooterBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed check leaves the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.click_load_more;
      TextView clickLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (clickLoadMore == null) {
        break missingId;
      }

      id = R.id.gp_load_more;
      FrameLayout gpLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (gpLoadMore == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_more;
      TextView noMore = ViewBindings.findChildViewById(rootView, id);
      if (noMore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new CommonFooterBinding((FrameLayout) rootView, clickLoadMore, gpLoadMore, loading,
          noMore);
    }
    // For example, if click_load_more is found but gp_load_more is not, id still holds
    // R.id.gp_load_more, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
