/*
 * Wraps the activity_common_fill layout, whose root is a ConstraintLayout holding a FrameLayout
 * under fragment_content and a CustomTitleBar under title_bar. inflate builds the tree and passes
 * it to bind, which verifies both ids in order and throws NullPointerException naming the first
 * missing one. mainContainer is the root itself, so it is always the same object that getRoot()
 * returns.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class ActivityCommonFillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityCommonFillBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContent, @NonNull ConstraintLayout mainContainer,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.mainContainer = mainContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is this layout's root; attaching happens
    // below, and only when the flag is set. A null parent with the flag set throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_common_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonFillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order fragment_content, then title_bar, so that is the order in which a
    // missing id is reported.
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so it needs no null check; a root of any other
      // class throws ClassCastException before title_bar is examined.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCommonFillBinding((ConstraintLayout) rootView, fragmentContent,
          mainContainer, titleBar);
    }
    // Only reached through a break; the failing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
