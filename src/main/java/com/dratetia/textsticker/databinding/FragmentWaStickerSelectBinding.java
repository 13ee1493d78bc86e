/*
 * Inflates fragment_wa_sticker_select, a layout rooted in a FrameLayout, and binds nine fields: a
 * loading indicator and loading frame, a connect button and its container, a content container and
 * list, an empty-state scroll view, and a tip. bind resolves eight of them by id, in order,
 * throwing on the first that is missing. swipeContainer is simply the root. A returned binding
 * therefore has every field non-null, and swipeContainer is the same object getRoot returns.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class FragmentWaStickerSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView avLoding;

  @NonNull
  public final MaterialCardView connectNowBtn;

  /**
   * Here it is a LinearLayout, whereas the field of the same name in FragmentWaStickerNewBinding
   * is a NestedScrollView, so code shared between the two bindings cannot treat it as one type.
   */
  @NonNull
  public final LinearLayout connectWaContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final NestedScrollView emptyStickerContainer;

  /**
   * Its id, fragment_wa_sticker_new_content_list, is the same as in FragmentWaStickerNewBinding;
   * each lookup searches only its own inflated tree, so the two never collide.
   */
  @NonNull
  public final RecyclerView fragmentWaStickerNewContentList;

  @NonNull
  public final FrameLayout loading;

  /**
   * This is the root FrameLayout itself, not a child.
   */
  @NonNull
  public final FrameLayout swipeContainer;

  @NonNull
  public final LinearLayout waTip;

  private FragmentWaStickerSelectBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView avLoding, @NonNull MaterialCardView connectNowBtn,
      @NonNull LinearLayout connectWaContainer, @NonNull LinearLayout contentContainer,
      @NonNull NestedScrollView emptyStickerContainer,
      @NonNull RecyclerView fragmentWaStickerNewContentList, @NonNull FrameLayout loading,
      @NonNull FrameLayout swipeContainer, @NonNull LinearLayout waTip) {
    this.rootView = rootView;
    this.avLoding = avLoding;
    this.connectNowBtn = connectNowBtn;
    this.connectWaContainer = connectWaContainer;
    this.contentContainer = contentContainer;
    this.emptyStickerContainer = emptyStickerContainer;
    this.fragmentWaStickerNewContentList = fragmentWaStickerNewContentList;
    this.loading = loading;
    this.swipeContainer = swipeContainer;
    this.waTip = waTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaStickerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Binds with no parent, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaStickerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView after inflating, so the root is what bind receives; a null parent
    // combined with attachToParent true throws here.
    View root = inflater.inflate(R.layout.fragment_wa_sticker_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaStickerSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Leaving this block by break skips the return and falls through to the throw below, with id
    // holding the lookup that failed.
    missingId: {
      id = R.id.av_loding;
      LoadingView avLoding = ViewBindings.findChildViewById(rootView, id);
      if (avLoding == null) {
        break missingId;
      }

      id = R.id.connect_now_btn;
      MaterialCardView connectNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectNowBtn == null) {
        break missingId;
      }

      id = R.id.connect_wa_container;
      LinearLayout connectWaContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectWaContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_sticker_container;
      NestedScrollView emptyStickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStickerContainer == null) {
        break missingId;
      }

      id = R.id.fragment_wa_sticker_new_content_list;
      RecyclerView fragmentWaStickerNewContentList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaStickerNewContentList == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // findChildViewById would never return the root, so the root is used directly; a root that
      // is not a FrameLayout throws ClassCastException at this cast.
      FrameLayout swipeContainer = (FrameLayout) rootView;

      id = R.id.wa_tip;
      LinearLayout waTip = ViewBindings.findChildViewById(rootView, id);
      if (waTip == null) {
        break missingId;
      }

      return new FragmentWaStickerSelectBinding((FrameLayout) rootView, avLoding, connectNowBtn,
          connectWaContainer, contentContainer, emptyStickerContainer,
          fragmentWaStickerNewContentList, loading, swipeContainer, waTip);
    }
    // Example: if both loading and wa_tip are missing, the break at loading comes first, so the
    // message names loading and wa_tip is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
