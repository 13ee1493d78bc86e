/*
 * Binds the dialog_emotion_template layout: a LinearLayout root with a back ImageView, a refresh
 * LinearLayout and its ImageView icon, and a RecyclerView. inflate creates the views and delegates
 * to bind. bind resolves all four children before constructing the holder, and throws on the first
 * gap.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogEmotionTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id is the same R.id.back_btn used by the sticker choose binding, but in this layout it
   * must be an ImageView rather than a TextView.
   */
  @NonNull
  public final ImageView backBtn;

  /**
   * refreshBtn and refreshIcon are separate fields, so the icon can be changed without looking it
   * up inside the button.
   */
  @NonNull
  public final LinearLayout refreshBtn;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final RecyclerView stickerRv;

  private DialogEmotionTemplateBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout refreshBtn, @NonNull ImageView refreshIcon,
      @NonNull RecyclerView stickerRv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.refreshBtn = refreshBtn;
    this.refreshIcon = refreshIcon;
    this.stickerRv = stickerRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmotionTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmotionTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the LinearLayout root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_emotion_template, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmotionTemplateBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed check leaves the block with the missing view's id.
    int id;
    missingId: {
      // Checked first, so a missing back_btn is reported even if later ids are missing too.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      LinearLayout refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.sticker_rv;
      // The generic lookup casts on assignment, so a mismatched view type throws
      // ClassCastException here.
      RecyclerView stickerRv = ViewBindings.findChildViewById(rootView, id);
      if (stickerRv == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new DialogEmotionTemplateBinding((LinearLayout) rootView, backBtn, refreshBtn,
          refreshIcon, stickerRv);
    }
    // For example, if only refresh_icon is absent, id holds R.id.refresh_icon, and the exception
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
