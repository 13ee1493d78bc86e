/*
 * Gives typed access to the emotion_load_state_item layout: a FrameLayout root holding two
 * TextViews and a LoadingView. inflate expands the layout and forwards its root to bind. bind
 * resolves click_load_more, loading and no_more in that order and builds the binding, or throws
 * NullPointerException naming the first absent id. The binding changes no view's visibility, so
 * all three children stay as the layout declares them until a caller changes them.
 */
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

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class EmotionLoadStateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clickLoadMore;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final TextView noMore;

  private EmotionLoadStateItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clickLoadMore, @NonNull LoadingView loading, @NonNull TextView noMore) {
    this.rootView = rootView;
    this.clickLoadMore = clickLoadMore;
    this.loading = loading;
    this.noMore = noMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionLoadStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionLoadStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is this layout's root, and parent only provides
    // layout params. Adding to parent happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.emotion_load_state_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionLoadStateItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.click_load_more;
      TextView clickLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (clickLoadMore == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.no_more;
      TextView noMore = ViewBindings.findChildViewById(rootView, id);
      if (noMore == null) {
        break missingId;
      }

      return new EmotionLoadStateItemBinding((FrameLayout) rootView, clickLoadMore, loading, noMore);
    }
    // Turns the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
