/*
 * Gives typed access to the views of the sticker detail layout. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each required child by ID and uses the
 * FrameLayout root itself as mainContainer. It then returns a binding with every field set, or
 * throws an error naming the first ID it could not find.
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
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class ActivityStickerDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final FrameLayout gestureParent;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityStickerDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContent, @NonNull FrameLayout gestureParent,
      @NonNull FrameLayout mainContainer, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.gestureParent = gestureParent;
    this.mainContainer = mainContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters.
    // Attaching happens by hand below so that bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_sticker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and any null result breaks out of this labeled block.
    // The code after the block therefore runs only on failure, when id still names the missing
    // view.
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.gesture_parent;
      FrameLayout gestureParent = ViewBindings.findChildViewById(rootView, id);
      if (gestureParent == null) {
        break missingId;
      }

      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityStickerDetailBinding((FrameLayout) rootView, fragmentContent,
          gestureParent, mainContainer, titleBar);
    }
    // For example, if gesture_parent is absent, id still holds R.id.gesture_parent and the message
    // ends with its full name in package:id/gesture_parent form. The title_bar lookup after it
    // never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
