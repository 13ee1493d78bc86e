/*
 * Holds typed references to the views of the item_pack_related_b layout so callers can fill them
 * without repeated id lookups. The inflate overloads build the view tree from that layout and pass
 * its root to bind. bind looks up twelve children by id in a fixed order and stops at the first
 * one that is absent, throwing with that id's resource name. Otherwise it stores the root and all
 * twelve children in one object whose fields are final. getRoot returns the root that bind was
 * given.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class ItemPackRelatedBBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, narrowed
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addContainer;

  @NonNull
  public final CardView bg;

  @NonNull
  public final View bgCount;

  @NonNull
  public final AppCompatImageView icDownload;

  @NonNull
  public final SimpleDraweeView img1;

  @NonNull
  public final SimpleDraweeView img2;

  @NonNull
  public final SimpleDraweeView img3;

  @NonNull
  public final SimpleDraweeView img4;

  @NonNull
  public final AppCompatTextView numDownload;

  @NonNull
  public final AppCompatTextView stickerCount;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ItemPackRelatedBBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addContainer, @NonNull CardView bg, @NonNull View bgCount,
      @NonNull AppCompatImageView icDownload, @NonNull SimpleDraweeView img1,
      @NonNull SimpleDraweeView img2, @NonNull SimpleDraweeView img3,
      @NonNull SimpleDraweeView img4, @NonNull AppCompatTextView numDownload,
      @NonNull AppCompatTextView stickerCount, @NonNull AppCompatTextView textView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.bg = bg;
    this.bgCount = bgCount;
    this.icDownload = icDownload;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.numDownload = numDownload;
    this.stickerCount = stickerCount;
    this.textView = textView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackRelatedBBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container; use the three-argument form when the view will sit in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackRelatedBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached: passing parent lets the root get layout parameters of the parent's
    // type, while false makes inflate return the new root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.item_pack_related_b, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout, such as a reused item view, and performs no
   * inflation itself.
   */
  @NonNull
  public static ItemPackRelatedBBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the child that
    // was not found.
    missingId: {
      id = R.id.add_container;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // rather than throwing when nothing matches.
      FrameLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        // A break skips all later lookups and the constructor; if img1 and title were both absent,
        // only img1 would be reported.
        break missingId;
      }

      id = R.id.bg;
      CardView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_count;
      View bgCount = ViewBindings.findChildViewById(rootView, id);
      if (bgCount == null) {
        break missingId;
      }

      id = R.id.ic_download;
      AppCompatImageView icDownload = ViewBindings.findChildViewById(rootView, id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.img1;
      SimpleDraweeView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      SimpleDraweeView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      SimpleDraweeView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      SimpleDraweeView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.num_download;
      AppCompatTextView numDownload = ViewBindings.findChildViewById(rootView, id);
      if (numDownload == null) {
        break missingId;
      }

      id = R.id.sticker_count;
      AppCompatTextView stickerCount = ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new ItemPackRelatedBBinding((ConstraintLayout) rootView, addContainer, bg, bgCount,
          icDownload, img1, img2, img3, img4, numDownload, stickerCount, textView, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
