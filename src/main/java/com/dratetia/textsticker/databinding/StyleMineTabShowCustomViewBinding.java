/*
 * Wraps one inflated style_mine_tab_show_custom_view layout: a FrameLayout root with two
 * ImageViews, tabShowIcon and tabShowShadow. inflate creates the views and passes the root to
 * bind. bind looks up tab_show_icon and then tab_show_shadow, returning a binding only when both
 * exist and otherwise throwing with the first missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

@SuppressWarnings("all")
public final class StyleMineTabShowCustomViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tabShowIcon;

  @NonNull
  public final ImageView tabShowShadow;

  /**
   * Reached only from bind once both children were found, so neither field is ever null.
   */
  private StyleMineTabShowCustomViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView tabShowIcon, @NonNull ImageView tabShowShadow) {
    this.rootView = rootView;
    this.tabShowIcon = tabShowIcon;
    this.tabShowShadow = tabShowShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleMineTabShowCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleMineTabShowCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root for bind; the parent is used only for
    // layout params until it is attached by hand below.
    View root = inflater.inflate(R.layout.style_mine_tab_show_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleMineTabShowCustomViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its id can be reported.
    int id;
    // tab_show_icon is tried first, so when both children are absent only tab_show_icon appears in
    // the exception message.
    missingId: {
      id = R.id.tab_show_icon;
      ImageView tabShowIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabShowIcon == null) {
        break missingId;
      }

      id = R.id.tab_show_shadow;
      ImageView tabShowShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabShowShadow == null) {
        break missingId;
      }

      // Any root that is not a FrameLayout makes this cast throw ClassCastException.
      return new StyleMineTabShowCustomViewBinding((FrameLayout) rootView, tabShowIcon,
          tabShowShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
