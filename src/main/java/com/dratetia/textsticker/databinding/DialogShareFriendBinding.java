/*
 * Holds typed references to the views of the dialog_share_friend layout, so callers reach each
 * child without repeated id lookups. Both inflate methods build the view tree from that layout and
 * hand its root to bind. bind looks up fourteen child views by id and passes them, with the root,
 * to the private constructor. The first required id not found under the root stops the lookups and
 * raises an exception naming that id, so a returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class DialogShareFriendBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot; every public field is a
   * descendant found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adroot;

  @NonNull
  public final LoadingView animationView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView loadingState;

  /**
   * Despite its name this is a child view found by R.id.parent, unrelated to the ViewGroup
   * argument of inflate.
   */
  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView stickerCode;

  @NonNull
  public final TextView tips;

  /**
   * Private, so bind is the only way to build an instance and no binding can exist with a view
   * missing.
   */
  private DialogShareFriendBinding(@NonNull FrameLayout rootView, @NonNull ImageView adBadge,
      @NonNull FrameLayout adContent, @NonNull FrameLayout adLayout, @NonNull FrameLayout adroot,
      @NonNull LoadingView animationView, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull TextView copyLink, @NonNull LinearLayout loading,
      @NonNull TextView loadingState, @NonNull FrameLayout parent, @NonNull RecyclerView rv,
      @NonNull TextView stickerCode, @NonNull TextView tips) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adContent = adContent;
    this.adLayout = adLayout;
    this.adroot = adroot;
    this.animationView = animationView;
    this.close = close;
    this.content = content;
    this.copyLink = copyLink;
    this.loading = loading;
    this.loadingState = loadingState;
    this.parent = parent;
    this.rv = rv;
    this.stickerCode = stickerCode;
    this.tips = tips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params for the root, and the
    // addView below does the attaching; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the id being sought, so a break leaves the block with id
    // naming exactly the view that failed; lookups after it never run, and since ids are checked
    // in alphabetical order only the first missing one is reported.
    missingId: {
      id = R.id.ad_badge;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id.
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_content;
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adroot;
      FrameLayout adroot = ViewBindings.findChildViewById(rootView, id);
      if (adroot == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LoadingView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.copy_link;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_state;
      TextView loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }

      id = R.id.parent;
      FrameLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sticker_code;
      TextView stickerCode = ViewBindings.findChildViewById(rootView, id);
      if (stickerCode == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast needs the layout's top-level view to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogShareFriendBinding((FrameLayout) rootView, adBadge, adContent, adLayout,
          adroot, animationView, close, content, copyLink, loading, loadingState, parent, rv,
          stickerCode, tips);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing rv gives a message ending in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
