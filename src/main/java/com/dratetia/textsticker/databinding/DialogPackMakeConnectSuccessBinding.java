/*
 * Binds the dialog_pack_make_connect_success layout, whose FrameLayout root contains the sub
 * button and its text, the success area and title, the view button and a warning text. inflate
 * creates the view tree and hands its root to bind, which resolves all six ids in a fixed order
 * before any instance exists. If one lookup returns null, the remaining ids are not tried and a
 * NullPointerException names the missing one. Otherwise the private constructor stores each view
 * in a final field.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;

public final class DialogPackMakeConnectSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout subBtn;

  @NonNull
  public final TextView subTv;

  @NonNull
  public final LinearLayout successArea;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final CardBtn viewBtn;

  @NonNull
  public final TextView warningText;

  private DialogPackMakeConnectSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout subBtn, @NonNull TextView subTv, @NonNull LinearLayout successArea,
      @NonNull TextView successTitle, @NonNull CardBtn viewBtn, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.subBtn = subBtn;
    this.subTv = subTv;
    this.successArea = successArea;
    this.successTitle = successTitle;
    this.viewBtn = viewBtn;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackMakeConnectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackMakeConnectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attaching is done below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_pack_make_connect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackMakeConnectSuccessBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order below, so if both sub_tv and warning_text were absent, the message
    // would name sub_tv, the earlier one.
    missingId: {
      id = R.id.sub_btn;
      FrameLayout subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.sub_tv;
      TextView subTv = ViewBindings.findChildViewById(rootView, id);
      if (subTv == null) {
        break missingId;
      }

      id = R.id.success_area;
      LinearLayout successArea = ViewBindings.findChildViewById(rootView, id);
      if (successArea == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.view_btn;
      CardBtn viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Reached only once all six views were found. The cast requires the root to be a
      // FrameLayout.
      return new DialogPackMakeConnectSuccessBinding((FrameLayout) rootView, subBtn, subTv,
          successArea, successTitle, viewBtn, warningText);
    }
    // After a break, id is the failing lookup, and its resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
