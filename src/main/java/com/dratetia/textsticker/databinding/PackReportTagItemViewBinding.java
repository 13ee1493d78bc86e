/*
 * Wraps the pack_report_tag_item_view layout, a LinearLayout root with a single TextView found by
 * id tag_tv. inflate creates the tree unattached and optionally adds it to parent before calling
 * bind, which returns the binding or throws when tag_tv is absent.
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

public final class PackReportTagItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagTv;

  private PackReportTagItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackReportTagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackReportTagItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflated root take layout parameters from parent without
    // being added to it; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.pack_report_tag_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackReportTagItemViewBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that isn't found.
    int id;
    missingId: {
      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      // The cast comes after the lookup: a missing tag_tv gives the NullPointerException, while a
      // wrong root type gives ClassCastException.
      return new PackReportTagItemViewBinding((LinearLayout) rootView, tagTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
