/*
 * Holds typed references to the views of the fragment_photo_cut layout, whose root is a
 * RelativeLayout holding a CutoutView, a FrameLayout, a LinearLayout and five TextViews. Callers
 * get an instance either from an inflate overload, which inflates the layout and then calls bind,
 * or from bind on a root they already have. bind looks up the eight views by id in a fixed order.
 * It throws a NullPointerException naming the first absent id, so a returned binding always has
 * every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.photoeditor.CutoutView;

public final class FragmentPhotoCutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoCutBtn;

  @NonNull
  public final TextView cropBtn;

  @NonNull
  public final TextView cutoutCropTip;

  @NonNull
  public final TextView cutoutManualTip;

  /**
   * Typed as CutoutView, so a view of another class under cutout_view makes bind throw
   * ClassCastException rather than report it absent.
   */
  @NonNull
  public final CutoutView cutoutView;

  @NonNull
  public final TextView manualCutBtn;

  @NonNull
  public final LinearLayout photoBtnLayout;

  @NonNull
  public final FrameLayout photoContainer;

  /**
   * Private, so instances come only from bind once all eight views were found; it stores its
   * arguments without checks.
   */
  private FragmentPhotoCutBinding(@NonNull RelativeLayout rootView, @NonNull TextView autoCutBtn,
      @NonNull TextView cropBtn, @NonNull TextView cutoutCropTip, @NonNull TextView cutoutManualTip,
      @NonNull CutoutView cutoutView, @NonNull TextView manualCutBtn,
      @NonNull LinearLayout photoBtnLayout, @NonNull FrameLayout photoContainer) {
    this.rootView = rootView;
    this.autoCutBtn = autoCutBtn;
    this.cropBtn = cropBtn;
    this.cutoutCropTip = cutoutCropTip;
    this.cutoutManualTip = cutoutManualTip;
    this.cutoutView = cutoutView;
    this.manualCutBtn = manualCutBtn;
    this.photoBtnLayout = photoBtnLayout;
    this.photoContainer = photoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoCutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters. The addView below needs
    // a non-null parent and keeps the view handed to bind equal to the layout root.
    View root = inflater.inflate(R.layout.fragment_photo_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoCutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so after a break it names the view that was
    // not found. The first miss in this order wins; for example, auto_cut_btn is reported before
    // crop_btn when both are absent.
    missingId: {
      id = R.id.auto_cut_btn;
      TextView autoCutBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoCutBtn == null) {
        break missingId;
      }

      id = R.id.crop_btn;
      TextView cropBtn = ViewBindings.findChildViewById(rootView, id);
      if (cropBtn == null) {
        break missingId;
      }

      id = R.id.cutout_crop_tip;
      TextView cutoutCropTip = ViewBindings.findChildViewById(rootView, id);
      if (cutoutCropTip == null) {
        break missingId;
      }

      id = R.id.cutout_manual_tip;
      TextView cutoutManualTip = ViewBindings.findChildViewById(rootView, id);
      if (cutoutManualTip == null) {
        break missingId;
      }

      id = R.id.cutout_view;
      CutoutView cutoutView = ViewBindings.findChildViewById(rootView, id);
      if (cutoutView == null) {
        break missingId;
      }

      id = R.id.manual_cut_btn;
      TextView manualCutBtn = ViewBindings.findChildViewById(rootView, id);
      if (manualCutBtn == null) {
        break missingId;
      }

      id = R.id.photo_btn_layout;
      LinearLayout photoBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoBtnLayout == null) {
        break missingId;
      }

      id = R.id.photo_container;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentPhotoCutBinding((RelativeLayout) rootView, autoCutBtn, cropBtn,
          cutoutCropTip, cutoutManualTip, cutoutView, manualCutBtn, photoBtnLayout, photoContainer);
    }
    // Turns the numeric id into its package:id/name resource name so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
