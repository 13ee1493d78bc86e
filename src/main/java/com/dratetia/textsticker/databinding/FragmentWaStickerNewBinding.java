/*
 * Inflates fragment_wa_sticker_new, whose root is a FrameLayout, and binds thirteen fields, twelve
 * of them found by id: connect and empty-state scroll containers, the content list, loading views,
 * a create header, and a tip with its close button. inflate passes the new root to bind, which
 * checks each id in order and throws on the first one missing. swipeContainer is not looked up at
 * all; bind gives it the root, so it and getRoot return the same FrameLayout, and a change made
 * through one shows in the other.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class FragmentWaStickerNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView avLoding;

  @NonNull
  public final MaterialCardView connectNowBtn;

  @NonNull
  public final NestedScrollView connectWaContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CardView createHeader;

  /**
   * Held as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View emptyCreateButtonDot2;

  @NonNull
  public final NestedScrollView emptyStickerContainer;

  @NonNull
  public final RecyclerView fragmentWaStickerNewContentList;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LinearLayout newPackStyle2;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final FrameLayout swipeContainer;

  @NonNull
  public final LinearLayout waTip;

  @NonNull
  public final ImageView waTipClose;

  private FragmentWaStickerNewBinding(@NonNull FrameLayout rootView, @NonNull LoadingView avLoding,
      @NonNull MaterialCardView connectNowBtn, @NonNull NestedScrollView connectWaContainer,
      @NonNull LinearLayout contentContainer, @NonNull CardView createHeader,
      @NonNull View emptyCreateButtonDot2, @NonNull NestedScrollView emptyStickerContainer,
      @NonNull RecyclerView fragmentWaStickerNewContentList, @NonNull FrameLayout loading,
      @NonNull LinearLayout newPackStyle2, @NonNull FrameLayout swipeContainer,
      @NonNull LinearLayout waTip, @NonNull ImageView waTipClose) {
    this.rootView = rootView;
    this.avLoding = avLoding;
    this.connectNowBtn = connectNowBtn;
    this.connectWaContainer = connectWaContainer;
    this.contentContainer = contentContainer;
    this.createHeader = createHeader;
    this.emptyCreateButtonDot2 = emptyCreateButtonDot2;
    this.emptyStickerContainer = emptyStickerContainer;
    this.fragmentWaStickerNewContentList = fragmentWaStickerNewContentList;
    this.loading = loading;
    this.newPackStyle2 = newPackStyle2;
    this.swipeContainer = swipeContainer;
    this.waTip = waTip;
    this.waTipClose = waTipClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaStickerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaStickerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but attaches separately, so the inflated root, not the
    // parent, reaches bind; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_wa_sticker_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaStickerNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // The order of the lookups below decides which id the exception names when several views are
    // missing; the swipeContainer step between them leaves id unchanged.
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
      NestedScrollView connectWaContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectWaContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.create_header;
      CardView createHeader = ViewBindings.findChildViewById(rootView, id);
      if (createHeader == null) {
        break missingId;
      }

      id = R.id.empty_create_button_dot_2;
      View emptyCreateButtonDot2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyCreateButtonDot2 == null) {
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

      id = R.id.new_pack_style_2;
      LinearLayout newPackStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (newPackStyle2 == null) {
        break missingId;
      }

      // Taken straight from the root because findChildViewById only searches descendants and could
      // never match the root itself. The cast runs before the later lookups, so a root that is not
      // a FrameLayout fails here with ClassCastException rather than with a missing-view message.
      FrameLayout swipeContainer = (FrameLayout) rootView;

      id = R.id.wa_tip;
      LinearLayout waTip = ViewBindings.findChildViewById(rootView, id);
      if (waTip == null) {
        break missingId;
      }

      id = R.id.wa_tip_close;
      ImageView waTipClose = ViewBindings.findChildViewById(rootView, id);
      if (waTipClose == null) {
        break missingId;
      }

      // rootView goes in twice in effect, as the root and as swipeContainer. Its cast cannot fail
      // here, because the swipeContainer cast above already succeeded on the same view.
      return new FragmentWaStickerNewBinding((FrameLayout) rootView, avLoding, connectNowBtn,
          connectWaContainer, contentContainer, createHeader, emptyCreateButtonDot2,
          emptyStickerContainer, fragmentWaStickerNewContentList, loading, newPackStyle2,
          swipeContainer, waTip, waTipClose);
    }
    // Example: if new_pack_style_2 is missing, id still holds R.id.new_pack_style_2. wa_tip and
    // wa_tip_close are never checked, and the message names new_pack_style_2 even if those are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
