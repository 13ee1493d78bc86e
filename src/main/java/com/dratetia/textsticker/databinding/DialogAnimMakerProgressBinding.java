/*
 * Binds the dialog_anim_maker_progress layout, a RelativeLayout root with a close ImageView, two
 * LinearLayout areas, an error TextView and a Material LinearProgressIndicator. inflate creates
 * the tree and passes it to bind. bind resolves the five children in declaration order and builds
 * the binding only when all are present. Otherwise it throws with the resource name of the first
 * missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dratetia.textsticker.R;

public final class DialogAnimMakerProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout encodingInfoArea;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout errorMessageArea;

  /**
   * A Material progress view, so the layout must declare this exact widget class under
   * progress_indicator.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private DialogAnimMakerProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout encodingInfoArea,
      @NonNull TextView errorMessage, @NonNull LinearLayout errorMessageArea,
      @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.encodingInfoArea = encodingInfoArea;
    this.errorMessage = errorMessage;
    this.errorMessageArea = errorMessageArea;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnimMakerProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnimMakerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot is false so the return value is the
    // inflated RelativeLayout itself, which bind needs.
    View root = inflater.inflate(R.layout.dialog_anim_maker_progress, parent, false);
    // A null parent combined with attachToParent true makes this call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnimMakerProgressBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed check leaves the block with the missing view's id.
    int id;
    missingId: {
      // Lookups run close_btn, encoding_info_area, error_message, error_message_area,
      // progress_indicator. When several are missing, only the earliest in this order is reported.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.encoding_info_area;
      LinearLayout encodingInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (encodingInfoArea == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_message_area;
      LinearLayout errorMessageArea = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageArea == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view under this id that is not a LinearProgressIndicator throws ClassCastException here
      // instead of being reported as missing.
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The root cast likewise requires a RelativeLayout at the top of the layout.
      return new DialogAnimMakerProgressBinding((RelativeLayout) rootView, closeBtn,
          encodingInfoArea, errorMessage, errorMessageArea, progressIndicator);
    }
    // Builds an error text such as "Missing required view with ID: " followed by the
    // package-qualified name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
