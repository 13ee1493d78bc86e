package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;
import com.bratelio.sticker.widgets.ProgressBtn;

/**
 * Binds the activity_pack_details_1 layout, whose root is a LinearLayout, to typed fields for its
 * ad slots, app-bar header, title, two progress buttons and sticker list. inflate builds the
 * layout and hands the root to bind. bind checks each child in a fixed order and constructs the
 * binding only when every one is found, so all public fields are non-null once an instance exists.
 * mainContainer and getRoot give back the same root object.
 */
public final class ActivityPackDetails1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout adView1;

  @NonNull
  public final TextView addedTips;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CustomTitleBar mainTitle;

  @NonNull
  public final ProgressBtn operateBtn1;

  @NonNull
  public final ProgressBtn operateBtn2;

  @NonNull
  public final RecyclerView stickerList;

  private ActivityPackDetails1Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout adView,
      @NonNull FrameLayout adView1, @NonNull TextView addedTips, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull LinearLayout mainContainer,
      @NonNull CustomTitleBar mainTitle, @NonNull ProgressBtn operateBtn1,
      @NonNull ProgressBtn operateBtn2, @NonNull RecyclerView stickerList) {
    this.rootView = rootView;
    this.adView = adView;
    this.adView1 = adView1;
    this.addedTips = addedTips;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.mainContainer = mainContainer;
    this.mainTitle = mainTitle;
    this.operateBtn1 = operateBtn1;
    this.operateBtn2 = operateBtn2;
    this.stickerList = stickerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackDetails1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced, so it must be non-null. When
   * attachToParent is false, parent only supplies layout params and the root stays detached.
   */
  @NonNull
  public static ActivityPackDetails1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pack_details_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackDetails1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run top to bottom and stop at the first miss. When several views are absent, only
    // the earliest in this sequence is reported. For example, with both adView1 and sticker_list
    // missing, the message names adView1.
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

      id = R.id.added_tips;
      TextView addedTips = ViewBindings.findChildViewById(rootView, id);
      if (addedTips == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The root itself serves as the main container, so it is cast rather than searched for. This
      // step sets no id because it cannot break out of the block. A root that is not a
      // LinearLayout fails here with ClassCastException instead of the missing-view error.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.main_title;
      CustomTitleBar mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.operate_btn_1;
      ProgressBtn operateBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (operateBtn1 == null) {
        break missingId;
      }

      id = R.id.operate_btn_2;
      ProgressBtn operateBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (operateBtn2 == null) {
        break missingId;
      }

      id = R.id.sticker_list;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      // The root is cast once more for the private rootView field, so rootView and mainContainer
      // end up as the same LinearLayout.
      return new ActivityPackDetails1Binding((LinearLayout) rootView, adView, adView1, addedTips,
          appBarLayout, collapsingToolbarLayout, mainContainer, mainTitle, operateBtn1, operateBtn2,
          stickerList);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message points
    // at a readable resource rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
