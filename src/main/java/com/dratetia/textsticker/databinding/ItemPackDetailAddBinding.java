/*
 * Gives typed access to the item_pack_detail_add layout: a FrameLayout root with one sticker_add
 * LinearLayout inside. inflate builds the views and hands the root to bind. bind finds the child
 * by id and throws an exception naming that id if it is absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemPackDetailAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed LinearLayout, so the view with the sticker_add id must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout stickerAdd;

  private ItemPackDetailAddBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout stickerAdd) {
    this.rootView = rootView;
    this.stickerAdd = stickerAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackDetailAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackDetailAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the item root; a given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_pack_detail_add, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackDetailAddBinding bind(@NonNull View rootView) {
    int id;
    // Uses a labeled block even with one lookup: a missing sticker_add breaks out with id holding
    // that id for the message below.
    missingId: {
      id = R.id.sticker_add;
      LinearLayout stickerAdd = ViewBindings.findChildViewById(rootView, id);
      if (stickerAdd == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or a ClassCastException is thrown.
      return new ItemPackDetailAddBinding((FrameLayout) rootView, stickerAdd);
    }
    // getResourceName gives the package:type/entry name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
