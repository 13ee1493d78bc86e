/*
 * Binds the sticker maker layout, whose LinearLayout root also serves as mainContainer and which
 * must contain a FrameLayout with ID maker_layout. Inflation hands the root to bind, which returns
 * the binding or throws NullPointerException naming the missing ID.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ActivityStickerMakerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final FrameLayout makerLayout;

  private ActivityStickerMakerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull FrameLayout makerLayout) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.makerLayout = makerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sticker_maker, parent, false);
    // Passing true for attachToParent with a null parent fails at addView, so any caller that
    // attaches must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerMakerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast, not searched for, so a root of any other type fails with
      // ClassCastException before any child lookup.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.maker_layout;
      FrameLayout makerLayout = ViewBindings.findChildViewById(rootView, id);
      if (makerLayout == null) {
        break missingId;
      }

      return new ActivityStickerMakerBinding((LinearLayout) rootView, mainContainer, makerLayout);
    }
    // Only maker_layout can reach this line, since it is the sole lookup, and the message then
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
