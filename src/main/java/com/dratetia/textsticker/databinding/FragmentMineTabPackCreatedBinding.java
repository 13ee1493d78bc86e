/*
 * Maps the fragment_mine_tab_pack_created layout to typed fields for a header card, the
 * empty-state button and its two dot views, an empty-state frame, a second style row, a
 * swipe-refresh container and a list. inflate builds the tree and always finishes in bind, which
 * resolves the eight children one after another and returns only when all are present. The root
 * must be a ConstraintLayout. A finished binding holds final references into one tree, so a fresh
 * inflation needs a fresh binding.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentMineTabPackCreatedBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final CardView createHeader;
  @NonNull public final CardView emptyCreateButton;
  /**
   * Both dot views are typed as plain View, so their lookups accept any widget class under those
   * ids.
   */
  @NonNull public final View emptyCreateButtonDot;
  @NonNull public final View emptyCreateButtonDot2;
  /**
   * Here the empty-state container is a FrameLayout, while the pack download layout binds a view
   * with the same id as a NestedScrollView; each bind expects the class used by its own layout.
   */
  @NonNull public final FrameLayout emptyPackContainer;
  @NonNull public final LinearLayout newPackStyle2;
  @NonNull public final AccentColorSwipeRefreshLayout refreshLayout;
  @NonNull public final RecyclerView rv;
  private FragmentMineTabPackCreatedBinding(@NonNull ConstraintLayout rootView, @NonNull CardView createHeader, @NonNull CardView emptyCreateButton, @NonNull View emptyCreateButtonDot, @NonNull View emptyCreateButtonDot2, @NonNull FrameLayout emptyPackContainer, @NonNull LinearLayout newPackStyle2, @NonNull AccentColorSwipeRefreshLayout refreshLayout, @NonNull RecyclerView rv) { this.rootView = rootView; this.createHeader = createHeader; this.emptyCreateButton = emptyCreateButton; this.emptyCreateButtonDot = emptyCreateButtonDot; this.emptyCreateButtonDot2 = emptyCreateButtonDot2; this.emptyPackContainer = emptyPackContainer; this.newPackStyle2 = newPackStyle2; this.refreshLayout = refreshLayout; this.rv = rv; }
  @NonNull @Override public ConstraintLayout getRoot() { return rootView; }
  @NonNull public static FragmentMineTabPackCreatedBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }
  /**
   * The inflater receives parent with attach set to false, so the root gets parent-based layout
   * params without being added; it is added only when attachToParent is true, and that path needs
   * parent to be non-null.
   */
  @NonNull public static FragmentMineTabPackCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_tab_pack_created, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  /**
   * The nesting makes the lookups strictly ordered: create_header, empty_create_button,
   * empty_create_button_dot, empty_create_button_dot_2, empty_pack_container, new_pack_style_2,
   * refresh_layout, rv. Searching stops at the first null.
   */
  @NonNull public static FragmentMineTabPackCreatedBinding bind(@NonNull View rootView) {
    int id = R.id.create_header;
    CardView createHeader = ViewBindings.findChildViewById(rootView, id);
    if (createHeader != null) {
      id = R.id.empty_create_button;
      CardView emptyCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyCreateButton != null) {
        id = R.id.empty_create_button_dot;
        View emptyCreateButtonDot = ViewBindings.findChildViewById(rootView, id);
        if (emptyCreateButtonDot != null) {
          id = R.id.empty_create_button_dot_2;
          View emptyCreateButtonDot2 = ViewBindings.findChildViewById(rootView, id);
          if (emptyCreateButtonDot2 != null) {
            id = R.id.empty_pack_container;
            // A view found under this id that is not a FrameLayout fails here with a
            // ClassCastException from the generic lookup, not with the missing-view error.
            FrameLayout emptyPackContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyPackContainer != null) {
              id = R.id.new_pack_style_2;
              LinearLayout newPackStyle2 = ViewBindings.findChildViewById(rootView, id);
              if (newPackStyle2 != null) {
                id = R.id.refresh_layout;
                AccentColorSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                  id = R.id.rv;
                  RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
                  // The root cast comes last, so a root of the wrong type is only detected after
                  // all eight children are found.
                  if (rv != null) return new FragmentMineTabPackCreatedBinding((ConstraintLayout) rootView, createHeader, emptyCreateButton, emptyCreateButtonDot, emptyCreateButtonDot2, emptyPackContainer, newPackStyle2, refreshLayout, rv);
                }
              }
            }
          }
        }
      }
    }
    // id holds the id of whichever lookup failed, since it is updated before each search; if only
    // empty_create_button_dot is missing, for example, the message names it and the five later
    // views are never searched.
    throw new NullPointerException("Missing required view with ID: " .concat(rootView.getResources().getResourceName(id)));
  }
}
