/*
 * Binds the views of the fragment_sticker_list layout to typed fields, so callers reach them
 * without looking them up again. Both inflate overloads end in bind. bind looks up each required
 * id under the root and stops at the first one that is absent; if all are found, it builds the
 * binding through the private constructor. Every field is final and set once, so a returned
 * binding always holds a non-null root and seven non-null child views.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentStickerListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout to
   * match the cast done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout connectContainer;

  @NonNull
  public final CardView scanBtn;

  @NonNull
  public final LoadingView scanProgressing;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final CardView waStickerTip;

  /**
   * Private, so an instance can only come from bind, which has already null-checked every
   * argument.
   */
  private FragmentStickerListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout connectContainer, @NonNull CardView scanBtn,
      @NonNull LoadingView scanProgressing, @NonNull RecyclerView stickerList,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer, @NonNull ImageView tipClose,
      @NonNull CardView waStickerTip) {
    this.rootView = rootView;
    this.connectContainer = connectContainer;
    this.scanBtn = scanBtn;
    this.scanProgressing = scanProgressing;
    this.stickerList = stickerList;
    this.swipeContainer = swipeContainer;
    this.tipClose = tipClose;
    this.waStickerTip = waStickerTip;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the RelativeLayout type without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout root itself, which bind
    // searches. A given parent still supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view that was not
    // found.
    int id;
    // A break skips the constructor call and falls through to the error path. Lookups run in this
    // order, so with connect_container present and scan_btn absent, the message names scan_btn and
    // later ids are never checked.
    missingId: {
      id = R.id.connect_container;
      LinearLayout connectContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectContainer == null) {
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

      id = R.id.sticker_list;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      AccentColorSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.wa_sticker_tip;
      CardView waStickerTip = ViewBindings.findChildViewById(rootView, id);
      if (waStickerTip == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type makes this throw
      // ClassCastException.
      return new FragmentStickerListBinding((RelativeLayout) rootView, connectContainer, scanBtn,
          scanProgressing, stickerList, swipeContainer, tipClose, waStickerTip);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/scan_btn, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
