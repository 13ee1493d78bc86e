/*
 * Wraps the make_sheet_main_gallery_item layout, whose FrameLayout root holds a card background, a
 * camera frame and a preview image. The inflate overloads build the tree and pass its root to
 * bind, which finds the three children by ID. bind either returns the holder with every field set
 * or throws a NullPointerException naming the missing view.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class MakeSheetMainGalleryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView bg;

  @NonNull
  public final FrameLayout camera;

  @NonNull
  public final ImageView preview;

  private MakeSheetMainGalleryItemBinding(@NonNull FrameLayout rootView, @NonNull CardView bg,
      @NonNull FrameLayout camera, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.bg = bg;
    this.camera = camera;
    this.preview = preview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeSheetMainGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeSheetMainGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here; attaching happens separately so that bind
    // receives the item root and not the parent.
    View root = inflater.inflate(R.layout.make_sheet_main_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeSheetMainGalleryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bg;
      CardView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.camera;
      FrameLayout camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException even when all three children were found.
      return new MakeSheetMainGalleryItemBinding((FrameLayout) rootView, bg, camera, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
