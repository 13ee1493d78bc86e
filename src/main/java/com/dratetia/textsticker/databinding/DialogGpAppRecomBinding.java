/*
 * Holds typed references to the views of the dialog_gp_app_recom layout: a RelativeLayout root
 * with six required children. Callers either call inflate, which builds the view tree and hands it
 * to bind, or pass an existing view straight to bind. bind looks up each child by ID and returns a
 * new instance only when all six are found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;

public final class DialogGpAppRecomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardBtn addBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ITextView contentText;

  @NonNull
  public final ITextView dialogTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView rewardDlg;

  private DialogGpAppRecomBinding(@NonNull RelativeLayout rootView, @NonNull CardBtn addBtn,
      @NonNull ImageView closeBtn, @NonNull ITextView contentText, @NonNull ITextView dialogTitle,
      @NonNull ImageView icon, @NonNull CardView rewardDlg) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.closeBtn = closeBtn;
    this.contentText = contentText;
    this.dialogTitle = dialogTitle;
    this.icon = icon;
    this.rewardDlg = rewardDlg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGpAppRecomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGpAppRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed because LayoutInflater would otherwise return the parent instead of the
    // inflated view, and bind needs the inflated root; parent is still given so its layout params
    // apply, and the view is added by hand below.
    View root = inflater.inflate(R.layout.dialog_gp_app_recom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGpAppRecomBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump past the constructor to the exception below;
    // lookups run in field order, so if both close_btn and icon are absent the message names
    // close_btn.
    missingId: {
      id = R.id.add_btn;
      CardBtn addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_text;
      ITextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      ITextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.reward_dlg;
      CardView rewardDlg = ViewBindings.findChildViewById(rootView, id);
      if (rewardDlg == null) {
        break missingId;
      }

      return new DialogGpAppRecomBinding((RelativeLayout) rootView, addBtn, closeBtn, contentText,
          dialogTitle, icon, rewardDlg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
