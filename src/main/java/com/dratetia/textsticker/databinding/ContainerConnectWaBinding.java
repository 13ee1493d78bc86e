/*
 * Wraps the container_connect_wa layout: a LinearLayout root with three FrameLayout children, each
 * looked up by id. The inflate overloads create the tree and hand it to bind. bind checks
 * frameLayout2, scan_btn and scan_progressing in that order, and builds the binding only if all
 * three exist.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ContainerConnectWaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout scanBtn;

  @NonNull
  public final FrameLayout scanProgressing;

  private ContainerConnectWaBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout2, @NonNull FrameLayout scanBtn,
      @NonNull FrameLayout scanProgressing) {
    this.rootView = rootView;
    this.frameLayout2 = frameLayout2;
    this.scanBtn = scanBtn;
    this.scanProgressing = scanProgressing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerConnectWaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerConnectWaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so root is the inflated LinearLayout and
    // not the parent; attachment is done by hand below.
    View root = inflater.inflate(R.layout.container_connect_wa, parent, false);
    // Attaching requires a non-null parent; a null parent with true fails inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerConnectWaBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed check leaves the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      FrameLayout scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.scan_progressing;
      FrameLayout scanProgressing = ViewBindings.findChildViewById(rootView, id);
      if (scanProgressing == null) {
        break missingId;
      }

      // The cast assumes the root element of container_connect_wa is a LinearLayout; any other
      // root type throws ClassCastException.
      return new ContainerConnectWaBinding((LinearLayout) rootView, frameLayout2, scanBtn,
          scanProgressing);
    }
    // getResourceName gives the package:type/entry form, so the message names the first id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
