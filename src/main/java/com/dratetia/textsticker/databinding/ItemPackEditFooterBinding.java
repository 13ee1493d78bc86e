/*
 * Provides typed access to a FrameLayout-rooted layout containing one TextView, search_more_tv.
 * Callers either inflate through one of the overloads or wrap an existing view with bind. Every
 * path goes through bind's lookup, which throws when the TextView is missing.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ItemPackEditFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView searchMoreTv;

  private ItemPackEditFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView searchMoreTv) {
    this.rootView = rootView;
    this.searchMoreTv = searchMoreTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackEditFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackEditFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request, so its parent is null
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_pack_edit_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackEditFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.search_more_tv;
      TextView searchMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreTv == null) {
        break missingId;
      }

      return new ItemPackEditFooterBinding((FrameLayout) rootView, searchMoreTv);
    }
    // getResourceName turns the failed numeric id into its full resource name, so the message
    // names the resource rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
