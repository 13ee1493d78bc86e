/*
 * Gives typed access to the ads_abort_choice layout, a RelativeLayout root holding a FrameLayout
 * with id choice. Each inflate overload ends in bind, which can also be called on a root inflated
 * elsewhere. bind finds the child and builds the binding, or throws a NullPointerException with
 * the resource name of the id it could not find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class AdsAbortChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout choice;

  private AdsAbortChoiceBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout choice) {
    this.rootView = rootView;
    this.choice = choice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAbortChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAbortChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than parent, so bind receives
    // the right view.
    View root = inflater.inflate(R.layout.ads_abort_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAbortChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.choice;
      FrameLayout choice = ViewBindings.findChildViewById(rootView, id);
      if (choice == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AdsAbortChoiceBinding((RelativeLayout) rootView, choice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
