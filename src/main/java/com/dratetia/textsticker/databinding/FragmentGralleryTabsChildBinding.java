/*
 * Holds typed references to the views of the fragment_grallery_tabs_child layout, so callers do
 * not have to look them up one by one. Callers either inflate the layout through an inflate
 * overload, which ends in bind, or pass an already inflated root to bind. bind finds four child
 * views by id and reuses the root LinearLayout as sheetContainer. It builds the immutable holder
 * only when every lookup succeeds; otherwise it throws, naming the first id it could not find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentGralleryTabsChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView allowBtn;

  @NonNull
  public final LinearLayout contentEmpty;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final LinearLayout sheetContainer;

  private FragmentGralleryTabsChildBinding(@NonNull LinearLayout rootView,
      @NonNull CardView allowBtn, @NonNull LinearLayout contentEmpty,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout empty,
      @NonNull LinearLayout sheetContainer) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.contentEmpty = contentEmpty;
    this.contentLayout = contentLayout;
    this.empty = empty;
    this.sheetContainer = sheetContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGralleryTabsChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and its XML layout params are not applied;
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGralleryTabsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the layout
    // root rather than the parent, while the parent still supplies layout params; attaching by
    // hand below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_grallery_tabs_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGralleryTabsChildBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break the error message can name exactly
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.allow_btn;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // none has the id, which sends control to the throw below.
      CardView allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.content_empty;
      LinearLayout contentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentEmpty == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // sheetContainer is the root itself rather than a looked-up child, so both fields refer to
      // the same LinearLayout; a root of another type fails here with ClassCastException.
      LinearLayout sheetContainer = (LinearLayout) rootView;

      return new FragmentGralleryTabsChildBinding((LinearLayout) rootView, allowBtn, contentEmpty,
          contentLayout, empty, sheetContainer);
    }
    // Reached only through a break; for example, if content_layout is absent, id still holds
    // R.id.content_layout and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
