/*
 * Binds the ConstraintLayout of R.layout.view_tab_gallery_editor to its required icon ImageView
 * and title TextView. Both inflate overloads end in bind, which looks up icon and then title under
 * the root. It creates the binding only when both exist.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ViewTabGalleryEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so the view under id icon must be an ImageView or a subclass such as
   * AppCompatImageView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ViewTabGalleryEditorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabGalleryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller places getRoot() itself and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabGalleryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tab_gallery_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabGalleryEditorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewTabGalleryEditorBinding((ConstraintLayout) rootView, icon, title);
    }
    // If both icon and title are missing, only icon is reported, because the break happens at the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
