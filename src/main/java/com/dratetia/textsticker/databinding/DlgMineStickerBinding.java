/*
 * Gives typed access to the dlg_mine_sticker layout: a ConstraintLayout root holding a
 * StickerEmptyView, an ImageView and a RecyclerView. inflate expands the layout and forwards its
 * root to bind. bind resolves the three children by id and builds the binding through the private
 * constructor, or throws NullPointerException naming the first child it cannot find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.main.style.bookmark.mine.StickerEmptyView;

public final class DlgMineStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StickerEmptyView emptyView;

  @NonNull
  public final ImageView newBack;

  @NonNull
  public final RecyclerView rv;

  private DlgMineStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull StickerEmptyView emptyView, @NonNull ImageView newBack, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.newBack = newBack;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgMineStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgMineStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root. The optional addView afterwards is
    // the only attach step and requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_mine_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The null checks only catch absent ids. A view of another class under empty_view would fail
   * with ClassCastException at the assignment, before its null check is reached.
   */
  @NonNull
  public static DlgMineStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.empty_view;
      StickerEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.new_back;
      ImageView newBack = ViewBindings.findChildViewById(rootView, id);
      if (newBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new DlgMineStickerBinding((ConstraintLayout) rootView, emptyView, newBack, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
