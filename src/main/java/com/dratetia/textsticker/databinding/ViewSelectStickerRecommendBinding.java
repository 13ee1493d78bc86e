/*
 * Ties the ConstraintLayout inflated from R.layout.view_select_sticker_recommend to typed
 * references of its required children, including a RecyclerView and a LoadingView widget from a
 * uikit library. inflate builds the tree and passes its root to bind. bind looks up each child
 * under the root and constructs the binding only when all are present.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class ViewSelectStickerRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LoadingView, so the view with id header_loading must be that class or a subclass; a
   * view of another class there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LoadingView headerLoading;

  @NonNull
  public final RecyclerView recommendRv;

  @NonNull
  public final LinearLayout title;

  private ViewSelectStickerRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView headerLoading, @NonNull RecyclerView recommendRv,
      @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.headerLoading = headerLoading;
    this.recommendRv = recommendRv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectStickerRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectStickerRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_select_sticker_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectStickerRecommendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.header_loading;
      LoadingView headerLoading = ViewBindings.findChildViewById(rootView, id);
      if (headerLoading == null) {
        break missingId;
      }

      // The RecyclerView is only found here, not configured; bind sets no adapter or layout
      // manager, so the caller must set both.
      id = R.id.recommend_rv;
      RecyclerView recommendRv = ViewBindings.findChildViewById(rootView, id);
      if (recommendRv == null) {
        break missingId;
      }

      // The lookup order of header_loading, then recommend_rv, then title decides which id the
      // exception names when several are absent.
      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewSelectStickerRecommendBinding((ConstraintLayout) rootView, headerLoading,
          recommendRv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
