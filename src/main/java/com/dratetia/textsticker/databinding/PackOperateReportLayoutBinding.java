/*
 * Holds typed references into an inflated pack_operate_report_layout: one required child,
 * reportBtn, plus the root FrameLayout, which is also exposed as starOperateContent. The inflate
 * overloads produce the root and defer to bind. bind checks the one child and either constructs
 * the holder or throws NullPointerException naming the missing id.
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

public final class PackOperateReportLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final FrameLayout starOperateContent;

  private PackOperateReportLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView reportBtn, @NonNull FrameLayout starOperateContent) {
    this.rootView = rootView;
    this.reportBtn = reportBtn;
    this.starOperateContent = starOperateContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOperateReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOperateReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the false flag keeps the returned view as the
    // layout root. The manual addView then needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.pack_operate_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOperateReportLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.report_btn;
      TextView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      // No lookup is made for the root; it is cast, so a root of another type throws
      // ClassCastException before construction.
      FrameLayout starOperateContent = (FrameLayout) rootView;

      return new PackOperateReportLayoutBinding((FrameLayout) rootView, reportBtn,
          starOperateContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
