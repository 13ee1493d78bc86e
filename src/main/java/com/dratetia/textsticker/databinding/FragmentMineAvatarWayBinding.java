/*
 * Maps the views of the fragment_mine_avatar_way layout, whose root is a ConstraintLayout, onto
 * typed fields. The inflate overloads build the layout and pass its root to bind. bind resolves
 * seven required children, including two ConstraintLayout Flow helpers and a plain View, and
 * throws on the first one missing. Fields use fully qualified AppCompat and Flow types, so the
 * views the layout declares under these ids must be of those classes.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentMineAvatarWayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow camera;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow gallary;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView nextCamera;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView nextGallary;

  @NonNull
  public final View placeholder;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tipsCamera;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tipsGallary;

  /**
   * Private, so only bind builds an instance, and only after every lookup has succeeded.
   */
  private FragmentMineAvatarWayBinding(@NonNull ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.helper.widget.Flow camera,
      @NonNull androidx.constraintlayout.helper.widget.Flow gallary,
      @NonNull androidx.appcompat.widget.AppCompatImageView nextCamera,
      @NonNull androidx.appcompat.widget.AppCompatImageView nextGallary,
      @NonNull View placeholder,
      @NonNull androidx.appcompat.widget.AppCompatTextView tipsCamera,
      @NonNull androidx.appcompat.widget.AppCompatTextView tipsGallary) {
    this.rootView = rootView;
    this.camera = camera;
    this.gallary = gallary;
    this.nextCamera = nextCamera;
    this.nextGallary = nextGallary;
    this.placeholder = placeholder;
    this.tipsCamera = tipsCamera;
    this.tipsGallary = tipsGallary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineAvatarWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineAvatarWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root while still using the parent
    // for its layout params; addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.fragment_mine_avatar_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineAvatarWayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it on the absent view; for example, if
      // camera and gallary resolve but next_camera does not, the message names next_camera and the
      // later four ids are skipped.
      id = R.id.camera;
      // Flow is a ConstraintLayout helper, yet it is still a View and is resolved by id like the
      // rest; a view with this id of another class throws ClassCastException from the generic
      // cast.
      androidx.constraintlayout.helper.widget.Flow camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.gallary;
      androidx.constraintlayout.helper.widget.Flow gallary = ViewBindings.findChildViewById(rootView, id);
      if (gallary == null) {
        break missingId;
      }

      id = R.id.next_camera;
      androidx.appcompat.widget.AppCompatImageView nextCamera = ViewBindings.findChildViewById(rootView, id);
      if (nextCamera == null) {
        break missingId;
      }

      id = R.id.next_gallary;
      androidx.appcompat.widget.AppCompatImageView nextGallary = ViewBindings.findChildViewById(rootView, id);
      if (nextGallary == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // Declared as plain View, so any view class with this id satisfies the lookup.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tips_camera;
      androidx.appcompat.widget.AppCompatTextView tipsCamera = ViewBindings.findChildViewById(rootView, id);
      if (tipsCamera == null) {
        break missingId;
      }

      id = R.id.tips_gallary;
      androidx.appcompat.widget.AppCompatTextView tipsGallary = ViewBindings.findChildViewById(rootView, id);
      if (tipsGallary == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, only after all seven
      // children resolved.
      return new FragmentMineAvatarWayBinding((ConstraintLayout) rootView, camera, gallary,
          nextCamera, nextGallary, placeholder, tipsCamera, tipsGallary);
    }
    // The package:type/entry resource name lets the message identify the exact id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
