/*
 * Gives typed access to a ConstraintLayout-rooted layout with an ImageView, a Guideline and a
 * LinearLayout. Both inflate overloads end in bind, which resolves the three children by ID in a
 * fixed order. It returns a binding holding them, or throws and names the first one that could not
 * be found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemPackEditAddBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LinearLayout stickerAdd;

  private ItemPackEditAddBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView guideImg, @NonNull Guideline guideline2,
      @NonNull LinearLayout stickerAdd) {
    this.rootView = rootView;
    this.guideImg = guideImg;
    this.guideline2 = guideline2;
    this.stickerAdd = stickerAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackEditAddBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML get no container to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackEditAddBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pack_edit_add_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackEditAddBigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order guide_img, guideline2, sticker_add. If guideline2 is absent,
    // guide_img is found first, then id is left at R.id.guideline2 and the break skips the return.
    // The message then names guideline2 even if sticker_add is missing too.
    missingId: {
      id = R.id.guide_img;
      ImageView guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.sticker_add;
      LinearLayout stickerAdd = ViewBindings.findChildViewById(rootView, id);
      if (stickerAdd == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type makes it throw
      // ClassCastException.
      return new ItemPackEditAddBigBinding((ConstraintLayout) rootView, guideImg, guideline2,
          stickerAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
