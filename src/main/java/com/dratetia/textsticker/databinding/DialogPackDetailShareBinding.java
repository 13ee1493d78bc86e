/*
 * Wraps the dialog_pack_detail_share layout: a LinearLayout root holding twelve required views.
 * These are text views for author, title, sticker count and a short ID, several image buttons, a
 * copy-link card, a short-ID frame and a SimpleDraweeView preview. inflate creates the tree and
 * passes it to bind; bind resolves the twelve IDs one after another and either builds the instance
 * from them or throws for the first ID it misses. Callers then reach each view through the public
 * final fields and the root through getRoot.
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

public final class DialogPackDetailShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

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

  /**
   * shortIdBtn is the FrameLayout container and shortIdTv the TextView; they are separate IDs and
   * both must exist for bind to succeed.
   */
  @NonNull
  public final FrameLayout shortIdBtn;

  @NonNull
  public final TextView shortIdTv;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView waBtn;

  private DialogPackDetailShareBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull CardView copyLinkBtn, @NonNull ImageView fbBtn, @NonNull ImageView insBtn,
      @NonNull ImageView insStoryBtn, @NonNull ImageView moreBtn,
      @NonNull SimpleDraweeView preview, @NonNull FrameLayout shortIdBtn,
      @NonNull TextView shortIdTv, @NonNull TextView stickerCount, @NonNull TextView title,
      @NonNull ImageView waBtn) {
    this.rootView = rootView;
    this.author = author;
    this.copyLinkBtn = copyLinkBtn;
    this.fbBtn = fbBtn;
    this.insBtn = insBtn;
    this.insStoryBtn = insStoryBtn;
    this.moreBtn = moreBtn;
    this.preview = preview;
    this.shortIdBtn = shortIdBtn;
    this.shortIdTv = shortIdTv;
    this.stickerCount = stickerCount;
    this.title = title;
    this.waBtn = waBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackDetailShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned value
    // the layout root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_pack_detail_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackDetailShareBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // Twelve lookups run in field order from author to wa_btn; if sticker_count is the only absent
    // view, nine lookups succeed, the tenth returns null, and its break sends id, still
    // R.id.sticker_count, to the error path.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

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

      id = R.id.sticker_count;
      TextView stickerCount = ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wa_btn;
      ImageView waBtn = ViewBindings.findChildViewById(rootView, id);
      if (waBtn == null) {
        break missingId;
      }

      // Argument order must match the private constructor, which assigns each parameter to the
      // field of the same name; swapping two ImageView arguments would compile but bind the wrong
      // buttons.
      return new DialogPackDetailShareBinding((LinearLayout) rootView, author, copyLinkBtn, fbBtn,
          insBtn, insStoryBtn, moreBtn, preview, shortIdBtn, shortIdTv, stickerCount, title, waBtn);
    }
    // getResourceName renders the failing ID as package:id/entry, and that text is appended to a
    // fixed prefix before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
