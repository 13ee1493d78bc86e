/*
 * Holds typed references to the views of the dialog_report_bottom_sheet layout: a close button, a
 * RecyclerView, two LinearLayout containers and an ImageView, all under a LinearLayout root.
 * Callers either use an inflate overload, which builds the view tree and passes its root to bind,
 * or call bind on a view they have already inflated. bind looks up each required child in a fixed
 * order. It then either builds the binding or throws, naming the first child it could not find.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.libs.stickerpackuser.R;

public final class DialogReportBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final RecyclerView reportRv;

  @NonNull
  public final LinearLayout reportSelectContainer;

  @NonNull
  public final LinearLayout reportSuccessContainer;

  @NonNull
  public final ImageView successIconIv;

  private DialogReportBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView closeBtn,
      @NonNull RecyclerView reportRv, @NonNull LinearLayout reportSelectContainer,
      @NonNull LinearLayout reportSuccessContainer, @NonNull ImageView successIconIv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.reportRv = reportRv;
    this.reportSelectContainer = reportSelectContainer;
    this.reportSuccessContainer = reportSuccessContainer;
    this.successIconIv = successIconIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The three-argument form lets a caller supply parent layout parameters without attaching, or
   * attach in the same call.
   */
  @NonNull
  public static DialogReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout parameters; the view is attached
    // separately below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_report_bottom_sheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The one-argument overload
      // passes null with false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBottomSheetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.report_rv;
      RecyclerView reportRv = ViewBindings.findChildViewById(rootView, id);
      if (reportRv == null) {
        break missingId;
      }

      id = R.id.report_select_container;
      LinearLayout reportSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportSelectContainer == null) {
        break missingId;
      }

      id = R.id.report_success_container;
      LinearLayout reportSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportSuccessContainer == null) {
        break missingId;
      }

      id = R.id.success_icon_iv;
      ImageView successIconIv = ViewBindings.findChildViewById(rootView, id);
      if (successIconIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new DialogReportBottomSheetBinding((LinearLayout) rootView, closeBtn, reportRv,
          reportSelectContainer, reportSuccessContainer, successIconIv);
    }
    // Turns the numeric id into its resource name for the message. For example, if close_btn is
    // found but report_rv is not, the message names report_rv and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
