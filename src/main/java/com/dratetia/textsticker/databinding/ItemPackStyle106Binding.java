/*
 * Holds typed references to the views of the item_pack_style_106 layout, giving callers direct
 * fields instead of repeated lookups. Both inflate overloads build the tree from that layout
 * without attaching it during inflation, optionally add it to the parent afterwards, and hand the
 * root to bind. bind resolves fourteen children by id one after another; the first that cannot be
 * found ends the search with an exception naming that id. When all are present, it passes them
 * with the root to the private constructor, and getRoot later returns that same root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;

public final class ItemPackStyle106Binding implements ViewBinding {
  /**
   * Not public; callers reach it through getRoot, and it is the very view passed into bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addWa;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ITextView downloadCount;

  @NonNull
  public final SimpleDraweeView img1;

  @NonNull
  public final SimpleDraweeView img2;

  @NonNull
  public final SimpleDraweeView img3;

  @NonNull
  public final SimpleDraweeView img4;

  @NonNull
  public final SimpleDraweeView img5;

  /**
   * A separate ConstraintLayout inside the root, found by its own id; it is not the same view as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout imgLayout;

  @NonNull
  public final ImageView point;

  @NonNull
  public final ITextView shareCount;

  @NonNull
  public final TextView stickers;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and it does so only after every lookup has returned a non-null view.
   */
  private ItemPackStyle106Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout addWa,
      @NonNull TextView author, @NonNull LinearLayout countLayout,
      @NonNull ITextView downloadCount, @NonNull SimpleDraweeView img1,
      @NonNull SimpleDraweeView img2, @NonNull SimpleDraweeView img3,
      @NonNull SimpleDraweeView img4, @NonNull SimpleDraweeView img5,
      @NonNull ConstraintLayout imgLayout, @NonNull ImageView point, @NonNull ITextView shareCount,
      @NonNull TextView stickers, @NonNull TextView title) {
    this.rootView = rootView;
    this.addWa = addWa;
    this.author = author;
    this.countLayout = countLayout;
    this.downloadCount = downloadCount;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.imgLayout = imgLayout;
    this.point = point;
    this.shareCount = shareCount;
    this.stickers = stickers;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackStyle106Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the caller to add getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackStyle106Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout parameters; false keeps inflate
    // returning the new root instead of the parent.
    View root = inflater.inflate(R.layout.item_pack_style_106, parent, false);
    // Attaching is done by hand here, so a true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an existing view tree from this layout; a tree from another layout fails at the first
   * id it lacks.
   */
  @NonNull
  public static ItemPackStyle106Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block straight to the throw, skipping the
    // constructor.
    missingId: {
      // Each step first records the id it is about to look up, so the error message always matches
      // the lookup that failed.
      id = R.id.add_wa;
      // findChildViewById returns null both for an absent id and when rootView has no children to
      // search.
      FrameLayout addWa = ViewBindings.findChildViewById(rootView, id);
      if (addWa == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.download_count;
      ITextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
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

      id = R.id.img5;
      SimpleDraweeView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      // Looked up like any other child; the root view itself is never matched by these lookups.
      id = R.id.img_layout;
      ConstraintLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.share_count;
      ITextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.stickers;
      TextView stickers = ViewBindings.findChildViewById(rootView, id);
      if (stickers == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's outermost element is a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new ItemPackStyle106Binding((ConstraintLayout) rootView, addWa, author, countLayout,
          downloadCount, img1, img2, img3, img4, img5, imgLayout, point, shareCount, stickers,
          title);
    }
    // Converts the numeric id recorded last into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
