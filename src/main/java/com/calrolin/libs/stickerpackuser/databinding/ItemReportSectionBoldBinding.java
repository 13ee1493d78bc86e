/*
 * Binds the bold report-section layout, a FrameLayout holding a CheckBox and two TextViews, to
 * typed fields. inflate builds the view tree and passes its root to bind. bind checks that all
 * three children exist before the binding is built.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.libs.stickerpackuser.R;

public final class ItemReportSectionBoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  private ItemReportSectionBoldBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cb,
      @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.cb = cb;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportSectionBoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportSectionBoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the inflater returns the new root, which bind needs. The parent
    // still provides layout params, and attaching happens afterwards only when asked.
    View root = inflater.inflate(R.layout.item_report_section_bold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportSectionBoldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id on the view that failed. Lookups
      // run cb, desc, title; with cb and title both missing, the message names cb.
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every field of the binding is
      // set.
      return new ItemReportSectionBoldBinding((FrameLayout) rootView, cb, desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
