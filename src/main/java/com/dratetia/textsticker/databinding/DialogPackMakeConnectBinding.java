/*
 * Binds the dialog_pack_make_connect layout, whose FrameLayout root carries a close button and
 * four panels, each panel bound as a separate sub-layout. bind finds close_btn first. Then, for
 * each panel, it finds the panel's view and immediately passes it to that panel's own binding
 * class. The result is a tree of bindings reachable through connectPanel, createPanel, failPanel
 * and successPanel.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogPackMakeConnectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout closeBtn;

  /**
   * Panel fields hold nested binding objects, not views; for connectPanel, getRoot returns the
   * panel's FrameLayout.
   */
  @NonNull
  public final DialogPackMakeConnectConnectBinding connectPanel;

  @NonNull
  public final DialogPackMakeConnectCreateBinding createPanel;

  @NonNull
  public final DialogPackMakeConnectFailBinding failPanel;

  @NonNull
  public final DialogPackMakeConnectSuccessBinding successPanel;

  private DialogPackMakeConnectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout closeBtn, @NonNull DialogPackMakeConnectConnectBinding connectPanel,
      @NonNull DialogPackMakeConnectCreateBinding createPanel,
      @NonNull DialogPackMakeConnectFailBinding failPanel,
      @NonNull DialogPackMakeConnectSuccessBinding successPanel) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.connectPanel = connectPanel;
    this.createPanel = createPanel;
    this.failPanel = failPanel;
    this.successPanel = successPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackMakeConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackMakeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pack_make_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackMakeConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close_btn;
      FrameLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.connect_panel;
      // Typed as plain View because it is only handed on to the nested bind, which does its own
      // cast and child lookups.
      View connectPanel = ViewBindings.findChildViewById(rootView, id);
      if (connectPanel == null) {
        break missingId;
      }
      // The nested bind runs before the next panel is looked up. A missing view inside this panel
      // throws from that bind with its own message, skipping this method's error path; for
      // example, a panel lacking subtitle reports subtitle, not connect_panel.
      DialogPackMakeConnectConnectBinding binding_connectPanel = DialogPackMakeConnectConnectBinding.bind(connectPanel);

      id = R.id.create_panel;
      View createPanel = ViewBindings.findChildViewById(rootView, id);
      if (createPanel == null) {
        break missingId;
      }
      DialogPackMakeConnectCreateBinding binding_createPanel = DialogPackMakeConnectCreateBinding.bind(createPanel);

      id = R.id.fail_panel;
      View failPanel = ViewBindings.findChildViewById(rootView, id);
      if (failPanel == null) {
        break missingId;
      }
      DialogPackMakeConnectFailBinding binding_failPanel = DialogPackMakeConnectFailBinding.bind(failPanel);

      id = R.id.success_panel;
      View successPanel = ViewBindings.findChildViewById(rootView, id);
      if (successPanel == null) {
        break missingId;
      }
      DialogPackMakeConnectSuccessBinding binding_successPanel = DialogPackMakeConnectSuccessBinding.bind(successPanel);

      // closeBtn is passed as a view while the four panels are passed as their bindings, in
      // constructor order.
      return new DialogPackMakeConnectBinding((FrameLayout) rootView, closeBtn, binding_connectPanel,
          binding_createPanel, binding_failPanel, binding_successPanel);
    }
    // Only IDs looked up in this method reach this path: close_btn or one of the four panel IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
