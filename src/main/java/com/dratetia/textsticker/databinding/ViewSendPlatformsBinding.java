/*
 * Exposes the RecyclerView with id function_rv inside the FrameLayout root of
 * R.layout.view_send_platforms, so callers reach it through a field rather than findViewById.
 * inflate delegates to bind, and bind throws instead of returning a binding if that one child is
 * absent.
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

import com.dratetia.textsticker.R;

public final class ViewSendPlatformsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView functionRv;

  private ViewSendPlatformsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView functionRv) {
    this.rootView = rootView;
    this.functionRv = functionRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendPlatformsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendPlatformsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the FrameLayout itself, which bind
    // casts; attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_send_platforms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendPlatformsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.function_rv;
      RecyclerView functionRv = ViewBindings.findChildViewById(rootView, id);
      if (functionRv == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ViewSendPlatformsBinding((FrameLayout) rootView, functionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
