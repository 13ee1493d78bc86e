/*
 * Binds a ConstraintLayout-rooted layout to five children: a plain View, a CardView, a FrameLayout
 * and two ImageViews. Either inflate overload produces the root and passes it to bind. bind
 * resolves cant_select, fra, multi_box, multi_num and preview in that order and constructs the
 * binding from them. If any of them is absent, construction stops and a NullPointerException
 * carries the resource name of the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemPackEditGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without casting.
   */
  @NonNull
  public final View cantSelect;

  @NonNull
  public final CardView fra;

  @NonNull
  public final FrameLayout multiBox;

  @NonNull
  public final ImageView multiNum;

  @NonNull
  public final ImageView preview;

  private ItemPackEditGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cantSelect, @NonNull CardView fra, @NonNull FrameLayout multiBox,
      @NonNull ImageView multiNum, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.cantSelect = cantSelect;
    this.fra = fra;
    this.multiBox = multiBox;
    this.multiNum = multiNum;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackEditGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackEditGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pack_edit_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so attaching does not change which
    // children are found.
    return bind(root);
  }

  @NonNull
  public static ItemPackEditGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to the same error path. For example, a layout
    // lacking both multi_num and preview reports multi_num, the earlier of the two.
    missingId: {
      id = R.id.cant_select;
      View cantSelect = ViewBindings.findChildViewById(rootView, id);
      if (cantSelect == null) {
        break missingId;
      }

      id = R.id.fra;
      CardView fra = ViewBindings.findChildViewById(rootView, id);
      if (fra == null) {
        break missingId;
      }

      id = R.id.multi_box;
      FrameLayout multiBox = ViewBindings.findChildViewById(rootView, id);
      if (multiBox == null) {
        break missingId;
      }

      id = R.id.multi_num;
      ImageView multiNum = ViewBindings.findChildViewById(rootView, id);
      if (multiNum == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // All five references are non-null here; the root cast requires the inflated or supplied
      // root to be a ConstraintLayout.
      return new ItemPackEditGalleryBinding((ConstraintLayout) rootView, cantSelect, fra, multiBox,
          multiNum, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
