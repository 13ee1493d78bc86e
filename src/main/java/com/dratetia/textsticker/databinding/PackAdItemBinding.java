/*
 * Wraps the pack_ad_item layout, whose root FrameLayout is itself the only bound view. Unlike the
 * other bindings, bind performs no id lookup, so it can't fail with a missing-id error.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class PackAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adRoot;

  private PackAdItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adRoot) {
    this.rootView = rootView;
    this.adRoot = adRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pack_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackAdItemBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument; checking here fails with the message
    // rootView instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // adRoot and rootView are the same object, so getRoot() and adRoot return one view.
    FrameLayout adRoot = (FrameLayout) rootView;

    return new PackAdItemBinding((FrameLayout) rootView, adRoot);
  }
}
