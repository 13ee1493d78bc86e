/*
 * Gives callers typed access to the fragment_photo_tag layout: a photo container, the photo view
 * inside it and a tags editor. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up the three views in a fixed order, stops at the first one it cannot find, and
 * throws with that id's name; only when all three are present does it build the holder, whose
 * fields are final.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.TagsEditText;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class FragmentPhotoTagBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so a layout with another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RectFrameLayout photoContainer;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final TagsEditText tagsView;

  private FragmentPhotoTagBinding(@NonNull LinearLayout rootView,
      @NonNull RectFrameLayout photoContainer, @NonNull SimpleDraweeView photoView,
      @NonNull TagsEditText tagsView) {
    this.rootView = rootView;
    this.photoContainer = photoContainer;
    this.photoView = photoView;
    this.tagsView = tagsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating; the root is attached only if asked, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_photo_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block, skipping the constructor, with id set to the last id tried.
    missingId: {
      id = R.id.photo_container;
      RectFrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if photo_view is absent, id stays at R.id.photo_view and
      // tags_view is never checked, so only one missing view is reported.
      id = R.id.photo_view;
      SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tags_view;
      TagsEditText tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new FragmentPhotoTagBinding((LinearLayout) rootView, photoContainer, photoView,
          tagsView);
    }
    // getResourceName gives the full "package:id/name" form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
