/*
 * Wraps the gallery sheet layout in an object whose fields point at its child views, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree from the
 * layout resource and hands its root to bind. bind finds each required child by id, then either
 * builds the instance or throws, naming the first id it could not find. Every field is set once in
 * the private constructor, and getRoot returns the view the tree was inflated into.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;

public final class FragmentPackEditGalleryBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores this same object in sheetContainer as well, so both
   * fields name one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView allowBtn;

  @NonNull
  public final LinearLayout contentEmpty;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CardView done;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final ImageView galleryClose;

  @NonNull
  public final TextView galleryTv;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is always identical to
   * what getRoot returns.
   */
  @NonNull
  public final LinearLayout sheetContainer;

  private FragmentPackEditGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView allowBtn, @NonNull LinearLayout contentEmpty,
      @NonNull LinearLayout contentLayout, @NonNull CardView done, @NonNull FrameLayout empty,
      @NonNull ImageView galleryClose, @NonNull TextView galleryTv,
      @NonNull LinearLayout sheetContainer) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.contentEmpty = contentEmpty;
    this.contentLayout = contentLayout;
    this.done = done;
    this.empty = empty;
    this.galleryClose = galleryClose;
    this.galleryTv = galleryTv;
    this.sheetContainer = sheetContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackEditGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackEditGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps root as the layout's own top view, which
    // bind needs; inflating with true would return parent instead. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_pack_edit_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackEditGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the view that was
    // missing; checks run in this fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.allow_btn;
      MaterialCardView allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.content_empty;
      LinearLayout contentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentEmpty == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done;
      CardView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.gallery_close;
      ImageView galleryClose = ViewBindings.findChildViewById(rootView, id);
      if (galleryClose == null) {
        break missingId;
      }

      id = R.id.gallery_tv;
      TextView galleryTv = ViewBindings.findChildViewById(rootView, id);
      if (galleryTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout sheetContainer = (LinearLayout) rootView;

      return new FragmentPackEditGalleryBinding((LinearLayout) rootView, allowBtn, contentEmpty,
          contentLayout, done, empty, galleryClose, galleryTv, sheetContainer);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
