/*
 * Inflates or wraps the sticker_detail_header_style_1 view tree and exposes twenty of its views as
 * typed, non-null fields next to a ConstraintLayout root. Both inflate overloads build the tree
 * from R.layout.sticker_detail_header_style_1 and pass it to bind. bind looks up each child id in
 * a fixed order and calls the private constructor only after every lookup has succeeded. Callers
 * then reach the views through the final fields and getRoot. Nothing else is stored, and no field
 * changes after construction.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.internal.FlowLayout;
import com.calrolin.uikit.widget.LineDivider;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.stickers.detail.StickerOperationBarView;
import com.bratelio.sticker.widgets.ConnectWABanner;

/**
 * Only bind creates instances, through the private constructor, so every public field holds a view
 * found in the same tree as rootView.
 */
public final class StickerDetailHeaderStyle1Binding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the passed view to ConstraintLayout after all
   * child lookups, so a root of another type throws ClassCastException even when every child
   * exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final AppCompatTextView adLogo;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ConnectWABanner connectBanner;

  @NonNull
  public final LineDivider divider;

  @NonNull
  public final FrameLayout dividerContainer;

  @NonNull
  public final CardView downloadBtn;

  @NonNull
  public final TextView downloadTxt;

  @NonNull
  public final LoadingView headerLoading;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final StickerOperationBarView operationBar;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  @NonNull
  public final FrameLayout tagBarContainer;

  @NonNull
  public final FlowLayout tagContainer;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final CardView waStickerTip;

  /**
   * Stores the references without checking them. Their non-null state rests on bind passing only
   * values it has tested, and the argument order must match bind's call because several parameters
   * share a type, so a swap would still compile.
   */
  private StickerDetailHeaderStyle1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull AppCompatTextView adLogo, @NonNull FrameLayout adPlaceholder,
      @NonNull FrameLayout adView, @NonNull ConnectWABanner connectBanner,
      @NonNull LineDivider divider, @NonNull FrameLayout dividerContainer,
      @NonNull CardView downloadBtn, @NonNull TextView downloadTxt,
      @NonNull LoadingView headerLoading, @NonNull LinearLayout operateLayout,
      @NonNull StickerOperationBarView operationBar, @NonNull ConstraintLayout previewContainer,
      @NonNull RelativeLayout previewLayout, @NonNull SimpleDraweeView stickerPreview,
      @NonNull FrameLayout tagBarContainer, @NonNull FlowLayout tagContainer,
      @NonNull ImageView tipClose, @NonNull CardView waStickerTip) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adLogo = adLogo;
    this.adPlaceholder = adPlaceholder;
    this.adView = adView;
    this.connectBanner = connectBanner;
    this.divider = divider;
    this.dividerContainer = dividerContainer;
    this.downloadBtn = downloadBtn;
    this.downloadTxt = downloadTxt;
    this.headerLoading = headerLoading;
    this.operateLayout = operateLayout;
    this.operationBar = operationBar;
    this.previewContainer = previewContainer;
    this.previewLayout = previewLayout;
    this.stickerPreview = stickerPreview;
    this.tagBarContainer = tagBarContainer;
    this.tagContainer = tagContainer;
    this.tipClose = tipClose;
    this.waStickerTip = waStickerTip;
  }

  /**
   * Returns the same view that was passed to bind, narrowed from ViewBinding's View type so
   * callers can use ConstraintLayout methods on it directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static StickerDetailHeaderStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, inflation uses it to build fitting layout params. If attachToParent is
   * true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static StickerDetailHeaderStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards. With true, inflate would
    // return parent rather than the layout root, and bind would then cast and search the wrong
    // view.
    View root = inflater.inflate(R.layout.sticker_detail_header_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws while the new root is already a
    // child of parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. The lookups run in field order and stop at the first
   * one that returns null.
   */
  @NonNull
  public static StickerDetailHeaderStyle1Binding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with a single
    // break, leaving id set to the view that was not found.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById searches the views below rootView, so the root's own id is not matched
      // by these lookups.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_loading;
      LoadingView adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.ad_logo;
      AppCompatTextView adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.connect_banner;
      ConnectWABanner connectBanner = ViewBindings.findChildViewById(rootView, id);
      if (connectBanner == null) {
        break missingId;
      }

      id = R.id.divider;
      LineDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_container;
      FrameLayout dividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainer == null) {
        break missingId;
      }

      id = R.id.download_btn;
      CardView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_txt;
      TextView downloadTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadTxt == null) {
        break missingId;
      }

      id = R.id.header_loading;
      LoadingView headerLoading = ViewBindings.findChildViewById(rootView, id);
      if (headerLoading == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.operation_bar;
      StickerOperationBarView operationBar = ViewBindings.findChildViewById(rootView, id);
      if (operationBar == null) {
        break missingId;
      }

      id = R.id.preview_container;
      ConstraintLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      id = R.id.tag_bar_container;
      FrameLayout tagBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagBarContainer == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.wa_sticker_tip;
      CardView waStickerTip = ViewBindings.findChildViewById(rootView, id);
      if (waStickerTip == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed, so the cast of the root is the last check
      // before construction.
      return new StickerDetailHeaderStyle1Binding((ConstraintLayout) rootView, adContainer,
          adLoading, adLogo, adPlaceholder, adView, connectBanner, divider, dividerContainer,
          downloadBtn, downloadTxt, headerLoading, operateLayout, operationBar, previewContainer,
          previewLayout, stickerPreview, tagBarContainer, tagContainer, tipClose, waStickerTip);
    }
    // Example: if tag_container were absent, the first seventeen lookups succeed, id holds
    // R.id.tag_container at the break, and getResourceName turns it into a qualified name ending
    // in id/tag_container. The lookups for tip_close and wa_sticker_tip never run.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partly filled binding keeps the @NonNull promise on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
