/*
 * Binds the fragment_sticker_tag_list layout: a LinearLayout root with a RecyclerView and a swipe
 * container, identified by the ids sticker_pack_list and swipeContainer. Inflation and binding
 * follow one path: inflate detached, attach if asked, then bind. bind checks both ids in order and
 * throws on the first missing one, so a returned binding always has both views.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentStickerTagListBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stickerPackList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  /**
   * Private; bind is the only caller, and it has already confirmed that both views exist.
   */
  private FragmentStickerTagListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stickerPackList,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.stickerPackList = stickerPackList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so a parent is required on that path.
   */
  @NonNull
  public static FragmentStickerTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_sticker_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerTagListBinding bind(@NonNull View rootView) {
    int id;
    // If sticker_pack_list is found but swipeContainer is not, the break leaves id at
    // R.id.swipeContainer, and that name appears in the error.
    missingId: {
      id = R.id.sticker_pack_list;
      RecyclerView stickerPackList = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackList == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      AccentColorSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentStickerTagListBinding((LinearLayout) rootView, stickerPackList,
          swipeContainer);
    }
    // getResourceName converts the failing id into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
