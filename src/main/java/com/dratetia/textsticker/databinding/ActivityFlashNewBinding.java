/*
 * Binds the flash_new layout. inflate loads R.layout.activity_flash_new, and bind resolves a
 * LottieAnimationView, the loading view, a FrameLayout and a TextView beneath the FrameLayout
 * root. The holder keeps these four views and the root in final fields, so they stay fixed for its
 * lifetime. Binding stops at the first absent id and throws a NullPointerException with that id's
 * name.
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

import com.airbnb.lottie.LottieAnimationView;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class ActivityFlashNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView flashLottie;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final FrameLayout requsetPermissionFl;

  @NonNull
  public final TextView text2;

  private ActivityFlashNewBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView flashLottie, @NonNull LoadingView loading,
      @NonNull FrameLayout requsetPermissionFl, @NonNull TextView text2) {
    this.rootView = rootView;
    this.flashLottie = flashLottie;
    this.loading = loading;
    this.requsetPermissionFl = requsetPermissionFl;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_flash_new, parent, false);
    // Attaching is a separate step after inflation; parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashNewBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order flash_lottie, loading, requset_permission_fl, text2. If only
    // text2 is missing, the first three lookups pass and id is R.id.text2 when the break reaches
    // the throw.
    missingId: {
      id = R.id.flash_lottie;
      LottieAnimationView flashLottie = ViewBindings.findChildViewById(rootView, id);
      if (flashLottie == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.requset_permission_fl;
      FrameLayout requsetPermissionFl = ViewBindings.findChildViewById(rootView, id);
      if (requsetPermissionFl == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ActivityFlashNewBinding((FrameLayout) rootView, flashLottie, loading,
          requsetPermissionFl, text2);
    }
    // Resolves the last id tried to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
