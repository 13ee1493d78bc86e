/*
 * Gives typed access to the fourteen required child views of the sticker_online_viewholder layout,
 * whose root is a CardView. These include text fields for author, time and counts, several flag
 * and badge images, a menu button and menu view, an editor container and the drawee preview.
 * inflate builds the tree and delegates to bind, while bind also accepts a tree inflated
 * elsewhere. Either path resolves every view by id exactly once.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class StickerOnlineViewholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ITextView author;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ImageView diyFlag;

  @NonNull
  public final ITextView downloadCount;

  @NonNull
  public final TextView downloadOnly;

  @NonNull
  public final RectFrameLayout editorContainer;

  @NonNull
  public final ImageView hdFlag;

  @NonNull
  public final AppCompatImageView icNew;

  /**
   * Typed only as View, so the layout may use any widget for this id. The other fields require
   * their declared class.
   */
  @NonNull
  public final View menuBtn;

  @NonNull
  public final ImageView menuView;

  @NonNull
  public final AppCompatImageView redDot;

  @NonNull
  public final ITextView shareCount;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  @NonNull
  public final ITextView time;

  private StickerOnlineViewholderBinding(@NonNull CardView rootView, @NonNull ITextView author,
      @NonNull LinearLayout countLayout, @NonNull ImageView diyFlag,
      @NonNull ITextView downloadCount, @NonNull TextView downloadOnly,
      @NonNull RectFrameLayout editorContainer, @NonNull ImageView hdFlag,
      @NonNull AppCompatImageView icNew, @NonNull View menuBtn, @NonNull ImageView menuView,
      @NonNull AppCompatImageView redDot, @NonNull ITextView shareCount,
      @NonNull SimpleDraweeView stickerPreview, @NonNull ITextView time) {
    this.rootView = rootView;
    this.author = author;
    this.countLayout = countLayout;
    this.diyFlag = diyFlag;
    this.downloadCount = downloadCount;
    this.downloadOnly = downloadOnly;
    this.editorContainer = editorContainer;
    this.hdFlag = hdFlag;
    this.icNew = icNew;
    this.menuBtn = menuBtn;
    this.menuView = menuView;
    this.redDot = redDot;
    this.shareCount = shareCount;
    this.stickerPreview = stickerPreview;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerOnlineViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerOnlineViewholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params for the root and never attaches
    // it. The root is added below only when asked, and a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.sticker_online_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerOnlineViewholderBinding bind(@NonNull View rootView) {
    int id;
    // Each of the fourteen lookups sets id before searching, and a null result breaks out of the
    // labeled block. The exception below therefore names the first missing view in this order, and
    // no view after it is looked up.
    missingId: {
      id = R.id.author;
      // The found view is cast to the declared type at this assignment. A view with this id but a
      // different class throws ClassCastException instead of breaking out.
      ITextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.diy_flag;
      ImageView diyFlag = ViewBindings.findChildViewById(rootView, id);
      if (diyFlag == null) {
        break missingId;
      }

      id = R.id.download_count;
      ITextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.download_only;
      TextView downloadOnly = ViewBindings.findChildViewById(rootView, id);
      if (downloadOnly == null) {
        break missingId;
      }

      id = R.id.editor_container;
      RectFrameLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorContainer == null) {
        break missingId;
      }

      id = R.id.hd_flag;
      ImageView hdFlag = ViewBindings.findChildViewById(rootView, id);
      if (hdFlag == null) {
        break missingId;
      }

      id = R.id.ic_new;
      AppCompatImageView icNew = ViewBindings.findChildViewById(rootView, id);
      if (icNew == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      // Any View subclass matches here, so this lookup fails only when no view has the id.
      View menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.menu_view;
      ImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.red_dot;
      AppCompatImageView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.share_count;
      ITextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      id = R.id.time;
      ITextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The root must be a CardView for this cast
      // to hold.
      return new StickerOnlineViewholderBinding((CardView) rootView, author, countLayout, diyFlag,
          downloadCount, downloadOnly, editorContainer, hdFlag, icNew, menuBtn, menuView, redDot,
          shareCount, stickerPreview, time);
    }
    // getResourceName gives the full package:type/entry name of the id, for example one ending in
    // id/red_dot when that view is missing. The NullPointerException carries this name in its
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
