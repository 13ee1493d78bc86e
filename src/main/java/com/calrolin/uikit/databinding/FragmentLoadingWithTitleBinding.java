/*
 * Wraps the fragment_loading_with_title layout, whose root is a CardView holding a LoadingView, a
 * title TextView and a top Space. Views come from one of the inflate overloads or from an existing
 * hierarchy passed to bind. The holder is only built once all three children are found.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.loading.LoadingView;

public final class FragmentLoadingWithTitleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView text;

  @NonNull
  public final Space topSpaceView;

  private FragmentLoadingWithTitleBinding(@NonNull CardView rootView,
      @NonNull LoadingView loadingView, @NonNull TextView text, @NonNull Space topSpaceView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.text = text;
    this.topSpaceView = topSpaceView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loading_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingWithTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches beneath rootView, so the root itself is never
      // matched against these IDs.
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Even a Space, which draws nothing, is required, and without it bind throws.
      id = R.id.top_space_view;
      Space topSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceView == null) {
        break missingId;
      }

      // The CardView cast happens only here, after the lookups, so a root of another type passes
      // the ID checks and then fails with ClassCastException.
      return new FragmentLoadingWithTitleBinding((CardView) rootView, loadingView, text,
          topSpaceView);
    }
    // The message carries the full resource name, for example one ending in id/text when only that
    // TextView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
