/*
 * Gives typed access to the views of the dlg_main_ad_popup layout. inflate expands the layout and
 * forwards its root to bind, which resolves eleven children by id and quits at the first absent
 * one. bind then passes them to the private constructor together with the root cast to
 * LinearLayout. Two fields hold LinearLayouts with similar names: rootView_ is the layout root
 * returned by getRoot, while rootView is a child whose id is root_view. The two are easy to mix
 * up, because bind and the constructor also use rootView as the name of the root parameter.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DlgMainAdPopupBinding implements ViewBinding {
  /**
   * The view passed to bind. getRoot returns this, not the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView adBadgeImg;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adPopupCloseBtn;

  @NonNull
  public final View adPopupCloseLine;

  @NonNull
  public final View adPopupCloseSpace;

  @NonNull
  public final FrameLayout adroot;

  @NonNull
  public final LinearLayout quitBottom;

  @NonNull
  public final TextView quitCancel;

  @NonNull
  public final TextView quitOk;

  @NonNull
  public final TextView quitTitle;

  /**
   * Looked up among the root's children under id root_view, so it is a separate view from the
   * layout root held in rootView_.
   */
  @NonNull
  public final LinearLayout rootView;

  private DlgMainAdPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView adBadgeImg,
      @NonNull FrameLayout adContainer, @NonNull ImageView adPopupCloseBtn,
      @NonNull View adPopupCloseLine, @NonNull View adPopupCloseSpace,
      @NonNull FrameLayout adroot, @NonNull LinearLayout quitBottom,
      @NonNull TextView quitCancel, @NonNull TextView quitOk, @NonNull TextView quitTitle,
      @NonNull LinearLayout rootView2) {
    // The constructor parameter rootView is the layout root and goes to rootView_. rootView2 is
    // the root_view child and goes to the public rootView field.
    this.rootView_ = rootView;
    this.adBadgeImg = adBadgeImg;
    this.adContainer = adContainer;
    this.adPopupCloseBtn = adPopupCloseBtn;
    this.adPopupCloseLine = adPopupCloseLine;
    this.adPopupCloseSpace = adPopupCloseSpace;
    this.adroot = adroot;
    this.quitBottom = quitBottom;
    this.quitCancel = quitCancel;
    this.quitOk = quitOk;
    this.quitTitle = quitTitle;
    this.rootView = rootView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DlgMainAdPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgMainAdPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the popup layout's root. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_main_ad_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgMainAdPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ad_badge_img;
      ImageView adBadgeImg = ViewBindings.findChildViewById(rootView, id);
      if (adBadgeImg == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_popup_close_btn;
      ImageView adPopupCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (adPopupCloseBtn == null) {
        break missingId;
      }

      id = R.id.ad_popup_close_line;
      View adPopupCloseLine = ViewBindings.findChildViewById(rootView, id);
      if (adPopupCloseLine == null) {
        break missingId;
      }

      id = R.id.ad_popup_close_space;
      View adPopupCloseSpace = ViewBindings.findChildViewById(rootView, id);
      if (adPopupCloseSpace == null) {
        break missingId;
      }

      id = R.id.adroot;
      FrameLayout adroot = ViewBindings.findChildViewById(rootView, id);
      if (adroot == null) {
        break missingId;
      }

      id = R.id.quit_bottom;
      LinearLayout quitBottom = ViewBindings.findChildViewById(rootView, id);
      if (quitBottom == null) {
        break missingId;
      }

      id = R.id.quit_cancel;
      TextView quitCancel = ViewBindings.findChildViewById(rootView, id);
      if (quitCancel == null) {
        break missingId;
      }

      id = R.id.quit_ok;
      TextView quitOk = ViewBindings.findChildViewById(rootView, id);
      if (quitOk == null) {
        break missingId;
      }

      id = R.id.quit_title;
      TextView quitTitle = ViewBindings.findChildViewById(rootView, id);
      if (quitTitle == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Named rootView2 because the parameter rootView already denotes the layout root; this is
      // the child stored in the public rootView field.
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      return new DlgMainAdPopupBinding((LinearLayout) rootView, adBadgeImg, adContainer,
          adPopupCloseBtn, adPopupCloseLine, adPopupCloseSpace, adroot, quitBottom, quitCancel, quitOk,
          quitTitle, rootView2);
    }
    // Resolves the id recorded before the failed check into its resource name. The message
    // therefore points at the first absent view in the lookup order, from ad_badge_img through
    // root_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
