/*
 * Wraps the make_choose layout so callers reach its content area and two image views through typed
 * fields instead of repeated view lookups. Either inflate overload turns the layout resource into
 * a view tree and hands the root to bind. bind can also be called on a tree inflated elsewhere; it
 * looks up each child by ID and builds an immutable holder. A missing child makes bind throw
 * rather than return a holder with a null field.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class MakeChooseBinding implements ViewBinding {
  /**
   * Returned by getRoot; the three public fields are views found beneath this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout makeChooseContentArea;

  @NonNull
  public final ImageView makeChooseGo;

  @NonNull
  public final ImageView makeChoosePaintIma;

  private MakeChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout makeChooseContentArea, @NonNull ImageView makeChooseGo,
      @NonNull ImageView makeChoosePaintIma) {
    this.rootView = rootView;
    this.makeChooseContentArea = makeChooseContentArea;
    this.makeChooseGo = makeChooseGo;
    this.makeChoosePaintIma = makeChoosePaintIma;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root rather than the parent, so
    // bind receives the right tree, while a given parent still supplies layout params. Attaching
    // happens afterwards through addView, so passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.make_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID looked up, so a break reports the first missing view, e.g.
    // "com.dratetia.textsticker:id/make_choose_go".
    missingId: {
      id = R.id.make_choose_content_area;
      ConstraintLayout makeChooseContentArea = ViewBindings.findChildViewById(rootView, id);
      if (makeChooseContentArea == null) {
        break missingId;
      }

      id = R.id.make_choose_go;
      ImageView makeChooseGo = ViewBindings.findChildViewById(rootView, id);
      if (makeChooseGo == null) {
        break missingId;
      }

      id = R.id.make_choose_paint_ima;
      ImageView makeChoosePaintIma = ViewBindings.findChildViewById(rootView, id);
      if (makeChoosePaintIma == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after all three lookups succeeded.
      return new MakeChooseBinding((ConstraintLayout) rootView, makeChooseContentArea, makeChooseGo,
          makeChoosePaintIma);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
