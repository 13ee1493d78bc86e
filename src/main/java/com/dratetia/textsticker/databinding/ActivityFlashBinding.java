/*
 * Binds the flash layout. inflate loads R.layout.activity_flash and bind finds the loading view
 * and two FrameLayouts under the FrameLayout root, returning them together in final fields. Every
 * lookup must succeed, and the first id that cannot be found stops bind with a
 * NullPointerException carrying that id's resource name.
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

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class ActivityFlashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final FrameLayout requsetPermissionFl;

  private ActivityFlashBinding(@NonNull FrameLayout rootView, @NonNull LoadingView loading,
      @NonNull FrameLayout mainContent, @NonNull FrameLayout requsetPermissionFl) {
    this.rootView = rootView;
    this.loading = loading;
    this.mainContent = mainContent;
    this.requsetPermissionFl = requsetPermissionFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_flash, parent, false);
    // The root is attached here because the inflate call above never attaches it. A null parent
    // with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run loading, main_content, requset_permission_fl. A break leaves id at the failing
    // one, so only the first missing view is reported even if later ones are also absent.
    missingId: {
      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.requset_permission_fl;
      FrameLayout requsetPermissionFl = ViewBindings.findChildViewById(rootView, id);
      if (requsetPermissionFl == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed.
      return new ActivityFlashBinding((FrameLayout) rootView, loading, mainContent,
          requsetPermissionFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
