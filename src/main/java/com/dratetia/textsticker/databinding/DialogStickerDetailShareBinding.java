/*
 * Wraps the share dialog layout by inflating R.layout.dialog_sticker_detail_share and finding nine
 * required child views by id below its LinearLayout root, one of them a SimpleDraweeView. Both
 * inflate overloads end in bind. bind either builds the binding from every view or throws before
 * construction, so no instance exists with a null field. Callers read the public final fields
 * directly, and getRoot returns the inflated root.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class DialogStickerDetailShareBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so a layout whose top element is not a LinearLayout fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView copyLinkBtn;

  @NonNull
  public final ImageView fbBtn;

  @NonNull
  public final ImageView insBtn;

  @NonNull
  public final ImageView insStoryBtn;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final SimpleDraweeView preview;

  @NonNull
  public final FrameLayout shortIdBtn;

  @NonNull
  public final TextView shortIdTv;

  @NonNull
  public final ImageView waBtn;

  private DialogStickerDetailShareBinding(@NonNull LinearLayout rootView,
      @NonNull CardView copyLinkBtn, @NonNull ImageView fbBtn, @NonNull ImageView insBtn,
      @NonNull ImageView insStoryBtn, @NonNull ImageView moreBtn,
      @NonNull SimpleDraweeView preview, @NonNull FrameLayout shortIdBtn,
      @NonNull TextView shortIdTv, @NonNull ImageView waBtn) {
    this.rootView = rootView;
    this.copyLinkBtn = copyLinkBtn;
    this.fbBtn = fbBtn;
    this.insBtn = insBtn;
    this.insStoryBtn = insStoryBtn;
    this.moreBtn = moreBtn;
    this.preview = preview;
    this.shortIdBtn = shortIdBtn;
    this.shortIdTv = shortIdTv;
    this.waBtn = waBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStickerDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived from a parent and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStickerDetailShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the inflated root rather than
    // parent, while parent can still supply layout params. When attachToParent is true, parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_sticker_detail_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStickerDetailShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so when the block is left, id names the view that
    // was not found. For example, with copy_link_btn present but fb_btn absent, id is R.id.fb_btn
    // when the break runs and the later lookups never happen.
    missingId: {
      id = R.id.copy_link_btn;
      CardView copyLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkBtn == null) {
        break missingId;
      }

      id = R.id.fb_btn;
      ImageView fbBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbBtn == null) {
        break missingId;
      }

      id = R.id.ins_btn;
      ImageView insBtn = ViewBindings.findChildViewById(rootView, id);
      if (insBtn == null) {
        break missingId;
      }

      id = R.id.ins_story_btn;
      ImageView insStoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (insStoryBtn == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.short_id_btn;
      FrameLayout shortIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (shortIdBtn == null) {
        break missingId;
      }

      id = R.id.short_id_tv;
      TextView shortIdTv = ViewBindings.findChildViewById(rootView, id);
      if (shortIdTv == null) {
        break missingId;
      }

      id = R.id.wa_btn;
      ImageView waBtn = ViewBindings.findChildViewById(rootView, id);
      if (waBtn == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is cast to LinearLayout last.
      return new DialogStickerDetailShareBinding((LinearLayout) rootView, copyLinkBtn, fbBtn,
          insBtn, insStoryBtn, moreBtn, preview, shortIdBtn, shortIdTv, waBtn);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
