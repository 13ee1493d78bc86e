/*
 * Binds the reward_tip_dialog layout, rooted at a RelativeLayout, and exposes two ImageView
 * buttons, a title ITextView, a CardBtn and two CardView containers. inflate creates the view tree
 * and hands it to bind. bind looks up the six children in a fixed order and either returns a fully
 * populated binding or throws, so a returned binding never carries a null field. The fields are
 * final and public, so code holding the binding reads the views directly without further lookups.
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

public final class RewardTipDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ITextView dialogTitle;

  @NonNull
  public final CardBtn rewardBtn;

  @NonNull
  public final CardView rewardDlg;

  @NonNull
  public final CardView rewardTip;

  @NonNull
  public final ImageView tipBtn;

  private RewardTipDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ITextView dialogTitle, @NonNull CardBtn rewardBtn, @NonNull CardView rewardDlg,
      @NonNull CardView rewardTip, @NonNull ImageView tipBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogTitle = dialogTitle;
    this.rewardBtn = rewardBtn;
    this.rewardDlg = rewardDlg;
    this.rewardTip = rewardTip;
    this.tipBtn = tipBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the root take layout params from the
    // parent without being added twice. The addView below is the only attach step, and it throws
    // if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.reward_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // The children are looked up in field order, and the first missing one breaks out of the
    // labeled block with id still set to it. For example, if reward_dlg is absent, close_btn,
    // dialog_title and reward_btn have already been found and id equals R.id.reward_dlg.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      ITextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.reward_btn;
      CardBtn rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = R.id.reward_dlg;
      CardView rewardDlg = ViewBindings.findChildViewById(rootView, id);
      if (rewardDlg == null) {
        break missingId;
      }

      id = R.id.reward_tip;
      CardView rewardTip = ViewBindings.findChildViewById(rootView, id);
      if (rewardTip == null) {
        break missingId;
      }

      id = R.id.tip_btn;
      ImageView tipBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipBtn == null) {
        break missingId;
      }

      return new RewardTipDialogBinding((RelativeLayout) rootView, closeBtn, dialogTitle, rewardBtn,
          rewardDlg, rewardTip, tipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
