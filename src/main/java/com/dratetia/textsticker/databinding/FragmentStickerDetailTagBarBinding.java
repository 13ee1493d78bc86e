/*
 * Binds the chipContainer RecyclerView and the toggle CardView of fragment_sticker_detail_tag_bar
 * to fields under a FrameLayout root. The inflate overloads inflate the layout and pass it to
 * bind, which checks chip_container and then toggle. bind returns a complete binding or throws,
 * naming the missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentStickerDetailTagBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView chipContainer;

  @NonNull
  public final CardView toggle;

  private FragmentStickerDetailTagBarBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView chipContainer, @NonNull CardView toggle) {
    this.rootView = rootView;
    this.chipContainer = chipContainer;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerDetailTagBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerDetailTagBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done just below and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_sticker_detail_tag_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerDetailTagBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Either lookup returning null breaks out here with id holding its id. Falling through means
    // both views were found.
    missingId: {
      id = R.id.chip_container;
      RecyclerView chipContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipContainer == null) {
        break missingId;
      }

      id = R.id.toggle;
      CardView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's top element is not a FrameLayout.
      return new FragmentStickerDetailTagBarBinding((FrameLayout) rootView, chipContainer, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If chip_container is missing, toggle is never looked up, and only chip_container appears in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
