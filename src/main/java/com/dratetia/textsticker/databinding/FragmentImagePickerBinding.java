/*
 * Holds typed references to the ten child views of the fragment_image_picker layout under a
 * LinearLayout root. These are two RecyclerViews, four TextViews, two ImageViews, a FrameLayout
 * and a nested LinearLayout. Callers get an instance through inflate, which inflates without
 * attaching, optionally adds the root to the parent, then delegates to bind. bind also works on
 * its own for an already inflated view and fails fast with the name of the first missing ID.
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

public final class FragmentImagePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final RecyclerView folderRv;

  @NonNull
  public final TextView multipleBtn;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final FrameLayout nextContainer;

  @NonNull
  public final RecyclerView pictureRv;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentImagePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView back, @NonNull TextView cancelBtn, @NonNull TextView folderName,
      @NonNull RecyclerView folderRv, @NonNull TextView multipleBtn, @NonNull TextView nextBtn,
      @NonNull FrameLayout nextContainer, @NonNull RecyclerView pictureRv,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.back = back;
    this.cancelBtn = cancelBtn;
    this.folderName = folderName;
    this.folderRv = folderRv;
    this.multipleBtn = multipleBtn;
    this.nextBtn = nextBtn;
    this.nextContainer = nextContainer;
    this.pictureRv = pictureRv;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params until it is
   * added to some parent.
   */
  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the explicit addView below is the only
    // attach. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first absent view. For example, if next_btn
    // is missing, the six earlier views are found, id is left at next_btn and the block is exited.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folder_rv;
      RecyclerView folderRv = ViewBindings.findChildViewById(rootView, id);
      if (folderRv == null) {
        break missingId;
      }

      id = R.id.multiple_btn;
      TextView multipleBtn = ViewBindings.findChildViewById(rootView, id);
      if (multipleBtn == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.next_container;
      FrameLayout nextContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextContainer == null) {
        break missingId;
      }

      id = R.id.picture_rv;
      RecyclerView pictureRv = ViewBindings.findChildViewById(rootView, id);
      if (pictureRv == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentImagePickerBinding((LinearLayout) rootView, arrow, back, cancelBtn,
          folderName, folderRv, multipleBtn, nextBtn, nextContainer, pictureRv, titleContainer);
    }
    // Converts the failing int ID into its resource name, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
