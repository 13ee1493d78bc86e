/*
 * Binds the activity_anim_text_detail layout, whose RelativeLayout root is exposed both through
 * getRoot and as the mainContainer field, next to one FrameLayout child, maker_layout. Inflation
 * always goes through bind, so a layout without maker_layout fails at inflate time with its
 * resource name rather than later with a null field.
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

public final class ActivityAnimTextDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final FrameLayout makerLayout;

  private ActivityAnimTextDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContainer, @NonNull FrameLayout makerLayout) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.makerLayout = makerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnimTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnimTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for its layout params; the root is attached by the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_anim_text_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnimTextDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // The main container is the root itself, so it is cast rather than searched for;
      // findChildViewById looks only below the root and would not return it.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.maker_layout;
      FrameLayout makerLayout = ViewBindings.findChildViewById(rootView, id);
      if (makerLayout == null) {
        break missingId;
      }

      return new ActivityAnimTextDetailBinding((RelativeLayout) rootView, mainContainer,
          makerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
