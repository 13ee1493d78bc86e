/*
 * Binds the report-tag layout to typed fields: a FrameLayout root that also serves as the
 * container, plus one TextView. inflate passes the new root to bind, or a caller can pass an
 * existing root to bind directly. Only the title needs a lookup.
 */
package com.calrolin.libs.stickerpackuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.libs.stickerpackuser.R;

public final class ItemReportTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  private ItemReportTagBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching, so the root and not the parent reaches
    // bind.
    View root = inflater.inflate(R.layout.item_report_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so container and getRoot()
      // refer to the same FrameLayout. id is still unset here, but it is only read after a break,
      // and every break comes after an assignment.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as the public container.
      return new ItemReportTagBinding((FrameLayout) rootView, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
