/*
 * Binds the sticker preview layout, whose LinearLayout root is also mainContainer and which holds
 * a FrameLayout and two TextViews. Inflation passes the root to bind, which finds each child by ID
 * and either returns the binding or throws NullPointerException naming the first ID it could not
 * find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ActivityStickerPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout discoverLayout;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView previewClose;

  @NonNull
  public final TextView previewTitle;

  private ActivityStickerPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout discoverLayout, @NonNull LinearLayout mainContainer,
      @NonNull TextView previewClose, @NonNull TextView previewTitle) {
    this.rootView = rootView;
    this.discoverLayout = discoverLayout;
    this.mainContainer = mainContainer;
    this.previewClose = previewClose;
    this.previewTitle = previewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so that bind receives the layout root and the parent only lends
    // layout parameters. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_sticker_preview, parent, false);
    // A true value with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this
    // labeled block. The code after it runs only on failure, with id naming the missing view.
    missingId: {
      id = R.id.discover_layout;
      FrameLayout discoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayout == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by lookup, so a root of any other type throws
      // ClassCastException here.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.preview_close;
      TextView previewClose = ViewBindings.findChildViewById(rootView, id);
      if (previewClose == null) {
        break missingId;
      }

      id = R.id.preview_title;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      return new ActivityStickerPreviewBinding((LinearLayout) rootView, discoverLayout,
          mainContainer, previewClose, previewTitle);
    }
    // For example, if preview_title is missing, discover_layout and preview_close have already
    // been found. The message then ends with the full package:id/preview_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
