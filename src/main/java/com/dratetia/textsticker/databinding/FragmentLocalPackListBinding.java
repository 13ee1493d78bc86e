/*
 * Inflates the fragment_local_pack_list layout and keeps typed references to its FrameLayout root
 * and six child views, so callers need no findViewById calls or casts. Both inflate overloads end
 * in bind. bind looks the six ids up in a fixed order and hands the results to the private
 * constructor, which is the only place the final fields are set.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentLocalPackListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout connectContainer;

  @NonNull
  public final TextView reloadBtn;

  @NonNull
  public final CardView scanBtn;

  @NonNull
  public final LoadingView scanProgressing;

  @NonNull
  public final RecyclerView stickerPackList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  private FragmentLocalPackListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout connectContainer, @NonNull TextView reloadBtn,
      @NonNull CardView scanBtn, @NonNull LoadingView scanProgressing,
      @NonNull RecyclerView stickerPackList,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.connectContainer = connectContainer;
    this.reloadBtn = reloadBtn;
    this.scanBtn = scanBtn;
    this.scanProgressing = scanProgressing;
    this.stickerPackList = stickerPackList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalPackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalPackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params from it but still
    // return the layout's own root. Passing true would make it return the parent, which bind
    // cannot use. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_local_pack_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalPackListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any break skips the return and drops to the exception below, with id still holding the
    // lookup that failed. Example: if scan_btn and sticker_pack_list are both absent, the break
    // after scan_btn leaves id at R.id.scan_btn, and the later lookups never run.
    missingId: {
      id = R.id.connect_container;
      LinearLayout connectContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectContainer == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      TextView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      CardView scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.scan_progressing;
      LoadingView scanProgressing = ViewBindings.findChildViewById(rootView, id);
      if (scanProgressing == null) {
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

      // The root must really be a FrameLayout. Any other root type throws ClassCastException here,
      // even after every child was found.
      return new FragmentLocalPackListBinding((FrameLayout) rootView, connectContainer, reloadBtn,
          scanBtn, scanProgressing, stickerPackList, swipeContainer);
    }
    // getResourceName gives the full package:type/entry form, for example a name ending in
    // id/reload_btn, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
