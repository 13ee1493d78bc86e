/*
 * Binds the fragment_kit_main_center_template layout: a FrameLayout root with a RecyclerView and
 * an AccentColorSwipeRefreshLayout found by ID. inflate creates the views unattached, attaches
 * them on request and delegates to bind. bind checks both children in order and throws, naming the
 * first one missing.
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

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentKitMainCenterTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final AccentColorSwipeRefreshLayout refreshContainer;

  private FragmentKitMainCenterTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentRv,
      @NonNull AccentColorSwipeRefreshLayout refreshContainer) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.refreshContainer = refreshContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKitMainCenterTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKitMainCenterTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. A true attachToParent requires it to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_kit_main_center_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKitMainCenterTemplateBinding bind(@NonNull View rootView) {
    int id;
    // content_rv is checked before refresh_container, so if both are missing only content_rv is
    // named in the error.
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.refresh_container;
      AccentColorSwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException here.
      return new FragmentKitMainCenterTemplateBinding((FrameLayout) rootView, contentRv,
          refreshContainer);
    }
    // The int left in id by the failed lookup becomes a full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
