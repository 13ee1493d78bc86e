/*
 * Binds the pack_info_tag_item_view layout, whose LinearLayout root holds one required text view,
 * tag_tv. inflate creates the tree and bind checks the child and stores both.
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

public final class PackInfoTagItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagTv;

  private PackInfoTagItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackInfoTagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackInfoTagItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given, and attaching is done separately
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pack_info_tag_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackInfoTagItemViewBinding bind(@NonNull View rootView) {
    // With a single required child, no ID tracking is needed. A missing tag_tv throws
    // NullPointerException naming that resource, and a root that is not a LinearLayout fails the
    // cast below.
    TextView tagTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tag_tv);
    if (tagTv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tag_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PackInfoTagItemViewBinding((LinearLayout) rootView, tagTv);
  }
}
