/*
 * Binds the fragment_sticker_select_stickers layout to four typed child views under a
 * ConstraintLayout root. inflate creates the root detached, optionally attaches it to a parent,
 * and hands it to bind. bind checks empty, empty_image, empty_oops and stickers in that order. If
 * all four are present, it returns a binding whose fields are all non-null; otherwise it throws
 * naming the first missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentStickerSelectStickersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyOops;

  @NonNull
  public final RecyclerView stickers;

  /**
   * Only reachable from bind, after all four lookups have succeeded.
   */
  private FragmentStickerSelectStickersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull ImageView emptyImage, @NonNull TextView emptyOops,
      @NonNull RecyclerView stickers) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyImage = emptyImage;
    this.emptyOops = emptyOops;
    this.stickers = stickers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerSelectStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since it receives the root through addView.
   */
  @NonNull
  public static FragmentStickerSelectStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_sticker_select_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerSelectStickersBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the failure path can report it.
    int id;
    // Breaking here skips construction. If empty is found but empty_image is not, for example, id
    // still holds R.id.empty_image when the error is built.
    missingId: {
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

      id = R.id.empty_oops;
      TextView emptyOops = ViewBindings.findChildViewById(rootView, id);
      if (emptyOops == null) {
        break missingId;
      }

      id = R.id.stickers;
      RecyclerView stickers = ViewBindings.findChildViewById(rootView, id);
      if (stickers == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with a different root type throws
      // ClassCastException here.
      return new FragmentStickerSelectStickersBinding((ConstraintLayout) rootView, empty, emptyImage,
          emptyOops, stickers);
    }
    // Turns the numeric id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
