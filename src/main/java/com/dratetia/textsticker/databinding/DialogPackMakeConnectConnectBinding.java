/*
 * Binds the dialog_pack_make_connect_connect layout: a FrameLayout root with a LoadingView named
 * animationView, a subtitle and a title. DialogPackMakeConnectBinding calls bind with its
 * connect_panel view, and inflate offers the same binding for a freshly inflated copy of the
 * layout.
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

public final class DialogPackMakeConnectConnectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView animationView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogPackMakeConnectConnectBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView animationView, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackMakeConnectConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackMakeConnectConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view the layout root; attaching, when requested,
    // happens by addView afterwards.
    View root = inflater.inflate(R.layout.dialog_pack_make_connect_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackMakeConnectConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // Lookups run animation_view, subtitle, title; the first null stops the rest, so with every
    // child absent the message names animation_view.
    missingId: {
      id = R.id.animation_view;
      LoadingView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast means the connect_panel view in the parent dialog layout must be a
      // FrameLayout, or binding the parent dialog fails with ClassCastException.
      return new DialogPackMakeConnectConnectBinding((FrameLayout) rootView, animationView,
          subtitle, title);
    }
    // id still holds the failing lookup, so getResourceName names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
