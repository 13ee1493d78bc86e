/*
 * Binds the fragment_grallery_tabs layout, whose root is a LinearLayout, to eleven typed view
 * fields. Ten are found by ID under the root, and one is the root itself. inflate always inflates
 * detached, attaches by hand when asked, and passes the root to bind. bind resolves children in
 * declaration order and throws a NullPointerException naming the first required ID absent under
 * the root.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class FragmentGralleryTabsBinding implements ViewBinding {
  /**
   * Same object as sheetContainer, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout adArea;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed as LoadingView, so the view with ad_loading must be that class or a subclass.
   * findChildViewById returns an unchecked generic type, so a mismatch fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView galleryClose;

  @NonNull
  public final TextView galleryTv;

  /**
   * Not looked up by ID: bind reuses the root view, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout sheetContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vp;

  private FragmentGralleryTabsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout adArea, @NonNull ImageView adBadge,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull FrameLayout contentLayout,
      @NonNull ImageView galleryClose, @NonNull TextView galleryTv,
      @NonNull LinearLayout sheetContainer, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.adArea = adArea;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.contentLayout = contentLayout;
    this.galleryClose = galleryClose;
    this.galleryTv = galleryTv;
    this.sheetContainer = sheetContainer;
    this.tabLayout = tabLayout;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGralleryTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGralleryTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the explicit addView does the attaching, so the
    // root is added at most once. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grallery_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGralleryTabsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id on the first missing view and
    // the message below names it.
    missingId: {
      id = R.id.ad_area;
      ConstraintLayout adArea = ViewBindings.findChildViewById(rootView, id);
      if (adArea == null) {
        break missingId;
      }

      id = R.id.ad_badge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_loading;
      LoadingView adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gallery_close;
      ImageView galleryClose = ViewBindings.findChildViewById(rootView, id);
      if (galleryClose == null) {
        break missingId;
      }

      id = R.id.gallery_tv;
      TextView galleryTv = ViewBindings.findChildViewById(rootView, id);
      if (galleryTv == null) {
        break missingId;
      }

      // The root itself becomes sheetContainer, so id is not updated here. A wrong root type fails
      // with ClassCastException, not the missing-view error.
      LinearLayout sheetContainer = (LinearLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts succeed or fail together.
      return new FragmentGralleryTabsBinding((LinearLayout) rootView, adArea, adBadge, adContainer,
          adLoading, adPlaceholder, contentLayout, galleryClose, galleryTv, sheetContainer,
          tabLayout, vp);
    }
    // getResourceName turns the int ID into its full name. For example, when tab_layout is the
    // first view not found, the message ends with package:id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
