/*
 * Binds the fragment_sticker_detail layout, whose LinearLayout root must hold three children: a
 * divider view, a RecyclerView with id detail_sticker_list and a TextView with id
 * download_succ_tip. The inflate overloads create the root and hand it to bind. bind resolves the
 * three children in order and returns the holder only if all exist.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentStickerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any widget with id appbar_divider satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View appbarDivider;

  @NonNull
  public final RecyclerView detailStickerList;

  @NonNull
  public final TextView downloadSuccTip;

  private FragmentStickerDetailBinding(@NonNull LinearLayout rootView, @NonNull View appbarDivider,
      @NonNull RecyclerView detailStickerList, @NonNull TextView downloadSuccTip) {
    this.rootView = rootView;
    this.appbarDivider = appbarDivider;
    this.detailStickerList = detailStickerList;
    this.downloadSuccTip = downloadSuccTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is what gets bound; attachToParent true then
    // adds it to a parent that must not be null.
    View root = inflater.inflate(R.layout.fragment_sticker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_divider;
      // Lookups stop at the first null, so if appbar_divider is missing, the other two ids are
      // never searched.
      View appbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appbarDivider == null) {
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

      return new FragmentStickerDetailBinding((LinearLayout) rootView, appbarDivider,
          detailStickerList, downloadSuccTip);
    }
    // For example, with download_succ_tip missing, id is R.id.download_succ_tip, and
    // getResourceName gives the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
