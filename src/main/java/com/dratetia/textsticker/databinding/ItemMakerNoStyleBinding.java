/*
 * Binds the maker no-style item, whose ConstraintLayout root holds the ic_forbid and img images,
 * the img_bg card, a nested img_parent ConstraintLayout, a plain item_bg view and the no_style
 * label. inflate builds the tree and passes it to bind. bind resolves the six children in order
 * and returns the wrapper, or throws naming the first ID it cannot find. The maker style item
 * binds the same children except icForbid and noStyle, so code that handles both items must not
 * rely on those two.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemMakerNoStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icForbid;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgBg;

  @NonNull
  public final ConstraintLayout imgParent;

  /**
   * Typed only as View, so any widget carrying the item_bg ID passes the lookup. Callers get
   * nothing beyond View methods without a cast of their own.
   */
  @NonNull
  public final View itemBg;

  @NonNull
  public final TextView noStyle;

  private ItemMakerNoStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icForbid, @NonNull ImageView img, @NonNull CardView imgBg,
      @NonNull ConstraintLayout imgParent, @NonNull View itemBg, @NonNull TextView noStyle) {
    this.rootView = rootView;
    this.icForbid = icForbid;
    this.img = img;
    this.imgBg = imgBg;
    this.imgParent = imgParent;
    this.itemBg = itemBg;
    this.noStyle = noStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMakerNoStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMakerNoStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params during inflation. The view joins
    // the parent below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_maker_no_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMakerNoStyleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ic_forbid;
      ImageView icForbid = ViewBindings.findChildViewById(rootView, id);
      if (icForbid == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_bg;
      CardView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_parent;
      // A nested ConstraintLayout looked up by ID, distinct from the root, unlike the hover item
      // where the container is the root itself.
      ConstraintLayout imgParent = ViewBindings.findChildViewById(rootView, id);
      if (imgParent == null) {
        break missingId;
      }

      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.no_style;
      TextView noStyle = ViewBindings.findChildViewById(rootView, id);
      if (noStyle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. A root of any type other than ConstraintLayout
      // throws ClassCastException at this cast.
      return new ItemMakerNoStyleBinding((ConstraintLayout) rootView, icForbid, img, imgBg,
          imgParent, itemBg, noStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
