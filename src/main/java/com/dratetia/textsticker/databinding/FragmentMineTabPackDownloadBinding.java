/*
 * Binds the fragment_mine_tab_pack_download layout to a card, an empty-state scroll container and
 * a list. The inflate overloads create the view tree and pass it to bind, which resolves the three
 * children in order. bind wraps the ConstraintLayout root once all three are found and otherwise
 * throws for the first id that is absent.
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

public final class FragmentMineTabPackDownloadBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final CardView emptyCreateButton;
  /**
   * Unlike the field with the same name in the pack-created binding, this one is a
   * NestedScrollView, so the layout must use that class under empty_pack_container.
   */
  @NonNull public final NestedScrollView emptyPackContainer;
  @NonNull public final RecyclerView rv;
  private FragmentMineTabPackDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull CardView emptyCreateButton, @NonNull NestedScrollView emptyPackContainer, @NonNull RecyclerView rv) { this.rootView = rootView; this.emptyCreateButton = emptyCreateButton; this.emptyPackContainer = emptyPackContainer; this.rv = rv; }
  @NonNull @Override public ConstraintLayout getRoot() { return rootView; }
  @NonNull public static FragmentMineTabPackDownloadBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
  /**
   * Inflates without attaching, so parent only shapes the root's layout params; the explicit
   * addView that follows requires a non-null parent when attachToParent is true.
   */
  @NonNull public static FragmentMineTabPackDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_tab_pack_download, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  /**
   * Checks empty_create_button, then empty_pack_container, then rv, each among the views under
   * rootView; a later id is searched only if every earlier one was found.
   */
  @NonNull public static FragmentMineTabPackDownloadBinding bind(@NonNull View rootView) {
    int id = R.id.empty_create_button;
    CardView emptyCreateButton = ViewBindings.findChildViewById(rootView, id);
    if (emptyCreateButton != null) {
      id = R.id.empty_pack_container;
      NestedScrollView emptyPackContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyPackContainer != null) {
        id = R.id.rv;
        RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
        // Reached only with all three children present; the cast requires rootView to be a
        // ConstraintLayout.
        if (rv != null) return new FragmentMineTabPackDownloadBinding((ConstraintLayout) rootView, emptyCreateButton, emptyPackContainer, rv);
      }
    }
    // Because id is updated before each lookup, the message names the view that was missing; with
    // the card and the container present but no rv, it reports rv.
    throw new NullPointerException("Missing required view with ID: " .concat(rootView.getResources().getResourceName(id)));
  }
}
