/*
 * Binds the fragment_pack_box layout: a ProgressBtn, a ViewPager with id box_container, a
 * LinearLayout with id current_info and a title TextView, all under a LinearLayout root. bind
 * checks them in that order and throws, naming the missing id, at the first child it cannot find,
 * so a returned binding never holds a null field.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.ProgressBtn;

public final class FragmentPackBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBtn activePackBtn;

  @NonNull
  public final ViewPager boxContainer;

  @NonNull
  public final LinearLayout currentInfo;

  @NonNull
  public final TextView packBoxTitle;

  private FragmentPackBoxBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBtn activePackBtn, @NonNull ViewPager boxContainer,
      @NonNull LinearLayout currentInfo, @NonNull TextView packBoxTitle) {
    this.rootView = rootView;
    this.activePackBtn = activePackBtn;
    this.boxContainer = boxContainer;
    this.currentInfo = currentInfo;
    this.packBoxTitle = packBoxTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is manual below so the return value
    // stays the inflated root, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pack_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.active_pack_btn;
      // findChildViewById has a generic return type, so the result is cast to ProgressBtn at this
      // assignment; a view of another class with this id throws ClassCastException rather than
      // returning null.
      ProgressBtn activePackBtn = ViewBindings.findChildViewById(rootView, id);
      if (activePackBtn == null) {
        break missingId;
      }

      id = R.id.box_container;
      ViewPager boxContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxContainer == null) {
        break missingId;
      }

      id = R.id.current_info;
      LinearLayout currentInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentInfo == null) {
        break missingId;
      }

      id = R.id.pack_box_title;
      TextView packBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (packBoxTitle == null) {
        // A missing title is the last chance to break; every earlier child has already been found
        // at this point.
        break missingId;
      }

      return new FragmentPackBoxBinding((LinearLayout) rootView, activePackBtn, boxContainer,
          currentInfo, packBoxTitle);
    }
    // For example, with current_info missing, id is R.id.current_info and getResourceName turns it
    // into the package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
