/*
 * Binds the fragment_online_pack_list layout to typed fields: a TextView, a RecyclerView and an
 * AccentColorSwipeRefreshLayout below a FrameLayout root. The inflate overloads inflate the layout
 * detached and pass the root to bind. bind resolves each view by id and returns a binding only
 * when all three exist; otherwise it throws, naming the first missing id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentOnlinePackListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView reloadBtn;

  @NonNull
  public final RecyclerView stickerPackList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  private FragmentOnlinePackListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView reloadBtn, @NonNull RecyclerView stickerPackList,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.reloadBtn = reloadBtn;
    this.stickerPackList = stickerPackList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlinePackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlinePackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, so bind can search it. The optional
    // addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_online_pack_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlinePackListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is reload_btn, sticker_pack_list, swipeContainer. For example, if only
    // sticker_pack_list is absent, reload_btn passes, id becomes R.id.sticker_pack_list, and the
    // break skips the swipeContainer lookup.
    missingId: {
      id = R.id.reload_btn;
      TextView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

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

      // Casts the root to FrameLayout; a root of another class throws ClassCastException.
      return new FragmentOnlinePackListBinding((FrameLayout) rootView, reloadBtn, stickerPackList,
          swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
