/*
 * Holds typed references to the views of the dialog_simulate_download layout: its top-level
 * FrameLayout plus forty child views. inflate builds the view tree from that layout, optionally
 * adds it to a parent, and hands it to bind. bind finds every child by id beneath the root and
 * passes them all to the private constructor in one call. If any required id is not found, bind
 * stops at the first one and throws an exception naming it, so no partly filled binding is ever
 * returned. Fields are final and set once, so each binding stays tied to the single view tree it
 * was made from.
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

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;

public final class DialogSimulateDownloadBinding implements ViewBinding {
  /**
   * The layout's top-level FrameLayout, returned by getRoot; distinct from the public rootView
   * field, which is a LinearLayout found inside it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CardBtn activeBtn;

  @NonNull
  public final CardView activeMakeMore;

  @NonNull
  public final FrameLayout activeTg;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView addFailTv;

  @NonNull
  public final TextView addedTv;

  @NonNull
  public final FrameLayout adroot;

  @NonNull
  public final LinearLayout albumSuccess;

  @NonNull
  public final LoadingView animationView;

  @NonNull
  public final CardBtn cancelActiveBtn;

  @NonNull
  public final LinearLayout cancelArea;

  @NonNull
  public final TextView cancelTitle;

  @NonNull
  public final TextView cancelWarningText;

  @NonNull
  public final FrameLayout closeBtn;

  @NonNull
  public final CardView copyLinkBtn;

  @NonNull
  public final LinearLayout failArea;

  @NonNull
  public final ImageView fbBtn;

  @NonNull
  public final ImageView insBtn;

  @NonNull
  public final ImageView insStoryBtn;

  @NonNull
  public final TextView more;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final CardBtn oopsActiveBtn;

  @NonNull
  public final LinearLayout oopsArea;

  @NonNull
  public final TextView oopsTitle;

  @NonNull
  public final TextView oopsWarningText;

  @NonNull
  public final TextView prepareSubtitle;

  @NonNull
  public final TextView prepareTitle;

  @NonNull
  public final FrameLayout preparingArea;

  @NonNull
  public final CardBtn retryBtn;

  /**
   * Not the root despite its name: it is the descendant with R.id.root_view. Code that needs the
   * whole dialog tree must call getRoot instead.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView seeMoreBtn;

  @NonNull
  public final FrameLayout shareArea;

  @NonNull
  public final LinearLayout shareRightArea;

  @NonNull
  public final FrameLayout shortIdBtn;

  @NonNull
  public final TextView shortIdTv;

  @NonNull
  public final LinearLayout successArea;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final ImageView waBtn;

  @NonNull
  public final TextView warningText;

  /**
   * Private, so bind is the only way to build a binding and every argument comes from one
   * successful lookup pass. The parameter order must match the call at the end of bind. Many
   * neighbouring parameters share a type, so a swap would still compile and silently mix up
   * fields.
   */
  private DialogSimulateDownloadBinding(@NonNull FrameLayout root, @NonNull CardBtn activeBtn,
      @NonNull CardView activeMakeMore, @NonNull FrameLayout activeTg, @NonNull ImageView adBadge,
      @NonNull FrameLayout adLayout, @NonNull TextView addFailTv, @NonNull TextView addedTv,
      @NonNull FrameLayout adroot, @NonNull LinearLayout albumSuccess,
      @NonNull LoadingView animationView, @NonNull CardBtn cancelActiveBtn,
      @NonNull LinearLayout cancelArea, @NonNull TextView cancelTitle,
      @NonNull TextView cancelWarningText, @NonNull FrameLayout closeBtn,
      @NonNull CardView copyLinkBtn, @NonNull LinearLayout failArea, @NonNull ImageView fbBtn,
      @NonNull ImageView insBtn, @NonNull ImageView insStoryBtn, @NonNull TextView more,
      @NonNull ImageView moreBtn, @NonNull CardBtn oopsActiveBtn, @NonNull LinearLayout oopsArea,
      @NonNull TextView oopsTitle, @NonNull TextView oopsWarningText,
      @NonNull TextView prepareSubtitle, @NonNull TextView prepareTitle,
      @NonNull FrameLayout preparingArea, @NonNull CardBtn retryBtn,
      @NonNull LinearLayout rootView, @NonNull CardView seeMoreBtn, @NonNull FrameLayout shareArea,
      @NonNull LinearLayout shareRightArea, @NonNull FrameLayout shortIdBtn,
      @NonNull TextView shortIdTv, @NonNull LinearLayout successArea,
      @NonNull TextView successTitle, @NonNull ImageView waBtn, @NonNull TextView warningText) {
    this.root = root;
    this.activeBtn = activeBtn;
    this.activeMakeMore = activeMakeMore;
    this.activeTg = activeTg;
    this.adBadge = adBadge;
    this.adLayout = adLayout;
    this.addFailTv = addFailTv;
    this.addedTv = addedTv;
    this.adroot = adroot;
    this.albumSuccess = albumSuccess;
    this.animationView = animationView;
    this.cancelActiveBtn = cancelActiveBtn;
    this.cancelArea = cancelArea;
    this.cancelTitle = cancelTitle;
    this.cancelWarningText = cancelWarningText;
    this.closeBtn = closeBtn;
    this.copyLinkBtn = copyLinkBtn;
    this.failArea = failArea;
    this.fbBtn = fbBtn;
    this.insBtn = insBtn;
    this.insStoryBtn = insStoryBtn;
    this.more = more;
    this.moreBtn = moreBtn;
    this.oopsActiveBtn = oopsActiveBtn;
    this.oopsArea = oopsArea;
    this.oopsTitle = oopsTitle;
    this.oopsWarningText = oopsWarningText;
    this.prepareSubtitle = prepareSubtitle;
    this.prepareTitle = prepareTitle;
    this.preparingArea = preparingArea;
    this.retryBtn = retryBtn;
    this.rootView = rootView;
    this.seeMoreBtn = seeMoreBtn;
    this.shareArea = shareArea;
    this.shareRightArea = shareRightArea;
    this.shortIdBtn = shortIdBtn;
    this.shortIdTv = shortIdTv;
    this.successArea = successArea;
    this.successTitle = successTitle;
    this.waBtn = waBtn;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSimulateDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimulateDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent is used only to build the root's layout params and
    // the addView below does the attaching. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_simulate_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception is thrown with
    // the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogSimulateDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as the single exit for every failed lookup. Each search first sets id to
    // the id being sought, so when a break jumps out, id still holds the one that failed. Lookups
    // run in alphabetical order of id name, and only the first missing one is reported. If both
    // more_btn and wa_btn were absent, the message would name more_btn, and the wa_btn search
    // would never run.
    missingId: {
      id = R.id.active_btn;
      // findChildViewById walks the descendants of rootView and returns null when no view has the
      // id. The result is assigned to the declared type, so a view of a mismatched class fails
      // with a ClassCastException here rather than through the missing-id path.
      CardBtn activeBtn = ViewBindings.findChildViewById(rootView, id);
      if (activeBtn == null) {
        break missingId;
      }

      id = R.id.active_make_more;
      CardView activeMakeMore = ViewBindings.findChildViewById(rootView, id);
      if (activeMakeMore == null) {
        break missingId;
      }

      id = R.id.active_tg;
      FrameLayout activeTg = ViewBindings.findChildViewById(rootView, id);
      if (activeTg == null) {
        break missingId;
      }

      id = R.id.ad_badge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.add_fail_tv;
      TextView addFailTv = ViewBindings.findChildViewById(rootView, id);
      if (addFailTv == null) {
        break missingId;
      }

      id = R.id.added_tv;
      TextView addedTv = ViewBindings.findChildViewById(rootView, id);
      if (addedTv == null) {
        break missingId;
      }

      id = R.id.adroot;
      FrameLayout adroot = ViewBindings.findChildViewById(rootView, id);
      if (adroot == null) {
        break missingId;
      }

      id = R.id.album_success;
      LinearLayout albumSuccess = ViewBindings.findChildViewById(rootView, id);
      if (albumSuccess == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LoadingView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cancel_active_btn;
      CardBtn cancelActiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelActiveBtn == null) {
        break missingId;
      }

      id = R.id.cancel_area;
      LinearLayout cancelArea = ViewBindings.findChildViewById(rootView, id);
      if (cancelArea == null) {
        break missingId;
      }

      id = R.id.cancel_title;
      TextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      id = R.id.cancel_warning_text;
      TextView cancelWarningText = ViewBindings.findChildViewById(rootView, id);
      if (cancelWarningText == null) {
        break missingId;
      }

      id = R.id.close_btn;
      FrameLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.copy_link_btn;
      CardView copyLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkBtn == null) {
        break missingId;
      }

      id = R.id.fail_area;
      LinearLayout failArea = ViewBindings.findChildViewById(rootView, id);
      if (failArea == null) {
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

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.oops_active_btn;
      CardBtn oopsActiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (oopsActiveBtn == null) {
        break missingId;
      }

      id = R.id.oops_area;
      LinearLayout oopsArea = ViewBindings.findChildViewById(rootView, id);
      if (oopsArea == null) {
        break missingId;
      }

      id = R.id.oops_title;
      TextView oopsTitle = ViewBindings.findChildViewById(rootView, id);
      if (oopsTitle == null) {
        break missingId;
      }

      id = R.id.oops_warning_text;
      TextView oopsWarningText = ViewBindings.findChildViewById(rootView, id);
      if (oopsWarningText == null) {
        break missingId;
      }

      id = R.id.prepare_subtitle;
      TextView prepareSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (prepareSubtitle == null) {
        break missingId;
      }

      id = R.id.prepare_title;
      TextView prepareTitle = ViewBindings.findChildViewById(rootView, id);
      if (prepareTitle == null) {
        break missingId;
      }

      id = R.id.preparing_area;
      FrameLayout preparingArea = ViewBindings.findChildViewById(rootView, id);
      if (preparingArea == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      CardBtn retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The trailing underscore keeps this local apart from the rootView parameter, which must
      // still refer to the top-level view for the remaining lookups and the final cast.
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.see_more_btn;
      CardView seeMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreBtn == null) {
        break missingId;
      }

      id = R.id.share_area;
      FrameLayout shareArea = ViewBindings.findChildViewById(rootView, id);
      if (shareArea == null) {
        break missingId;
      }

      id = R.id.share_right_area;
      LinearLayout shareRightArea = ViewBindings.findChildViewById(rootView, id);
      if (shareRightArea == null) {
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

      id = R.id.success_area;
      LinearLayout successArea = ViewBindings.findChildViewById(rootView, id);
      if (successArea == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.wa_btn;
      ImageView waBtn = ViewBindings.findChildViewById(rootView, id);
      if (waBtn == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Reached only when all forty lookups succeeded. The cast requires the layout's top-level
      // view to be a FrameLayout, or a ClassCastException is thrown here. rootView_ fills the
      // public rootView field, while the parameter rootView becomes the private root.
      return new DialogSimulateDownloadBinding((FrameLayout) rootView, activeBtn, activeMakeMore,
          activeTg, adBadge, adLayout, addFailTv, addedTv, adroot, albumSuccess, animationView,
          cancelActiveBtn, cancelArea, cancelTitle, cancelWarningText, closeBtn, copyLinkBtn,
          failArea, fbBtn, insBtn, insStoryBtn, more, moreBtn, oopsActiveBtn, oopsArea, oopsTitle,
          oopsWarningText, prepareSubtitle, prepareTitle, preparingArea, retryBtn, rootView_,
          seeMoreBtn, shareArea, shareRightArea, shortIdBtn, shortIdTv, successArea, successTitle,
          waBtn, warningText);
    }
    // Runs only after a break. getResourceName converts the numeric id left in id into a name of
    // the form package:id/entry, so a missing retry_btn yields a message ending in id/retry_btn.
    // If the id has no resource name, getResourceName throws Resources.NotFoundException instead
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
