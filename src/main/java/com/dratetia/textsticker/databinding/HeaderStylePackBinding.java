/*
 * Inflates or wraps the header_style_pack layout and collects seven children: two FrameLayouts, a
 * LinearLayout, a RecyclerView, a SimpleDraweeView, a TextView and a CardView. Inflation always
 * passes through bind, which finds each child by id in a fixed order and leaves the block at the
 * first missing one, turning its id into a resource name for the thrown message. The root must be
 * a RelativeLayout, and that cast happens only once every child is found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class HeaderStylePackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout animBanner;

  @NonNull
  public final LinearLayout animContainer;

  @NonNull
  public final RecyclerView animList;

  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final TextView bannerTv;

  @NonNull
  public final FrameLayout moreBtn;

  @NonNull
  public final CardView searchBar;

  private HeaderStylePackBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout animBanner, @NonNull LinearLayout animContainer,
      @NonNull RecyclerView animList, @NonNull SimpleDraweeView bannerImage,
      @NonNull TextView bannerTv, @NonNull FrameLayout moreBtn, @NonNull CardView searchBar) {
    this.rootView = rootView;
    this.animBanner = animBanner;
    this.animContainer = animContainer;
    this.animList = animList;
    this.bannerImage = bannerImage;
    this.bannerTv = bannerTv;
    this.moreBtn = moreBtn;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderStylePackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so nothing is attached and the root gets no parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderStylePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root instead of the parent; the
    // separate addView then attaches it, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.header_style_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderStylePackBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // Order matters only for the error: with anim_list and search_bar both absent, id holds
    // anim_list when the block is left, so that name is reported.
    missingId: {
      id = R.id.anim_banner;
      FrameLayout animBanner = ViewBindings.findChildViewById(rootView, id);
      if (animBanner == null) {
        break missingId;
      }

      id = R.id.anim_container;
      LinearLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.anim_list;
      RecyclerView animList = ViewBindings.findChildViewById(rootView, id);
      if (animList == null) {
        break missingId;
      }

      id = R.id.banner_image;
      // The lookup is generic, so the SimpleDraweeView type is checked by the assignment's cast; a
      // view with this id of another type throws ClassCastException rather than the missing-view
      // error.
      SimpleDraweeView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_tv;
      TextView bannerTv = ViewBindings.findChildViewById(rootView, id);
      if (bannerTv == null) {
        break missingId;
      }

      id = R.id.more_btn;
      FrameLayout moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new HeaderStylePackBinding((RelativeLayout) rootView, animBanner, animContainer,
          animList, bannerImage, bannerTv, moreBtn, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
