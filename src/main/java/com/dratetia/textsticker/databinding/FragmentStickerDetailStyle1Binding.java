/*
 * Gives typed access to four views of fragment_sticker_detail_style_1 under a LinearLayout root: a
 * divider, a FrameLayout, a RecyclerView and a TextView. Either inflate overload inflates the
 * layout and delegates to bind. bind resolves ids in field order, appbar_divider first, and either
 * returns a binding with all fields set or throws, naming the first missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentStickerDetailStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class under appbar_divider passes bind without a cast failure.
   */
  @NonNull
  public final View appbarDivider;

  @NonNull
  public final FrameLayout bookmarkSuccessContainer;

  @NonNull
  public final RecyclerView detailStickerList;

  @NonNull
  public final TextView downloadSuccTip;

  private FragmentStickerDetailStyle1Binding(@NonNull LinearLayout rootView,
      @NonNull View appbarDivider, @NonNull FrameLayout bookmarkSuccessContainer,
      @NonNull RecyclerView detailStickerList, @NonNull TextView downloadSuccTip) {
    this.rootView = rootView;
    this.appbarDivider = appbarDivider;
    this.bookmarkSuccessContainer = bookmarkSuccessContainer;
    this.detailStickerList = detailStickerList;
    this.downloadSuccTip = downloadSuccTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerDetailStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container. The caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerDetailStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. It happens below, and it requires a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.fragment_sticker_detail_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerDetailStyle1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A null from any of the four lookups breaks out to the error path. Reaching the return means
    // every view exists.
    missingId: {
      id = R.id.appbar_divider;
      View appbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appbarDivider == null) {
        break missingId;
      }

      id = R.id.bookmark_success_container;
      FrameLayout bookmarkSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSuccessContainer == null) {
        break missingId;
      }

      id = R.id.detail_sticker_list;
      RecyclerView detailStickerList = ViewBindings.findChildViewById(rootView, id);
      if (detailStickerList == null) {
        break missingId;
      }

      id = R.id.download_succ_tip;
      TextView downloadSuccTip = ViewBindings.findChildViewById(rootView, id);
      if (downloadSuccTip == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentStickerDetailStyle1Binding((LinearLayout) rootView, appbarDivider,
          bookmarkSuccessContainer, detailStickerList, downloadSuccTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups after it are skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
