/*
 * Gives typed access to the ads_abort_badge_choice layout: its RelativeLayout root and the
 * FrameLayout child with id choice. Both inflate overloads inflate the layout and pass its root to
 * bind, which looks up the child and builds the binding. If the child is missing, bind throws a
 * NullPointerException naming its resource id.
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

public final class AdsAbortBadgeChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout choice;

  private AdsAbortBadgeChoiceBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout choice) {
    this.rootView = rootView;
    this.choice = choice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsAbortBadgeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsAbortBadgeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, not parent. When a parent is
    // given, it still supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.ads_abort_badge_choice, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsAbortBadgeChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.choice;
      FrameLayout choice = ViewBindings.findChildViewById(rootView, id);
      if (choice == null) {
        break missingId;
      }

      return new AdsAbortBadgeChoiceBinding((RelativeLayout) rootView, choice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
