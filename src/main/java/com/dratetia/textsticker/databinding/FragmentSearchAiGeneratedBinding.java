/*
 * Gives callers typed access to the fragment_search_ai_generated layout: an empty-state container,
 * a LoadingView and the area around it, a RecyclerView, and two text creator frames. The inflate
 * overloads inflate the layout and pass the root to bind. bind finds all six views by id in a
 * fixed order. If one is absent, bind stops there and throws with that id's resource name. Only
 * when all six are present does it build the holder, whose fields are final.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class FragmentSearchAiGeneratedBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final FrameLayout loadingArea;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final FrameLayout textCreatorContainer;

  /**
   * A separate view from textCreatorContainer with its own id; bind requires both to be present.
   */
  @NonNull
  public final FrameLayout textCreatorContainerClick;

  private FragmentSearchAiGeneratedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull LoadingView loading,
      @NonNull FrameLayout loadingArea, @NonNull RecyclerView rv,
      @NonNull FrameLayout textCreatorContainer,
      @NonNull FrameLayout textCreatorContainerClick) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.loading = loading;
    this.loadingArea = loadingArea;
    this.rv = rv;
    this.textCreatorContainer = textCreatorContainer;
    this.textCreatorContainerClick = textCreatorContainerClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAiGeneratedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAiGeneratedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_search_ai_generated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAiGeneratedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null check breaks out of this block to the throw, leaving id at the view that was not
    // found.
    missingId: {
      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_area;
      FrameLayout loadingArea = ViewBindings.findChildViewById(rootView, id);
      if (loadingArea == null) {
        break missingId;
      }

      // If rv is missing, id is R.id.rv when the block is left and the two text creator lookups
      // never run, so they are not reported even if they are also absent.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.text_creator_container;
      FrameLayout textCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (textCreatorContainer == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared field type, so a view of the wrong type under
      // this id throws ClassCastException instead of being reported as missing.
      id = R.id.text_creator_container_click;
      FrameLayout textCreatorContainerClick = ViewBindings.findChildViewById(rootView, id);
      if (textCreatorContainerClick == null) {
        break missingId;
      }

      // Only reached once all six lookups have returned non-null views.
      return new FragmentSearchAiGeneratedBinding((ConstraintLayout) rootView, emptyContainer,
          loading, loadingArea, rv, textCreatorContainer, textCreatorContainerClick);
    }
    // The id left by the failed lookup becomes its full "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
