/*
 * Gives typed access to the views of the dlg_del_collect layout, whose root is a FrameLayout.
 * inflate expands the layout and forwards its root to bind. bind looks up seven children by id,
 * stops at the first that is absent, and builds the binding through the private constructor. Each
 * field is final and set once, so the binding holds fixed references into the view tree it was
 * bound to.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DlgDelCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView del;

  @NonNull
  public final ImageView icDel;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DlgDelCollectBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView del, @NonNull ImageView icDel, @NonNull View line1, @NonNull View line2,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.del = del;
    this.icDel = icDel;
    this.line1 = line1;
    this.line2 = line2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDelCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that place the root themselves; no parent is consulted for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDelCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is read only for layout params here. The explicit addView below is the one attaching
    // step, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_del_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed before the cast to FrameLayout runs, so a root of another type fails
   * with ClassCastException only when all seven children exist.
   */
  @NonNull
  public static DlgDelCollectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.del;
      TextView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.ic_del;
      ImageView icDel = ViewBindings.findChildViewById(rootView, id);
      if (icDel == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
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

      return new DlgDelCollectBinding((FrameLayout) rootView, cancel, del, icDel, line1, line2,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName. If cancel, del and ic_del exist
    // but line1 does not, the name reported is line1's.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
