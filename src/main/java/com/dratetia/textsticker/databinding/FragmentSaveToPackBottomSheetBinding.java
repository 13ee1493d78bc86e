/*
 * Gives callers typed access to the fragment_save_to_pack_bottom_sheet layout: a back button, a
 * done action, a new-pack action, a list of packs, an empty-state group with its image, and a top
 * bar. The inflate overloads inflate the layout and pass the root to bind. bind looks up seven
 * views by id in a fixed order and stops at the first one it cannot find, throwing with that id's
 * name. container is not looked up: it is the root itself, so the holder exposes the same view
 * through both container and getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentSaveToPackBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Set from the root by a cast in bind, not found by id, so no missing-view error can ever name
   * it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout done;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout newPack;

  @NonNull
  public final RecyclerView packList;

  @NonNull
  public final ConstraintLayout top;

  private FragmentSaveToPackBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ConstraintLayout container, @NonNull LinearLayout done,
      @NonNull ConstraintLayout empty, @NonNull ImageView emptyImage,
      @NonNull LinearLayout newPack, @NonNull RecyclerView packList,
      @NonNull ConstraintLayout top) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.done = done;
    this.empty = empty;
    this.emptyImage = emptyImage;
    this.newPack = newPack;
    this.packList = packList;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveToPackBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveToPackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and attachToParent true
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_save_to_pack_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveToPackBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break here skips the constructor and reaches the throw with id naming the failed lookup.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout throws ClassCastException partway
      // through bind, after back has been found and before any other view is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Order matters for the message: if done and top are both missing, id holds R.id.done when
      // the block is left, so only done is reported.
      id = R.id.done;
      LinearLayout done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.new_pack;
      LinearLayout newPack = ViewBindings.findChildViewById(rootView, id);
      if (newPack == null) {
        break missingId;
      }

      id = R.id.pack_list;
      RecyclerView packList = ViewBindings.findChildViewById(rootView, id);
      if (packList == null) {
        break missingId;
      }

      // The last lookup; if top alone is missing, the six before it succeed and the message names
      // top.
      id = R.id.top;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is passed twice, as rootView and as
      // container.
      return new FragmentSaveToPackBottomSheetBinding((ConstraintLayout) rootView, back, container,
          done, empty, emptyImage, newPack, packList, top);
    }
    // getResourceName turns the id into its full "package:id/name" form, so the message names the
    // view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
