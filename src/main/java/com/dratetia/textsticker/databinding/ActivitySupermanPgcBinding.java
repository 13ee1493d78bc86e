/*
 * Builds the activity_superman_pgc screen and binds its two SwitchCompat toggles, forcePdPgc and
 * forceSdPgc, under a NestedScrollView root. inflate creates the tree detached, attaches it only
 * when asked, and hands it to bind. bind resolves both switches in a fixed order and throws if
 * either is absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ActivitySupermanPgcBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SwitchCompat forcePdPgc;

  @NonNull
  public final SwitchCompat forceSdPgc;

  private ActivitySupermanPgcBinding(@NonNull NestedScrollView rootView,
      @NonNull SwitchCompat forcePdPgc, @NonNull SwitchCompat forceSdPgc) {
    this.rootView = rootView;
    this.forcePdPgc = forcePdPgc;
    this.forceSdPgc = forceSdPgc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupermanPgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupermanPgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent only as the source of layout parameters; the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_superman_pgc, parent, false);
    // A null parent combined with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupermanPgcBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in order, force_pd_pgc first, so if both switches are missing only
      // force_pd_pgc is reported.
      id = R.id.force_pd_pgc;
      SwitchCompat forcePdPgc = ViewBindings.findChildViewById(rootView, id);
      if (forcePdPgc == null) {
        break missingId;
      }

      id = R.id.force_sd_pgc;
      SwitchCompat forceSdPgc = ViewBindings.findChildViewById(rootView, id);
      if (forceSdPgc == null) {
        break missingId;
      }

      // The root is cast without any check, so a layout whose top view is not a NestedScrollView
      // throws ClassCastException.
      return new ActivitySupermanPgcBinding((NestedScrollView) rootView, forcePdPgc, forceSdPgc);
    }
    // id keeps the value set just before the failed lookup; getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
