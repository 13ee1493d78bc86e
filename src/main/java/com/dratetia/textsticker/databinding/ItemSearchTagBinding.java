package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

/**
 * Typed handle to the views of R.layout.item_search_tag, a search tag tile: its cover image, its
 * tag text and the view that takes the tap. The root must be
 * a FrameLayout, and it must contain a View with ID click_view, a SimpleDraweeView with ID img, a
 * TextView with ID title.
 */
public final class ItemSearchTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View clickView;

  @NonNull
  public final SimpleDraweeView img;

  @NonNull
  public final TextView title;

  private ItemSearchTagBinding(@NonNull FrameLayout rootView, @NonNull View clickView,
      @NonNull SimpleDraweeView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the result is always the layout's own root. Parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.item_search_tag, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.img;
      SimpleDraweeView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemSearchTagBinding((FrameLayout) rootView, clickView, img, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
