/*
 * Binds the views of the fragment_make_pack_gallery layout, whose root is a LinearLayout, to typed
 * fields. The inflate overloads create that layout and pass its root to bind, which resolves nine
 * required children beneath the root and throws as soon as one is absent. The sheetContainer field
 * is not looked up; it is the root itself, so it and getRoot name the same object.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

public final class FragmentMakePackGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView allowBtn;

  @NonNull
  public final LinearLayout contentEmpty;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final ImageView galleryClose;

  @NonNull
  public final TextView galleryTv;

  @NonNull
  public final LinearLayout sheetContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this private constructor, and it passes the root twice, once as rootView and
   * once as sheetContainer.
   */
  private FragmentMakePackGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull CardView allowBtn, @NonNull LinearLayout contentEmpty,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout empty,
      @NonNull ImageView galleryClose, @NonNull TextView galleryTv,
      @NonNull LinearLayout sheetContainer, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout titleContainer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.contentEmpty = contentEmpty;
    this.contentLayout = contentLayout;
    this.empty = empty;
    this.galleryClose = galleryClose;
    this.galleryTv = galleryTv;
    this.sheetContainer = sheetContainer;
    this.tabLayout = tabLayout;
    this.titleContainer = titleContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakePackGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakePackGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the root take layout params from the
    // parent while the inflater still returns the layout root, which addView then attaches.
    View root = inflater.inflate(R.layout.fragment_make_pack_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakePackGalleryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id changes before each lookup, so a break leaves it on the absent view; if allow_btn,
      // content_empty and content_layout resolve but empty does not, the message names empty and
      // the remaining ids are skipped.
      id = R.id.allow_btn;
      CardView allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.content_empty;
      LinearLayout contentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentEmpty == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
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

      // The root is cast rather than looked up, so this view can never cause the missing-id error;
      // a root that is not a LinearLayout throws ClassCastException here, after the six earlier
      // lookups succeeded.
      LinearLayout sheetContainer = (LinearLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view with this id that is not a ViewPager2 fails the generic cast with
      // ClassCastException rather than taking the missing-id path.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMakePackGalleryBinding((LinearLayout) rootView, allowBtn, contentEmpty,
          contentLayout, empty, galleryClose, galleryTv, sheetContainer, tabLayout, titleContainer,
          viewPager);
    }
    // getResourceName returns the package:type/entry form, so the message shows which id entry the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
