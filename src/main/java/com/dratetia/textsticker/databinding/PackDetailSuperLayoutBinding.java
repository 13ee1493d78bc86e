/*
 * Wraps the pack_detail_super_layout layout: a LinearLayout root with four TextViews found by id.
 * inflate produces the unattached tree, optionally adds it to parent, then calls bind, which
 * checks the ids in field order and throws on the first one not found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class PackDetailSuperLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packId;

  @NonNull
  public final TextView rebuildBtn;

  @NonNull
  public final TextView shortId;

  /**
   * Refers to the root LinearLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout superLayout;

  @NonNull
  public final TextView userId;

  private PackDetailSuperLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView packId,
      @NonNull TextView rebuildBtn, @NonNull TextView shortId, @NonNull LinearLayout superLayout,
      @NonNull TextView userId) {
    this.rootView = rootView;
    this.packId = packId;
    this.rebuildBtn = rebuildBtn;
    this.shortId = shortId;
    this.superLayout = superLayout;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackDetailSuperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackDetailSuperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pack_detail_super_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackDetailSuperLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that isn't found.
    int id;
    missingId: {
      // Lookups run pack_id, rebuild_btn, short_id, then user_id; for a view missing both short_id
      // and user_id, the error names short_id.
      id = R.id.pack_id;
      TextView packId = ViewBindings.findChildViewById(rootView, id);
      if (packId == null) {
        break missingId;
      }

      id = R.id.rebuild_btn;
      TextView rebuildBtn = ViewBindings.findChildViewById(rootView, id);
      if (rebuildBtn == null) {
        break missingId;
      }

      id = R.id.short_id;
      TextView shortId = ViewBindings.findChildViewById(rootView, id);
      if (shortId == null) {
        break missingId;
      }

      // The root cast sits between the short_id and user_id lookups, so a root that isn't a
      // LinearLayout throws ClassCastException here even when user_id is also missing, and never
      // reaches the missing-id message.
      LinearLayout superLayout = (LinearLayout) rootView;

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      return new PackDetailSuperLayoutBinding((LinearLayout) rootView, packId, rebuildBtn, shortId,
          superLayout, userId);
    }
    // getResourceName converts the id into a package-qualified name, for example one ending in
    // id/short_id, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
