/*
 * Binds the upload dialog layout to typed fields. The layout has a RelativeLayout root, three
 * ITextView widgets for the title, the positive action and the terms text, and a CardView for the
 * input area. inflate creates the tree and passes its root to bind, or a caller can bind a root it
 * already has. bind resolves the four children by id in a fixed order and stops at the first one
 * missing.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.libs.stickerpackuser.R;
import com.calrolin.uikit.widget.ITextView;

public final class UploadDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ITextView is the project's own text widget type. The lookup result is assigned to it without a
   * check, so the view with this id must be an ITextView or a subclass.
   */
  @NonNull
  public final ITextView dialogTitle;

  @NonNull
  public final CardView inputCard;

  @NonNull
  public final ITextView positive;

  @NonNull
  public final ITextView tosTxt;

  private UploadDialogBinding(@NonNull RelativeLayout rootView, @NonNull ITextView dialogTitle,
      @NonNull CardView inputCard, @NonNull ITextView positive, @NonNull ITextView tosTxt) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.inputCard = inputCard;
    this.positive = positive;
    this.tosTxt = tosTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is done by hand so that the inflater
    // returns the dialog root, which bind needs.
    View root = inflater.inflate(R.layout.upload_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run dialog_title, input_card, positive, tos_txt. If positive and tos_txt are both
      // missing, id is left on positive and only positive is named.
      id = R.id.dialog_title;
      ITextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.input_card;
      CardView inputCard = ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.positive;
      ITextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.tos_txt;
      ITextView tosTxt = ViewBindings.findChildViewById(rootView, id);
      if (tosTxt == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must also be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new UploadDialogBinding((RelativeLayout) rootView, dialogTitle, inputCard, positive,
          tosTxt);
    }
    // The int id is turned into its resource name so the exception names the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
