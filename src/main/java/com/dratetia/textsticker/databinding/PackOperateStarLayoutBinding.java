/*
 * Exposes the views of an inflated pack_operate_star_layout as typed final fields: text views, a
 * LoadingView, two MaterialRatingBar widgets, a CardView, containers and a plain View. Callers
 * create it through inflate, which builds the view tree and delegates to bind, or call bind
 * directly on a root already inflated. bind resolves the eleven children in a fixed order and
 * throws NullPointerException naming the first id it cannot find, so a partial binding is never
 * returned. The root LinearLayout is shared by getRoot() and the starOperateContent field.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class PackOperateStarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under bottom_space.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView starDesc;

  @NonNull
  public final ConstraintLayout starInfoLayout;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final TextView starLayoutTitle;

  @NonNull
  public final TextView starNumber;

  @NonNull
  public final LinearLayout starOperateContent;

  @NonNull
  public final LoadingView starProgress;

  /**
   * starRateBar and starRatingBar come from two distinct ids, star_rate_bar and star_rating_bar,
   * and are looked up separately.
   */
  @NonNull
  public final MaterialRatingBar starRateBar;

  @NonNull
  public final MaterialRatingBar starRatingBar;

  @NonNull
  public final CardView starRatingSubmit;

  @NonNull
  public final FrameLayout submitBtnContainer;

  private PackOperateStarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSpace, @NonNull TextView starDesc,
      @NonNull ConstraintLayout starInfoLayout, @NonNull LinearLayout starLayout,
      @NonNull TextView starLayoutTitle, @NonNull TextView starNumber,
      @NonNull LinearLayout starOperateContent, @NonNull LoadingView starProgress,
      @NonNull MaterialRatingBar starRateBar, @NonNull MaterialRatingBar starRatingBar,
      @NonNull CardView starRatingSubmit, @NonNull FrameLayout submitBtnContainer) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.starDesc = starDesc;
    this.starInfoLayout = starInfoLayout;
    this.starLayout = starLayout;
    this.starLayoutTitle = starLayoutTitle;
    this.starNumber = starNumber;
    this.starOperateContent = starOperateContent;
    this.starProgress = starProgress;
    this.starRateBar = starRateBar;
    this.starRatingBar = starRatingBar;
    this.starRatingSubmit = starRatingSubmit;
    this.submitBtnContainer = submitBtnContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOperateStarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOperateStarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root, not parent; parent still
    // shapes its layout params. The addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.pack_operate_star_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOperateStarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.bottom_space;
      // findChildViewById is generic, so its result takes whatever type each local declares. A
      // child of the wrong class would throw ClassCastException at the assignment rather than take
      // the null path.
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.star_desc;
      TextView starDesc = ViewBindings.findChildViewById(rootView, id);
      if (starDesc == null) {
        break missingId;
      }

      id = R.id.star_info_layout;
      ConstraintLayout starInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (starInfoLayout == null) {
        break missingId;
      }

      id = R.id.star_layout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.star_layout_title;
      TextView starLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutTitle == null) {
        break missingId;
      }

      id = R.id.star_number;
      TextView starNumber = ViewBindings.findChildViewById(rootView, id);
      if (starNumber == null) {
        break missingId;
      }

      // No lookup is made for the root; it is cast, so a root of another type throws
      // ClassCastException here, after the first six children were found.
      LinearLayout starOperateContent = (LinearLayout) rootView;

      id = R.id.star_progress;
      LoadingView starProgress = ViewBindings.findChildViewById(rootView, id);
      if (starProgress == null) {
        break missingId;
      }

      id = R.id.star_rate_bar;
      MaterialRatingBar starRateBar = ViewBindings.findChildViewById(rootView, id);
      if (starRateBar == null) {
        break missingId;
      }

      id = R.id.star_rating_bar;
      MaterialRatingBar starRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (starRatingBar == null) {
        break missingId;
      }

      id = R.id.star_rating_submit;
      CardView starRatingSubmit = ViewBindings.findChildViewById(rootView, id);
      if (starRatingSubmit == null) {
        break missingId;
      }

      id = R.id.submit_btn_container;
      FrameLayout submitBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitBtnContainer == null) {
        break missingId;
      }

      return new PackOperateStarLayoutBinding((LinearLayout) rootView, bottomSpace, starDesc,
          starInfoLayout, starLayout, starLayoutTitle, starNumber, starOperateContent, starProgress,
          starRateBar, starRatingBar, starRatingSubmit, submitBtnContainer);
    }
    // Only reachable via break, with id left at the failed lookup. For example, if star_progress
    // is absent, the six earlier lookups passed, id is R.id.star_progress, and the message is the
    // fixed prefix followed by its package:id/star_progress name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
