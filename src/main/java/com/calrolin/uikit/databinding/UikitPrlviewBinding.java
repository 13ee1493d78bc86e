/*
 * Binds a layout whose one required child is an overscrolling RecyclerView, inflating the layout
 * into the given parent and using that parent as the binding's root. The child is found through
 * bind, which throws if its ID is not under the root.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.recyclerview.overscroll.OverScrollRecyclerView;

import java.util.Objects;

public final class UikitPrlviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OverScrollRecyclerView overscrollRecyclerview;

  private UikitPrlviewBinding(@NonNull View rootView,
      @NonNull OverScrollRecyclerView overscrollRecyclerview) {
    this.rootView = rootView;
    this.overscrollRecyclerview = overscrollRecyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitPrlviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nothing to inflate into or to bind as root, so null is refused up
    // front.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.uikit_prlview, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitPrlviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overscroll_recyclerview;
      OverScrollRecyclerView overscrollRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (overscrollRecyclerview == null) {
        break missingId;
      }

      return new UikitPrlviewBinding(rootView, overscrollRecyclerview);
    }
    // Reached only through the break above; id still holds overscroll_recyclerview, so the
    // resource name in the message is that view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
