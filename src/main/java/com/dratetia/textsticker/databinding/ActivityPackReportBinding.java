/*
 * Binds the activity_pack_report layout, whose root is a LinearLayout, to fields for its report
 * button, text input, tag container and title bar. inflate creates the layout and passes the root
 * to bind. bind casts the root first and then resolves the four children by id, failing with a
 * NullPointerException that names the first one missing. Once construction succeeds, every public
 * field refers to a live view and mainContainer is the root.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.internal.FlowLayout;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class ActivityPackReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CardView reportBtn;

  @NonNull
  public final EditText reportContent;

  @NonNull
  public final FlowLayout tagContainer;

  @NonNull
  public final CustomTitleBar titleBar;

  private ActivityPackReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull CardView reportBtn,
      @NonNull EditText reportContent, @NonNull FlowLayout tagContainer,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.reportBtn = reportBtn;
    this.reportContent = reportContent;
    this.tagContainer = tagContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. Otherwise
   * parent, if given, affects only the root's layout params.
   */
  @NonNull
  public static ActivityPackReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pack_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackReportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The root cast comes first and assigns no id. Every break below follows an id assignment,
    // which is what lets Java treat id as definitely assigned after the block.
    missingId: {
      // This is the root itself, so it cannot be missing. A root of another type throws
      // ClassCastException here before any child is checked.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.report_btn;
      CardView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.report_content;
      EditText reportContent = ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // If report_btn, report_content and tag_container are found but title_bar is not, id holds
      // R.id.title_bar when the block is left, and the message names that resource.
      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // mainContainer and the private rootView are both this same root LinearLayout.
      return new ActivityPackReportBinding((LinearLayout) rootView, mainContainer, reportBtn,
          reportContent, tagContainer, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
