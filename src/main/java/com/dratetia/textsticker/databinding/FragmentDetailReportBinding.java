/*
 * Gives typed access to the views of the fragment_detail_report layout: a check box, a
 * description, an option container, an editable report text, a submit button and a text view. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up cb_10, desc,
 * option_container, report_content, submit_btn and tv_10 in that order. It returns an instance
 * only when all six are found. Otherwise it throws a NullPointerException that names the first id
 * it could not find, and the lookups after that id do not run.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentDetailReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb10;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final EditText reportContent;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView tv10;

  /**
   * Private, so instances come only from bind, which calls this after all six lookups succeed.
   */
  private FragmentDetailReportBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb10,
      @NonNull TextView desc, @NonNull LinearLayout optionContainer,
      @NonNull EditText reportContent, @NonNull TextView submitBtn, @NonNull TextView tv10) {
    this.rootView = rootView;
    this.cb10 = cb10;
    this.desc = desc;
    this.optionContainer = optionContainer;
    this.reportContent = reportContent;
    this.submitBtn = submitBtn;
    this.tv10 = tv10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not the parent, so bind receives
    // the view it expects.
    View root = inflater.inflate(R.layout.fragment_detail_report, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path with id set to the failed lookup; for
    // example, if desc is found but option_container is not, the message names option_container.
    missingId: {
      id = R.id.cb_10;
      CheckBox cb10 = ViewBindings.findChildViewById(rootView, id);
      if (cb10 == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.report_content;
      EditText reportContent = ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tv_10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      return new FragmentDetailReportBinding((LinearLayout) rootView, cb10, desc, optionContainer,
          reportContent, submitBtn, tv10);
    }
    // getResourceName yields the full id name in package:id/entry form, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
