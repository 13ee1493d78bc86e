/*
 * Binds the activity_pack_details_style layout to typed fields. inflate parses the layout and
 * hands the root to bind, which finds 18 required child views by id in a fixed order. bind either
 * builds the binding or throws, naming the first id it could not find. The constructor is private
 * and its fields are final, so each instance stays tied to the one tree it was bound from.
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

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;
import com.bratelio.sticker.widgets.CustomTitleBar;
import com.bratelio.sticker.widgets.ProgressBtn;

/**
 * Created only through bind, either directly on an existing root or through inflate, so no
 * instance exists with an unresolved view.
 */
public final class ActivityPackDetailsStyleBinding implements ViewBinding {
  /**
   * The top-level view, which bind casts to FrameLayout; a root of another class fails with
   * ClassCastException when bind builds the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view bind found under the matching id.
   */
  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout adView1;

  @NonNull
  public final CardBtn addWaBtn;

  @NonNull
  public final ImageView fbBtn;

  @NonNull
  public final ImageView insBtn;

  @NonNull
  public final ImageView insStoryBtn;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CustomTitleBar mainTitle;

  @NonNull
  public final FrameLayout olAdView;

  @NonNull
  public final LinearLayout olOperateLayout;

  @NonNull
  public final ImageView otherBtn;

  /**
   * Declared as plain View, so bind accepts any view class under overlay_bg without a narrower
   * type check.
   */
  @NonNull
  public final View overlayBg;

  @NonNull
  public final ConstraintLayout overlayContainer;

  @NonNull
  public final ProgressBtn publishBtn;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final TextView styleDetailTips;

  @NonNull
  public final ImageView waShareBtn;

  /**
   * Assigns references without validation; bind has already rejected null values. Several
   * parameters share a type (ImageView, FrameLayout, LinearLayout), so argument order here and in
   * bind must agree, because a mismatch would still compile.
   */
  private ActivityPackDetailsStyleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adView, @NonNull FrameLayout adView1, @NonNull CardBtn addWaBtn,
      @NonNull ImageView fbBtn, @NonNull ImageView insBtn, @NonNull ImageView insStoryBtn,
      @NonNull LinearLayout mainContainer, @NonNull CustomTitleBar mainTitle,
      @NonNull FrameLayout olAdView, @NonNull LinearLayout olOperateLayout,
      @NonNull ImageView otherBtn, @NonNull View overlayBg,
      @NonNull ConstraintLayout overlayContainer, @NonNull ProgressBtn publishBtn,
      @NonNull LinearLayout shareContainer, @NonNull RecyclerView stickerList,
      @NonNull TextView styleDetailTips, @NonNull ImageView waShareBtn) {
    this.rootView = rootView;
    this.adView = adView;
    this.adView1 = adView1;
    this.addWaBtn = addWaBtn;
    this.fbBtn = fbBtn;
    this.insBtn = insBtn;
    this.insStoryBtn = insStoryBtn;
    this.mainContainer = mainContainer;
    this.mainTitle = mainTitle;
    this.olAdView = olAdView;
    this.olOperateLayout = olOperateLayout;
    this.otherBtn = otherBtn;
    this.overlayBg = overlayBg;
    this.overlayContainer = overlayContainer;
    this.publishBtn = publishBtn;
    this.shareContainer = shareContainer;
    this.stickerList = stickerList;
    this.styleDetailTips = styleDetailTips;
    this.waShareBtn = waShareBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ActivityPackDetailsStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent makes addView throw NullPointerException. Inflating
   * with attachToRoot false and then calling addView keeps parent-derived layout params while
   * controlling attachment here.
   */
  @NonNull
  public static ActivityPackDetailsStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pack_details_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added to parent above remains attached.
    return bind(root);
  }

  /**
   * Works on any root containing these ids at any depth below it, since findChildViewById searches
   * the root's descendants.
   */
  @NonNull
  public static ActivityPackDetailsStyleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed check breaks out of this block with id set to the id just tried. Example: if adView
    // and adView1 exist but add_wa_btn does not, id equals R.id.add_wa_btn at the break, and
    // fb_btn and all later ids are never looked up.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView1;
      FrameLayout adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.add_wa_btn;
      CardBtn addWaBtn = ViewBindings.findChildViewById(rootView, id);
      if (addWaBtn == null) {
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

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_title;
      CustomTitleBar mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.ol_adView;
      FrameLayout olAdView = ViewBindings.findChildViewById(rootView, id);
      if (olAdView == null) {
        break missingId;
      }

      id = R.id.ol_operate_layout;
      LinearLayout olOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (olOperateLayout == null) {
        break missingId;
      }

      id = R.id.other_btn;
      ImageView otherBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherBtn == null) {
        break missingId;
      }

      id = R.id.overlay_bg;
      // The lookup result is cast to the type of the local, so a view of an unexpected class under
      // any of these ids throws ClassCastException rather than reading as absent.
      View overlayBg = ViewBindings.findChildViewById(rootView, id);
      if (overlayBg == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      ConstraintLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.publish_btn;
      ProgressBtn publishBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishBtn == null) {
        break missingId;
      }

      id = R.id.share_container;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.sticker_list;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.style_detail_tips;
      TextView styleDetailTips = ViewBindings.findChildViewById(rootView, id);
      if (styleDetailTips == null) {
        break missingId;
      }

      id = R.id.wa_share_btn;
      ImageView waShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (waShareBtn == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to FrameLayout backs the return type of
      // getRoot.
      return new ActivityPackDetailsStyleBinding((FrameLayout) rootView, adView, adView1, addWaBtn,
          fbBtn, insBtn, insStoryBtn, mainContainer, mainTitle, olAdView, olOperateLayout, otherBtn,
          overlayBg, overlayContainer, publishBtn, shareContainer, stickerList, styleDetailTips,
          waShareBtn);
    }
    // Gives the qualified name, e.g. com.dratetia.textsticker:id/adView, for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops construction entirely, so callers never see a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
