/*
 * Binds the HD report-tag layout to typed fields: a LinearLayout root that doubles as the
 * container, plus three TextViews for a description and bold and normal titles. inflate creates
 * the tree and bind resolves the three children by id. The container needs no lookup, because it
 * is the root.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.libs.stickerpackuser.R;

public final class ItemReportTagHdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView titleBold;

  @NonNull
  public final TextView titleNormal;

  private ItemReportTagHdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView desc, @NonNull TextView titleBold, @NonNull TextView titleNormal) {
    this.rootView = rootView;
    this.container = container;
    this.desc = desc;
    this.titleBold = titleBold;
    this.titleNormal = titleNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportTagHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportTagHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflater returns the new root for bind. Attaching to the
    // parent happens by hand and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_report_tag_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportTagHdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Same object as the root, so container and getRoot() return one LinearLayout and share its
      // children and layout state.
      LinearLayout container = (LinearLayout) rootView;

      // Checks run desc, title_bold, title_normal. If only title_normal is missing, id ends as
      // title_normal and that name is reported.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title_bold;
      TextView titleBold = ViewBindings.findChildViewById(rootView, id);
      if (titleBold == null) {
        break missingId;
      }

      id = R.id.title_normal;
      TextView titleNormal = ViewBindings.findChildViewById(rootView, id);
      if (titleNormal == null) {
        break missingId;
      }

      return new ItemReportTagHdBinding((LinearLayout) rootView, container, desc, titleBold,
          titleNormal);
    }
    // Any missing child ends here as a NullPointerException naming the resource, not as a null
    // field in the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
