/*
 * Binds the dialog_wagroup_join_feedback layout. It is a FrameLayout dialog with a closeButton, a
 * layerContainer and four included layers: question 1, question 2 for the joined and not-joined
 * cases, and a done layer. inflate creates the tree detached, attaches it only when asked, and
 * passes it to bind. bind checks each direct ID under the root, then wraps every included layer's
 * view in that layer's own binding through its bind method. The fields therefore hold nested
 * binding objects for the layers, not views.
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

public final class DialogWagroupJoinFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * This field holds a nested binding object, not a View; the widgets of the done layer are
   * reached through it.
   */
  @NonNull
  public final WagroupJoinFeedbackDoneBinding doneLayer;

  @NonNull
  public final FrameLayout layerContainer;

  @NonNull
  public final WagroupJoinFeedbackQuestion1Binding question1Layer;

  @NonNull
  public final WagroupJoinFeedbackQuestion2JoinedBinding question2JoinedLayer;

  @NonNull
  public final WagroupJoinFeedbackQuestion2NotJoinedBinding question2NotJoinedLayer;

  private DialogWagroupJoinFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull WagroupJoinFeedbackDoneBinding doneLayer,
      @NonNull FrameLayout layerContainer,
      @NonNull WagroupJoinFeedbackQuestion1Binding question1Layer,
      @NonNull WagroupJoinFeedbackQuestion2JoinedBinding question2JoinedLayer,
      @NonNull WagroupJoinFeedbackQuestion2NotJoinedBinding question2NotJoinedLayer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.doneLayer = doneLayer;
    this.layerContainer = layerContainer;
    this.question1Layer = question1Layer;
    this.question2JoinedLayer = question2JoinedLayer;
    this.question2NotJoinedLayer = question2NotJoinedLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWagroupJoinFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWagroupJoinFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, a given parent provides only layout parameters; the attach happens
    // in the branch below.
    View root = inflater.inflate(R.layout.dialog_wagroup_join_feedback, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWagroupJoinFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The included layer is first found as a plain View, so only its absence is checked here;
      // its contents are checked by the nested bind that follows.
      id = R.id.done_layer;
      View doneLayer = ViewBindings.findChildViewById(rootView, id);
      if (doneLayer == null) {
        break missingId;
      }
      // The nested bind runs before layer_container and the later layers are checked, so an
      // exception it raises propagates out of this method unchanged, ahead of the missing-ID path.
      WagroupJoinFeedbackDoneBinding binding_doneLayer = WagroupJoinFeedbackDoneBinding.bind(doneLayer);

      id = R.id.layer_container;
      FrameLayout layerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layerContainer == null) {
        break missingId;
      }

      // Lookups run in this order: close_button, done_layer, layer_container, question_1_layer,
      // question_2_joined_layer, question_2_not_joined_layer.
      id = R.id.question_1_layer;
      View question1Layer = ViewBindings.findChildViewById(rootView, id);
      if (question1Layer == null) {
        break missingId;
      }
      WagroupJoinFeedbackQuestion1Binding binding_question1Layer = WagroupJoinFeedbackQuestion1Binding.bind(question1Layer);

      id = R.id.question_2_joined_layer;
      View question2JoinedLayer = ViewBindings.findChildViewById(rootView, id);
      if (question2JoinedLayer == null) {
        break missingId;
      }
      WagroupJoinFeedbackQuestion2JoinedBinding binding_question2JoinedLayer = WagroupJoinFeedbackQuestion2JoinedBinding.bind(question2JoinedLayer);

      id = R.id.question_2_not_joined_layer;
      View question2NotJoinedLayer = ViewBindings.findChildViewById(rootView, id);
      if (question2NotJoinedLayer == null) {
        break missingId;
      }
      // All four layers are bound at once, so the whole tree must contain every layer even though
      // the dialog may show them one at a time.
      WagroupJoinFeedbackQuestion2NotJoinedBinding binding_question2NotJoinedLayer = WagroupJoinFeedbackQuestion2NotJoinedBinding.bind(question2NotJoinedLayer);

      // The root is cast without a check and must be a FrameLayout; the nested bindings are passed
      // in the same order as the fields.
      return new DialogWagroupJoinFeedbackBinding((FrameLayout) rootView, closeButton,
          binding_doneLayer, layerContainer, binding_question1Layer, binding_question2JoinedLayer,
          binding_question2NotJoinedLayer);
    }
    // This is reached only by break, and id is the last ID assigned, which names the view that was
    // not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
