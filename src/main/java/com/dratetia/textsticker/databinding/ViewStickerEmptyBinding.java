/*
 * Binds the three required children of the R.layout.view_sticker_empty ConstraintLayout, an image
 * and two text views, to final fields. Either inflate overload creates the tree and ends in bind.
 * Calling bind directly also works on a tree from elsewhere, as long as its root is a
 * ConstraintLayout and every id resolves beneath it. A missing child aborts before any binding
 * exists.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ViewStickerEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Reached only from bind, after empty_img, empty_subtitle and empty_title were all found.
   */
  private ViewStickerEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImg, @NonNull TextView emptySubtitle,
      @NonNull TextView emptyTitle) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root's layout attributes have no parent
    // to turn into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sticker_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickerEmptyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If empty_img and empty_subtitle resolve but empty_title does not, the break leaves id at
    // R.id.empty_title and the throw below reports that name.
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new ViewStickerEmptyBinding((ConstraintLayout) rootView, emptyImg, emptySubtitle,
          emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
