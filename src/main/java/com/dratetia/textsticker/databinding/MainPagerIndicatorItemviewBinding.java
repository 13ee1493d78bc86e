/*
 * Binds main_pager_indicator_itemview, a LinearLayout root with four children: the hint
 * FrameLayout, the hint_text TextView, the icon ImageView and the label TextView. Both inflate
 * overloads feed bind, which checks the four ids in that order. It either builds the holder
 * through the private constructor or throws, naming the first id not found.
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

public final class MainPagerIndicatorItemviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout hint;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private MainPagerIndicatorItemviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout hint, @NonNull TextView hintText, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.hint = hint;
    this.hintText = hintText;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPagerIndicatorItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPagerIndicatorItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater returns the item's own root rather than
    // parent, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.main_pager_indicator_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPagerIndicatorItemviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Searches run only below rootView. For example, if hint and hint_text exist but icon does
      // not, id is left at icon and label is never looked up.
      id = R.id.hint;
      FrameLayout hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type fails with ClassCastException rather
      // than the missing-view message.
      return new MainPagerIndicatorItemviewBinding((LinearLayout) rootView, hint, hintText, icon,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
