/*
 * Inflates or wraps the header_search_all layout and exposes three of its children: a
 * RelativeLayout, a TextView and a RecyclerView. bind resolves them in the order pack_more,
 * sticker_more, sticker_rv and throws at the first missing one; the root must be a FrameLayout.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class HeaderSearchAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout packMore;

  @NonNull
  public final TextView stickerMore;

  @NonNull
  public final RecyclerView stickerRv;

  private HeaderSearchAllBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout packMore, @NonNull TextView stickerMore,
      @NonNull RecyclerView stickerRv) {
    this.rootView = rootView;
    this.packMore = packMore;
    this.stickerMore = stickerMore;
    this.stickerRv = stickerRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor given parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.header_search_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSearchAllBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // Because id is overwritten before each lookup, a view lacking both sticker_more and
    // sticker_rv throws naming sticker_more, the earlier of the two.
    missingId: {
      id = R.id.pack_more;
      RelativeLayout packMore = ViewBindings.findChildViewById(rootView, id);
      if (packMore == null) {
        break missingId;
      }

      id = R.id.sticker_more;
      TextView stickerMore = ViewBindings.findChildViewById(rootView, id);
      if (stickerMore == null) {
        break missingId;
      }

      id = R.id.sticker_rv;
      RecyclerView stickerRv = ViewBindings.findChildViewById(rootView, id);
      if (stickerRv == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, which the @NonNull fields rely on.
      return new HeaderSearchAllBinding((FrameLayout) rootView, packMore, stickerMore,
          stickerRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
