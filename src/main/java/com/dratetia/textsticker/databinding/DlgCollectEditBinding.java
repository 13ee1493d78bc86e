/*
 * Gives typed access to the views of the dlg_collect_edit layout. Either inflate overload expands
 * the layout and hands the resulting root to bind. bind resolves seven child views by id in a
 * fixed order and passes them, with the root cast to ConstraintLayout, to the private constructor.
 * The object keeps only final references, so a caller that already holds an inflated root can call
 * bind alone and get the same result.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DlgCollectEditBinding implements ViewBinding {
  /**
   * Same object as the view bind received; reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow del;

  @NonNull
  public final Flow edit;

  @NonNull
  public final AppCompatImageView nextCamera;

  @NonNull
  public final AppCompatImageView nextGallary;

  @NonNull
  public final View placeholder;

  @NonNull
  public final AppCompatTextView tipsDel;

  @NonNull
  public final AppCompatTextView tipsEdit;

  private DlgCollectEditBinding(@NonNull ConstraintLayout rootView, @NonNull Flow del,
      @NonNull Flow edit, @NonNull AppCompatImageView nextCamera,
      @NonNull AppCompatImageView nextGallary, @NonNull View placeholder,
      @NonNull AppCompatTextView tipsDel, @NonNull AppCompatTextView tipsEdit) {
    this.rootView = rootView;
    this.del = del;
    this.edit = edit;
    this.nextCamera = nextCamera;
    this.nextGallary = nextGallary;
    this.placeholder = placeholder;
    this.tipsDel = tipsDel;
    this.tipsEdit = tipsEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCollectEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout_ attributes on the layout's root are not turned into layout
    // params, so the caller must supply them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCollectEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself instead of parent, while a
    // non-null parent still provides the layout params; attaching is then done separately. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dlg_collect_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCollectEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.del;
      Flow del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.edit;
      Flow edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.next_camera;
      AppCompatImageView nextCamera = ViewBindings.findChildViewById(rootView, id);
      if (nextCamera == null) {
        break missingId;
      }

      id = R.id.next_gallary;
      AppCompatImageView nextGallary = ViewBindings.findChildViewById(rootView, id);
      if (nextGallary == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tips_del;
      AppCompatTextView tipsDel = ViewBindings.findChildViewById(rootView, id);
      if (tipsDel == null) {
        break missingId;
      }

      id = R.id.tips_edit;
      AppCompatTextView tipsEdit = ViewBindings.findChildViewById(rootView, id);
      if (tipsEdit == null) {
        break missingId;
      }

      return new DlgCollectEditBinding((ConstraintLayout) rootView, del, edit, nextCamera,
          nextGallary, placeholder, tipsDel, tipsEdit);
    }
    // Converts the numeric id into its full resource name for the message. Because the checks run
    // in the order above, only the first absent view is reported: with del and edit both absent,
    // the message names del's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
