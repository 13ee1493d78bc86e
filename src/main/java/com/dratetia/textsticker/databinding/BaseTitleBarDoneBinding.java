/*
 * Binds the base_title_bar_done layout, a LinearLayout bar with one required child, the btnDone
 * TextView. inflate creates the bar detached, attaches it to a parent only when asked, and passes
 * it to bind. bind looks up btnDone beneath the root and throws with the resource name if it is
 * absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class BaseTitleBarDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnDone is a TextView rather than a Button, so it acts as the done action only through a click
   * listener set by the caller.
   */
  @NonNull
  public final TextView btnDone;

  private BaseTitleBarDoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDone) {
    this.rootView = rootView;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTitleBarDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTitleBarDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent is used only for layout parameters; the conditional
    // addView below attaches it.
    View root = inflater.inflate(R.layout.base_title_bar_done, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTitleBarDoneBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top view must be a LinearLayout.
      return new BaseTitleBarDoneBinding((LinearLayout) rootView, btnDone);
    }
    // id still holds R.id.btn_done when this runs, because that is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
