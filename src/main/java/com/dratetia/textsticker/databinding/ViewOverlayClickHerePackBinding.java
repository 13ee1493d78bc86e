/*
 * Binds the ConstraintLayout from R.layout.view_overlay_click_here_pack to final typed fields for
 * its required children. It mirrors ViewOverlayClickHereBinding field for field but inflates a
 * different layout resource, so each bind checks only its own layout's tree. The inflate overloads
 * build the tree and delegate to bind, which confirms every child before the private constructor
 * runs.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ViewOverlayClickHerePackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final TextView clickHere;

  @NonNull
  public final TextView directDownload;

  @NonNull
  public final AppCompatImageView emoji1;

  @NonNull
  public final AppCompatImageView emoji2;

  @NonNull
  public final Guideline guide1;

  private ViewOverlayClickHerePackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull TextView clickHere,
      @NonNull TextView directDownload, @NonNull AppCompatImageView emoji1,
      @NonNull AppCompatImageView emoji2, @NonNull Guideline guide1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.clickHere = clickHere;
    this.directDownload = directDownload;
    this.emoji1 = emoji1;
    this.emoji2 = emoji2;
    this.guide1 = guide1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverlayClickHerePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOverlayClickHerePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false; the parent argument only
    // supplies layout params. When attachToParent is true the root is added on the next line, and
    // a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.view_overlay_click_here_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOverlayClickHerePackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.click_here;
      TextView clickHere = ViewBindings.findChildViewById(rootView, id);
      if (clickHere == null) {
        break missingId;
      }

      id = R.id.direct_download;
      TextView directDownload = ViewBindings.findChildViewById(rootView, id);
      if (directDownload == null) {
        break missingId;
      }

      id = R.id.emoji1;
      AppCompatImageView emoji1 = ViewBindings.findChildViewById(rootView, id);
      if (emoji1 == null) {
        break missingId;
      }

      id = R.id.emoji2;
      AppCompatImageView emoji2 = ViewBindings.findChildViewById(rootView, id);
      if (emoji2 == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      // rootView is cast without a check, so binding a tree whose root is not a ConstraintLayout
      // throws ClassCastException even after all children were found.
      return new ViewOverlayClickHerePackBinding((ConstraintLayout) rootView, arrow, clickHere,
          directDownload, emoji1, emoji2, guide1);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/emoji2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
