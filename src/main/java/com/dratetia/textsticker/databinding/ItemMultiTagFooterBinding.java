/*
 * Gives typed access to the views of the item_multi_tag_footer layout: a FrameLayout root holding
 * a gp frame and a loading indicator. inflate builds the views and passes the root to bind. bind
 * looks up both children by id and throws an exception naming the first one that is absent.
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

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class ItemMultiTagFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout gp;

  /**
   * A LoadingView from the uikit widget package, so the view with the loading id must be that
   * class.
   */
  @NonNull
  public final LoadingView loading;

  private ItemMultiTagFooterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout gp,
      @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.gp = gp;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiTagFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiTagFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the item root; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_multi_tag_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiTagFooterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set, so the message names gp if both views are
    // absent.
    missingId: {
      id = R.id.gp;
      FrameLayout gp = ViewBindings.findChildViewById(rootView, id);
      if (gp == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or a ClassCastException is thrown.
      return new ItemMultiTagFooterBinding((FrameLayout) rootView, gp, loading);
    }
    // Resolves the failed id to its package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
