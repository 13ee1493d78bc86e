/*
 * Binds the fragment_mine_tab_download layout to three typed children: a card, a scroll container
 * shown when the list is empty, and the list itself. The inflate overloads produce the view tree
 * and pass it to bind. bind checks the three ids in order and either returns a binding around the
 * ConstraintLayout root or throws for the first id it cannot find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentMineTabDownloadBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final CardView emptyCreateButton;
  @NonNull public final NestedScrollView emptyStickerContainer;
  @NonNull public final RecyclerView rv;
  private FragmentMineTabDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull CardView emptyCreateButton, @NonNull NestedScrollView emptyStickerContainer, @NonNull RecyclerView rv) { this.rootView = rootView; this.emptyCreateButton = emptyCreateButton; this.emptyStickerContainer = emptyStickerContainer; this.rv = rv; }
  @NonNull @Override public ConstraintLayout getRoot() { return rootView; }
  @NonNull public static FragmentMineTabDownloadBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
  /**
   * parent, if given, only provides layout params, because the inflater is told not to attach;
   * attaching is done below and needs a non-null parent when attachToParent is true.
   */
  @NonNull public static FragmentMineTabDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_tab_download, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  /**
   * Search order is empty_create_button, then empty_sticker_container, then rv, each among the
   * views under rootView.
   */
  @NonNull public static FragmentMineTabDownloadBinding bind(@NonNull View rootView) {
    int id = R.id.empty_create_button;
    CardView emptyCreateButton = ViewBindings.findChildViewById(rootView, id);
    if (emptyCreateButton != null) {
      id = R.id.empty_sticker_container;
      // The view with this id must be a NestedScrollView; the generic lookup casts at this
      // assignment.
      NestedScrollView emptyStickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStickerContainer != null) {
        id = R.id.rv;
        RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
        // Only reached when all three views are non-null; rootView itself must be a
        // ConstraintLayout or this cast fails.
        if (rv != null) return new FragmentMineTabDownloadBinding((ConstraintLayout) rootView, emptyCreateButton, emptyStickerContainer, rv);
      }
    }
    // The thrown message names the id that was current when a lookup returned null, so a layout
    // that has only rv missing reports rv.
    throw new NullPointerException("Missing required view with ID: " .concat(rootView.getResources().getResourceName(id)));
  }
}
