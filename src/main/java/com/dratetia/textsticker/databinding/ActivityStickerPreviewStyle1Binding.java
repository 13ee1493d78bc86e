/*
 * Gives typed access to the views of the activity_sticker_preview_style_1 layout. inflate builds
 * the view tree, bind finds five child views by ID, and the private constructor stores them in
 * final fields next to the root. bind either returns a fully filled binding or throws, so a caller
 * never gets a binding with a null field.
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

public final class ActivityStickerPreviewStyle1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout collectionFrame;

  @NonNull
  public final FrameLayout discoverLayout;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ImageView previewClose;

  @NonNull
  public final TextView previewTitle;

  private ActivityStickerPreviewStyle1Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout collectionFrame, @NonNull FrameLayout discoverLayout,
      @NonNull LinearLayout mainContainer, @NonNull ImageView previewClose,
      @NonNull TextView previewTitle) {
    this.rootView = rootView;
    this.collectionFrame = collectionFrame;
    this.discoverLayout = discoverLayout;
    this.mainContainer = mainContainer;
    this.previewClose = previewClose;
    this.previewTitle = previewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerPreviewStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerPreviewStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated for it, but attaching is
    // always false here. When attachToParent is true, the root is added afterwards with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sticker_preview_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerPreviewStyle1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block is the single exit for failures. Each lookup that returns null breaks out
    // with id still naming that view, so when several views are missing, the first one in this
    // order is the one reported.
    missingId: {
      id = R.id.collection_frame;
      FrameLayout collectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (collectionFrame == null) {
        break missingId;
      }

      id = R.id.discover_layout;
      FrameLayout discoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayout == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.preview_close;
      ImageView previewClose = ViewBindings.findChildViewById(rootView, id);
      if (previewClose == null) {
        break missingId;
      }

      id = R.id.preview_title;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException instead of the missing-ID error.
      return new ActivityStickerPreviewStyle1Binding((FrameLayout) rootView, collectionFrame,
          discoverLayout, mainContainer, previewClose, previewTitle);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
