/*
 * Wraps the activity_detail_report layout, whose LinearLayout root holds a FragmentContainerView
 * found by report_content_container and a CustomTitleBar found by title_bar. inflate builds the
 * tree and passes it to bind, which looks up both ids in order and throws NullPointerException
 * naming the first one missing. Unlike the other common layouts, this binding has no mainContainer
 * field, and the root is cast only when the binding is built.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class ActivityDetailReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView reportContentContainer;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityDetailReportBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView reportContentContainer, @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.reportContentContainer = reportContentContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout root; the parent is attached
    // below only on request, and a null parent with the flag set throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_detail_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A missing report_content_container is reported even if title_bar is missing too, because it
    // is checked first.
    missingId: {
      id = R.id.report_content_container;
      FragmentContainerView reportContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportContentContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new ActivityDetailReportBinding((LinearLayout) rootView, reportContentContainer,
          titleBar);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
