/*
 * Inflates or wraps the header_pack_detail layout and hands back typed references to its eight
 * child views, including a RecyclerView, a ConnectWABanner and the see-more views. Inflation
 * always goes through bind, which resolves the children in a fixed order and stops at the first id
 * that cannot be found. The root must be a LinearLayout, and the constructor stores every view as
 * given, so a binding either holds all eight or is never created.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.ConnectWABanner;

public final class HeaderPackDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConnectWABanner connectBanner;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final LinearLayout seeMoreBtn;

  @NonNull
  public final LinearLayout seeMoreContainer;

  @NonNull
  public final FrameLayout seeMoreGradient;

  @NonNull
  public final TextView seeMoreTitle;

  @NonNull
  public final RecyclerView stickersRv;

  private HeaderPackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectWABanner connectBanner, @NonNull ImageView expandIcon,
      @NonNull TextView recommend, @NonNull LinearLayout seeMoreBtn,
      @NonNull LinearLayout seeMoreContainer, @NonNull FrameLayout seeMoreGradient,
      @NonNull TextView seeMoreTitle, @NonNull RecyclerView stickersRv) {
    this.rootView = rootView;
    this.connectBanner = connectBanner;
    this.expandIcon = expandIcon;
    this.recommend = recommend;
    this.seeMoreBtn = seeMoreBtn;
    this.seeMoreContainer = seeMoreContainer;
    this.seeMoreGradient = seeMoreGradient;
    this.seeMoreTitle = seeMoreTitle;
    this.stickersRv = stickersRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the result is detached and takes no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent; the optional
    // addView below then attaches it, and throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.header_pack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPackDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in the listed order and id is reassigned before each one, so when several
    // children are missing the reported id is the earliest, e.g. a layout lacking both expand_icon
    // and stickers_rv reports expand_icon.
    missingId: {
      id = R.id.connect_banner;
      ConnectWABanner connectBanner = ViewBindings.findChildViewById(rootView, id);
      if (connectBanner == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.recommend;
      TextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.see_more_btn;
      LinearLayout seeMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreBtn == null) {
        break missingId;
      }

      id = R.id.see_more_container;
      LinearLayout seeMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreContainer == null) {
        break missingId;
      }

      id = R.id.see_more_gradient;
      FrameLayout seeMoreGradient = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreGradient == null) {
        break missingId;
      }

      id = R.id.see_more_title;
      TextView seeMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreTitle == null) {
        break missingId;
      }

      id = R.id.stickers_rv;
      RecyclerView stickersRv = ViewBindings.findChildViewById(rootView, id);
      if (stickersRv == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type surfaces as
      // ClassCastException, and only for layouts that contain all eight ids.
      return new HeaderPackDetailBinding((LinearLayout) rootView, connectBanner, expandIcon,
          recommend, seeMoreBtn, seeMoreContainer, seeMoreGradient, seeMoreTitle, stickersRv);
    }
    // getResourceName turns the numeric id back into its full resource name so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
