/*
 * Gives typed access to the required children of the ConstraintLayout from
 * R.layout.view_sticker_pop_window_new, which mixes MaterialCardView, CardView and ImageView
 * children. The inflate overloads build the tree and hand its root to bind. bind resolves every
 * child before the private constructor runs, so a returned binding has all four fields set.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dratetia.textsticker.R;

public final class ViewStickerPopWindowNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * delete and edit are both MaterialCardView; bind requires that class or a subclass under those
   * ids, since the assignment casts the lookup result.
   */
  @NonNull
  public final MaterialCardView delete;

  @NonNull
  public final MaterialCardView edit;

  /**
   * stickerCard is typed as the plain CardView, so any CardView subclass, MaterialCardView
   * included, also satisfies bind.
   */
  @NonNull
  public final CardView stickerCard;

  @NonNull
  public final ImageView stickerImage;

  private ViewStickerPopWindowNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView delete, @NonNull MaterialCardView edit,
      @NonNull CardView stickerCard, @NonNull ImageView stickerImage) {
    this.rootView = rootView;
    this.delete = delete;
    this.edit = edit;
    this.stickerCard = stickerCard;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickerPopWindowNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickerPopWindowNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ConstraintLayout root, not the parent, because attachToRoot is false; attaching
    // is done below only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_sticker_pop_window_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickerPopWindowNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delete;
      MaterialCardView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      MaterialCardView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.sticker_card;
      CardView stickerCard = ViewBindings.findChildViewById(rootView, id);
      if (stickerCard == null) {
        break missingId;
      }

      id = R.id.sticker_image;
      ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      return new ViewStickerPopWindowNewBinding((ConstraintLayout) rootView, delete, edit,
          stickerCard, stickerImage);
    }
    // Runs only after a break, so id is the first of delete, edit, sticker_card and sticker_image
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
