/*
 * Gives typed access to a LinearLayout-rooted layout holding a FrameLayout, a TextView, a
 * LoadingView and a nested LinearLayout. inflate produces the root, and bind looks each child up
 * by ID and passes all four, plus the root, to the private constructor. The public final fields
 * then hold these views for the lifetime of the binding. A missing child stops binding with a
 * NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class ItemPackEditHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final TextView getStickerBtn;

  /**
   * The typed assignment in bind casts whatever view carries R.id.loading. A view of another class
   * there fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final LoadingView loading;

  @NonNull
  public final LinearLayout recommendContainer;

  private ItemPackEditHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout emptyContainer, @NonNull TextView getStickerBtn,
      @NonNull LoadingView loading, @NonNull LinearLayout recommendContainer) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.getStickerBtn = getStickerBtn;
    this.loading = loading;
    this.recommendContainer = recommendContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackEditHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackEditHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, the root gets no layout params from a container; the one-argument
    // overload always takes that path.
    View root = inflater.inflate(R.layout.item_pack_edit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackEditHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order empty_container, get_sticker_btn, loading, recommend_container. Only
    // the first absent one is reported, because the break leaves id at that value.
    missingId: {
      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.get_sticker_btn;
      TextView getStickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (getStickerBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recommend_container;
      LinearLayout recommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendContainer == null) {
        break missingId;
      }

      return new ItemPackEditHeaderBinding((LinearLayout) rootView, emptyContainer, getStickerBtn,
          loading, recommendContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
