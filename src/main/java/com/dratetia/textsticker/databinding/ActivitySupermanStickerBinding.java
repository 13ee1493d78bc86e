/*
 * Builds the activity_superman_sticker screen's view tree and returns a holder for its scrolling
 * root and its single required child, the parent LinearLayout. The inflate methods create the tree
 * detached, add it to a parent only when asked, and then call bind, which fails with the resource
 * name if the child is absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ActivitySupermanStickerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout parent;

  private ActivitySupermanStickerBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout parent) {
    this.rootView = rootView;
    this.parent = parent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupermanStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupermanStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflater uses parent only for layout parameters; the attach happens
    // only in the branch below.
    View root = inflater.inflate(R.layout.activity_superman_sticker, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupermanStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      // The unchecked cast assumes a NestedScrollView root; any other root type throws
      // ClassCastException.
      return new ActivitySupermanStickerBinding((NestedScrollView) rootView, parent);
    }
    // id names the lookup that failed, for example R.id.parent, and is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
