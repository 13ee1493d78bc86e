/*
 * Binds the fragment_report_page layout, rooted in a FrameLayout, to four required children: a
 * back ImageView, an options LinearLayout, a submit FrameLayout and the TextView inside it. Either
 * inflate overload builds the view tree and passes its root to bind. bind checks back_btn,
 * option_container, submit_btn and submit_tv in that order. It returns the binding only if all
 * four are found; otherwise it throws, naming the first one missing.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.libs.stickerpackuser.R;

public final class FragmentReportPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final FrameLayout submitBtn;

  @NonNull
  public final TextView submitTv;

  /**
   * Private; bind is the only caller, so every field it sets is non-null.
   */
  private FragmentReportPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout optionContainer, @NonNull FrameLayout submitBtn,
      @NonNull TextView submitTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.optionContainer = optionContainer;
    this.submitBtn = submitBtn;
    this.submitTv = submitTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent, if given, only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_report_page, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on the addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportPageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path below, instead of
    // each check throwing on its own.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      // submitBtn is a FrameLayout, not a button class, so the submit control is that container
      // and submitTv is its label.
      FrameLayout submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      // Only reached when all four lookups returned views; the root must be a FrameLayout for this
      // cast to succeed.
      return new FragmentReportPageBinding((FrameLayout) rootView, backBtn, optionContainer,
          submitBtn, submitTv);
    }
    // For example, if option_container is missing, the message names option_container, and
    // submit_btn and submit_tv are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
