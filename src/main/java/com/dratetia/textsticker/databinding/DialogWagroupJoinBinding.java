/*
 * Binds the group-join dialog layout: a FrameLayout root holding a close button, a layer container
 * and three included layers. bind looks each view up by id in a fixed order. For a layer it wraps
 * the found view with that layer's own binding class before moving on, so those fields expose
 * nested bindings rather than raw views. A missing id, including a layer's root, stops the lookups
 * and ends in a NullPointerException naming it.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogWagroupJoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Nested binding over the view with id failed_layer, built by WagroupJoinFailedBinding.bind.
   */
  @NonNull
  public final WagroupJoinFailedBinding failedLayer;

  @NonNull
  public final FrameLayout layerContainer;

  @NonNull
  public final WagroupJoinLoadingBinding loadingLayer;

  @NonNull
  public final WagroupJoinSuccessfulBinding successfulLayer;

  private DialogWagroupJoinBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull WagroupJoinFailedBinding failedLayer,
      @NonNull FrameLayout layerContainer, @NonNull WagroupJoinLoadingBinding loadingLayer,
      @NonNull WagroupJoinSuccessfulBinding successfulLayer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.failedLayer = failedLayer;
    this.layerContainer = layerContainer;
    this.loadingLayer = loadingLayer;
    this.successfulLayer = successfulLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWagroupJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWagroupJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView below when asked, never by the inflater, so bind receives
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_wagroup_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWagroupJoinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.failed_layer;
      // Looked up as a plain View, because here it is only checked for presence and then passed to
      // WagroupJoinFailedBinding.bind.
      View failedLayer = ViewBindings.findChildViewById(rootView, id);
      if (failedLayer == null) {
        break missingId;
      }
      // Runs before layer_container is checked, so the failed layer is already bound when a later
      // id turns out to be missing.
      WagroupJoinFailedBinding binding_failedLayer = WagroupJoinFailedBinding.bind(failedLayer);

      id = R.id.layer_container;
      FrameLayout layerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layerContainer == null) {
        break missingId;
      }

      id = R.id.loading_layer;
      View loadingLayer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayer == null) {
        break missingId;
      }
      // Same pattern as the failed layer: presence check first, then the layer's own bind.
      WagroupJoinLoadingBinding binding_loadingLayer = WagroupJoinLoadingBinding.bind(loadingLayer);

      id = R.id.successful_layer;
      View successfulLayer = ViewBindings.findChildViewById(rootView, id);
      if (successfulLayer == null) {
        break missingId;
      }
      WagroupJoinSuccessfulBinding binding_successfulLayer = WagroupJoinSuccessfulBinding.bind(successfulLayer);

      return new DialogWagroupJoinBinding((FrameLayout) rootView, closeButton, binding_failedLayer,
          layerContainer, binding_loadingLayer, binding_successfulLayer);
    }
    // id still holds the last id assigned in the block, since the nested bind calls do not
    // reassign it. For example, a missing successful_layer gives R.id.successful_layer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
