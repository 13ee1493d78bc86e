/*
 * Binds the activity_sticker_pack_edit layout, whose root is a RelativeLayout, to fields for an
 * edit frame, the root container and the title bar. inflate creates the layout and delegates to
 * bind. bind finds the frame, takes the root as container, then finds the title, throwing a
 * NullPointerException named after the first absent id. A successfully returned binding therefore
 * always has all three views set.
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
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class ActivityStickerPackEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout editLayout;

  /**
   * Same object as rootView, because the root itself is the container.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final CustomTitleBar mainTitle;

  private ActivityStickerPackEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout editLayout, @NonNull RelativeLayout mainContainer,
      @NonNull CustomTitleBar mainTitle) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.mainContainer = mainContainer;
    this.mainTitle = mainTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerPackEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added by hand only when attachToParent is true. That step
   * needs a non-null parent; otherwise parent is used just to build layout params.
   */
  @NonNull
  public static ActivityStickerPackEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sticker_pack_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerPackEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Reaching the end of this block means a lookup broke out. id then names the edit frame or the
    // title bar, whichever was checked and found missing first.
    missingId: {
      id = R.id.edit_layout;
      FrameLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      // Casting the root cannot leave the block by break. It can only throw ClassCastException if
      // the layout root is not a RelativeLayout.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.main_title;
      CustomTitleBar mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      return new ActivityStickerPackEditBinding((RelativeLayout) rootView, editLayout,
          mainContainer, mainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
