/*
 * Wraps the views of R.layout._lib_collection_dialog_select_item in typed final fields. inflate
 * builds the layout and passes its root to bind. bind resolves four required children in order,
 * and the first one that is null ends in a NullPointerException carrying its resource name.
 */
package com.calrolin.collection.databinding;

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

import com.calrolin.collection.R;

public final class LibCollectionDialogSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivAnimTag;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStickers;

  private LibCollectionDialogSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivAnimTag,
      @NonNull ImageView ivSelect, @NonNull TextView tvName, @NonNull TextView tvStickers) {
    this.rootView = rootView;
    this.container = container;
    this.ivAnimTag = ivAnimTag;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.tvStickers = tvStickers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCollectionDialogSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation. When attachToParent is true it is added
   * afterwards, which needs a non-null parent.
   */
  @NonNull
  public static LibCollectionDialogSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout._lib_collection_dialog_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCollectionDialogSelectItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The layout root must be a ConstraintLayout, or the cast throws ClassCastException before
      // any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_anim_tag;
      ImageView ivAnimTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimTag == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_stickers;
      TextView tvStickers = ViewBindings.findChildViewById(rootView, id);
      if (tvStickers == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field of the new binding is
      // non-null.
      return new LibCollectionDialogSelectItemBinding((ConstraintLayout) rootView, container,
          ivAnimTag, ivSelect, tvName, tvStickers);
    }
    // If, for example, tv_name is absent, id equals R.id.tv_name here and its full resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
