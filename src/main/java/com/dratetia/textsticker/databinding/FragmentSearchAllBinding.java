/*
 * Gives callers typed access to the fragment_search_all layout: a LoadingView, a RecyclerView of
 * packs, and a CardFrameLayout with a separate click frame. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks up the four views in a fixed order. The first id it
 * cannot find is named in a NullPointerException, so a holder exists only when every field is
 * present.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.calrolin.widget.cardlayout.CardFrameLayout;
import com.dratetia.textsticker.R;

public final class FragmentSearchAllBinding implements ViewBinding {
  /**
   * Returned by getRoot; this layout's root is a FrameLayout, and bind's cast throws
   * ClassCastException for any other root type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView packRv;

  @NonNull
  public final CardFrameLayout textCreatorContainer;

  @NonNull
  public final FrameLayout textCreatorContainerClick;

  private FragmentSearchAllBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView loadingView, @NonNull RecyclerView packRv,
      @NonNull CardFrameLayout textCreatorContainer,
      @NonNull FrameLayout textCreatorContainerClick) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.packRv = packRv;
    this.textCreatorContainer = textCreatorContainer;
    this.textCreatorContainerClick = textCreatorContainerClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent gives the root matching layout params; attaching is left to the
    // step below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the constructor and goes to the throw, with id holding the lookup that failed.
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // If loading_view is present but pack_rv is not, id stays at R.id.pack_rv and the two text
      // creator views are never checked.
      id = R.id.pack_rv;
      RecyclerView packRv = ViewBindings.findChildViewById(rootView, id);
      if (packRv == null) {
        break missingId;
      }

      id = R.id.text_creator_container;
      // The generic lookup result is cast to CardFrameLayout on assignment, so a view of another
      // type under this id throws ClassCastException rather than the missing-view error.
      CardFrameLayout textCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (textCreatorContainer == null) {
        break missingId;
      }

      id = R.id.text_creator_container_click;
      FrameLayout textCreatorContainerClick = ViewBindings.findChildViewById(rootView, id);
      if (textCreatorContainerClick == null) {
        break missingId;
      }

      // All four lookups succeeded by this point, so every field is non-null.
      return new FragmentSearchAllBinding((FrameLayout) rootView, loadingView, packRv,
          textCreatorContainer, textCreatorContainerClick);
    }
    // getResourceName turns the id into its "package:id/name" form, so the message names the view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
