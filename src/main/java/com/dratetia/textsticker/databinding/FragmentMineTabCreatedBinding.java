/*
 * Wraps the fragment_mine_tab_created layout, exposing its header card, the views shown when there
 * is nothing to list, the swipe-refresh container and the list. inflate turns the layout into a
 * view tree and always delegates to bind. bind resolves all seven children in a fixed chain and
 * fails on the first one that is absent. All references are final and belong to the single tree
 * passed to bind, so a new binding is needed for each inflation.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentMineTabCreatedBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final CardView createHeader;
  @NonNull public final CardView emptyCreateButton;
  /**
   * Typed as a plain View, so any widget type under empty_create_button_dot_2 satisfies the
   * lookup.
   */
  @NonNull public final View emptyCreateButtonDot2;
  /**
   * Read together with rv, these fields cover both the populated and the empty state of the screen
   * in one tree.
   */
  @NonNull public final NestedScrollView emptyStickerContainer;
  @NonNull public final LinearLayout newPackStyle2;
  @NonNull public final AccentColorSwipeRefreshLayout refreshLayout;
  @NonNull public final RecyclerView rv;
  private FragmentMineTabCreatedBinding(@NonNull ConstraintLayout rootView, @NonNull CardView createHeader, @NonNull CardView emptyCreateButton, @NonNull View emptyCreateButtonDot2, @NonNull NestedScrollView emptyStickerContainer, @NonNull LinearLayout newPackStyle2, @NonNull AccentColorSwipeRefreshLayout refreshLayout, @NonNull RecyclerView rv) { this.rootView = rootView; this.createHeader = createHeader; this.emptyCreateButton = emptyCreateButton; this.emptyCreateButtonDot2 = emptyCreateButtonDot2; this.emptyStickerContainer = emptyStickerContainer; this.newPackStyle2 = newPackStyle2; this.refreshLayout = refreshLayout; this.rv = rv; }
  @NonNull @Override public ConstraintLayout getRoot() { return rootView; }
  @NonNull public static FragmentMineTabCreatedBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
  /**
   * attachToParent is applied after inflation instead of being forwarded, so the inflater only
   * uses parent for layout params; a true flag with a null parent fails at addView.
   */
  @NonNull public static FragmentMineTabCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_tab_created, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  /**
   * Each nested check runs only if the previous view was found, so later views are never searched
   * once one is missing. findChildViewById is generic, so a view that exists under the id but has
   * another class fails at the assignment with a ClassCastException, not at the null check.
   */
  @NonNull public static FragmentMineTabCreatedBinding bind(@NonNull View rootView) {
    int id = R.id.create_header;
    CardView createHeader = ViewBindings.findChildViewById(rootView, id);
    if (createHeader != null) {
      id = R.id.empty_create_button;
      CardView emptyCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyCreateButton != null) {
        id = R.id.empty_create_button_dot_2;
        View emptyCreateButtonDot2 = ViewBindings.findChildViewById(rootView, id);
        if (emptyCreateButtonDot2 != null) {
          id = R.id.empty_sticker_container;
          NestedScrollView emptyStickerContainer = ViewBindings.findChildViewById(rootView, id);
          if (emptyStickerContainer != null) {
            id = R.id.new_pack_style_2;
            LinearLayout newPackStyle2 = ViewBindings.findChildViewById(rootView, id);
            if (newPackStyle2 != null) {
              id = R.id.refresh_layout;
              AccentColorSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
              if (refreshLayout != null) {
                id = R.id.rv;
                RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
                // The root is cast to ConstraintLayout only after every child is found, so a wrong
                // root type shows up as a ClassCastException, not as the missing-view error.
                if (rv != null) return new FragmentMineTabCreatedBinding((ConstraintLayout) rootView, createHeader, emptyCreateButton, emptyCreateButtonDot2, emptyStickerContainer, newPackStyle2, refreshLayout, rv);
              }
            }
          }
        }
      }
    }
    // id is reassigned before each lookup, so it names the first view that was not found; for
    // example, if the first five are present and refresh_layout is missing, the message names
    // refresh_layout and rv is never looked up.
    throw new NullPointerException("Missing required view with ID: " .concat(rootView.getResources().getResourceName(id)));
  }
}
