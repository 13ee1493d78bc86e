/*
 * Binds the views of the activity_mine layout to typed fields. inflate builds the layout and
 * passes its root to bind, which finds the frame and title-bar children by id and stores them with
 * the root. A caller may also call bind on a view it inflated itself. Either way, a missing child
 * ends in a NullPointerException that names the absent id, so a returned binding never holds a
 * null view.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mineLayout;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityMineBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mineLayout,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.mineLayout = mineLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Even when attachToParent is false, a non-null parent lets the inflater build the root's layout
   * params from it. Adding the root happens only afterwards, and in that case parent must not be
   * null.
   */
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the view it sought. For
    // example, if mine_layout is found but title_bar is not, the error names title_bar.
    missingId: {
      id = R.id.mine_layout;
      FrameLayout mineLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityMineBinding((LinearLayout) rootView, mineLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
