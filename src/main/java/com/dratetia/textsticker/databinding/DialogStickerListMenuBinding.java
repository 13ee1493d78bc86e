/*
 * Binds the sticker list menu layout by inflating R.layout.dialog_sticker_list_menu and finding
 * four required FrameLayout children by id under its LinearLayout root. Each inflate call ends in
 * bind, which either returns a binding holding all four views or throws a NullPointerException
 * naming the first one it could not find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogStickerListMenuBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout blockBtn;

  @NonNull
  public final FrameLayout deleteBtn;

  @NonNull
  public final FrameLayout reportBtn;

  @NonNull
  public final FrameLayout shareBtn;

  private DialogStickerListMenuBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout blockBtn, @NonNull FrameLayout deleteBtn,
      @NonNull FrameLayout reportBtn, @NonNull FrameLayout shareBtn) {
    this.rootView = rootView;
    this.blockBtn = blockBtn;
    this.deleteBtn = deleteBtn;
    this.reportBtn = reportBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStickerListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStickerListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true the root is added below
    // instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_sticker_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStickerListMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order block, delete, report, share. If delete_btn and share_btn were both
    // missing, id would be R.id.delete_btn when the block exits, because the later lookups never
    // run.
    missingId: {
      id = R.id.block_btn;
      FrameLayout blockBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      FrameLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.report_btn;
      FrameLayout reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      FrameLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      return new DialogStickerListMenuBinding((LinearLayout) rootView, blockBtn, deleteBtn,
          reportBtn, shareBtn);
    }
    // Resolves the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
