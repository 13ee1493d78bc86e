/*
 * Binds the recommend_divider_item layout, which has no child views with IDs, so the binding holds
 * only the root LinearLayout. Both inflate overloads end in bind, which only checks and casts the
 * root.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratetia.textsticker.R;

public final class RecommendDividerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RecommendDividerItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendDividerItemBinding bind(@NonNull View rootView) {
    // Despite the annotation, a null root is rejected here with a NullPointerException whose
    // message is rootView. A root that is not a LinearLayout fails the cast below with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecommendDividerItemBinding((LinearLayout) rootView);
  }
}
