/*
 * Binds the activity_sticker_discover layout, whose root is a LinearLayout, to fields for a
 * discover frame, the root container and the title bar. inflate builds the view tree and calls
 * bind. bind looks up the two children by id around a cast of the root. The first child not found
 * stops the process with a NullPointerException carrying its resource name, so a returned binding
 * has only non-null fields.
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

public final class ActivityStickerDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout discoverLayout;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CustomTitleBar mainTitle;

  private ActivityStickerDiscoverBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout discoverLayout, @NonNull LinearLayout mainContainer,
      @NonNull CustomTitleBar mainTitle) {
    this.rootView = rootView;
    this.discoverLayout = discoverLayout;
    this.mainContainer = mainContainer;
    this.mainTitle = mainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is optional unless attachToParent is true, since addView is then called on it. When
   * attachToParent is false, a given parent only shapes the root's layout params.
   */
  @NonNull
  public static ActivityStickerDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sticker_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerDiscoverBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break carries the id of the view not found to the
    // error below. Views after the first miss are not looked up.
    missingId: {
      id = R.id.discover_layout;
      FrameLayout discoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayout == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast instead of searched for. id still holds
      // discover_layout here, but this step has no break path.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.main_title;
      CustomTitleBar mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      return new ActivityStickerDiscoverBinding((LinearLayout) rootView, discoverLayout,
          mainContainer, mainTitle);
    }
    // The name from getResources makes the message show the resource entry rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
