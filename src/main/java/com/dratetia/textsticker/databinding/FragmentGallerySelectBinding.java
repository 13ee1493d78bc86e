/*
 * Holds typed references to the views of the fragment_gallery_select layout so callers do not
 * repeat ID lookups. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up four child views in a fixed order. It then either builds the holder or throws, naming
 * the first ID it could not find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;

public final class FragmentGallerySelectBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot. It is typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView allowBtn;

  @NonNull
  public final LinearLayout contentEmpty;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final RecyclerView stickers;

  private FragmentGallerySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView allowBtn, @NonNull LinearLayout contentEmpty,
      @NonNull FrameLayout empty, @NonNull RecyclerView stickers) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.contentEmpty = contentEmpty;
    this.empty = empty;
    this.stickers = stickers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallerySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGallerySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and the inflater never attaches, so attaching
    // happens once, below. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_gallery_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGallerySelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the ID
    // that failed. For example, a layout lacking content_empty stops after allow_btn is found and
    // reports content_empty.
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

      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.stickers;
      RecyclerView stickers = ViewBindings.findChildViewById(rootView, id);
      if (stickers == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentGallerySelectBinding((ConstraintLayout) rootView, allowBtn, contentEmpty,
          empty, stickers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
