/*
 * Wraps one inflated style_mine_tab_pack_custom_view layout: a FrameLayout root holding two
 * ImageViews, tabPackIcon and tabPackShadow. Both inflate overloads end in bind, which finds the
 * two children by id, icon first. It either returns a binding with both set or throws, naming the
 * first id it failed to find.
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
public final class StyleMineTabPackCustomViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tabPackIcon;

  @NonNull
  public final ImageView tabPackShadow;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private StyleMineTabPackCustomViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView tabPackIcon, @NonNull ImageView tabPackShadow) {
    this.rootView = rootView;
    this.tabPackIcon = tabPackIcon;
    this.tabPackShadow = tabPackShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleMineTabPackCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleMineTabPackCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's root itself, which bind needs; attaching is done
    // separately when attachToParent is true.
    View root = inflater.inflate(R.layout.style_mine_tab_pack_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleMineTabPackCustomViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its id can be reported.
    int id;
    // If both children were missing, the exception names tab_pack_icon, since bind stops at the
    // first failed lookup.
    missingId: {
      id = R.id.tab_pack_icon;
      ImageView tabPackIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabPackIcon == null) {
        break missingId;
      }

      id = R.id.tab_pack_shadow;
      ImageView tabPackShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabPackShadow == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new StyleMineTabPackCustomViewBinding((FrameLayout) rootView, tabPackIcon,
          tabPackShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
