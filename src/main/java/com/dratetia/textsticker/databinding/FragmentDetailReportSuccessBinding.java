/*
 * Gives typed access to the views of the fragment_detail_report_success layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up close_btn and
 * success_icon_iv by id. It takes reportSuccessContainer from the root itself by a cast, and it
 * throws with the first absent id's name if either lookup fails.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentDetailReportSuccessBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; it is the same object as reportSuccessContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeBtn;

  /**
   * Not looked up by id; bind sets it by casting the root, so it refers to the root view itself.
   */
  @NonNull
  public final LinearLayout reportSuccessContainer;

  @NonNull
  public final ImageView successIconIv;

  private FragmentDetailReportSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeBtn, @NonNull LinearLayout reportSuccessContainer,
      @NonNull ImageView successIconIv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.reportSuccessContainer = reportSuccessContainer;
    this.successIconIv = successIconIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailReportSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and takes its layout params from the layout
    // alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailReportSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result the layout root that bind casts; attaching happens by
    // hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_report_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailReportSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // A cast rather than a lookup, so a non-LinearLayout root throws ClassCastException here
      // while id still holds R.id.close_btn.
      LinearLayout reportSuccessContainer = (LinearLayout) rootView;

      id = R.id.success_icon_iv;
      ImageView successIconIv = ViewBindings.findChildViewById(rootView, id);
      if (successIconIv == null) {
        break missingId;
      }

      return new FragmentDetailReportSuccessBinding((LinearLayout) rootView, closeBtn,
          reportSuccessContainer, successIconIv);
    }
    // Reached only by a break; id is close_btn or success_icon_iv, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
