/*
 * Wraps the activity_common layout, whose LinearLayout root holds a FrameLayout found by
 * fragment_content and a CustomTitleBar found by title_bar. inflate builds the tree and hands it
 * to bind. bind checks fragment_content, then title_bar, and throws NullPointerException naming
 * the first one missing. mainContainer is the root itself, so it and getRoot() are the same
 * object.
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

public final class ActivityCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContent, @NonNull LinearLayout mainContainer,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.mainContainer = mainContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked; a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // When both views are missing, the error names fragment_content, because it is checked first.
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      // No lookup here, only a cast of the root, so a root that is not a LinearLayout throws
      // ClassCastException before title_bar is checked.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityCommonBinding((LinearLayout) rootView, fragmentContent, mainContainer,
          titleBar);
    }
    // id holds the id whose lookup failed, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
