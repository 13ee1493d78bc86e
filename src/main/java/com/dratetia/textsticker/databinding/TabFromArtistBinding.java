/*
 * Wraps one inflated tab_from_artist layout: a FrameLayout root holding a single TextView,
 * tabTitle. inflate creates the views and hands the root to bind. bind looks up tab_title once and
 * either returns the binding or throws, naming that id.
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

import com.dratetia.textsticker.R;

@SuppressWarnings("all")
public final class TabFromArtistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tabTitle;

  /**
   * Reached only from bind, after tabTitle was found, so the field is never null.
   */
  private TabFromArtistBinding(@NonNull FrameLayout rootView, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFromArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFromArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the layout's own root for bind; attaching to parent, when asked,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.tab_from_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFromArtistBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Requires the root element to be a FrameLayout, or the cast throws ClassCastException.
      return new TabFromArtistBinding((FrameLayout) rootView, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
