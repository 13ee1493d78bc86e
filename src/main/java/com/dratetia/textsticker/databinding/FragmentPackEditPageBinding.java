/*
 * Holds direct references to the required views of the pack editing page, from the top bar and
 * both sticker lists to the ad area and a compose host. Inflating builds the tree and passes its
 * root to bind, which looks up each required id in a fixed order and throws on the first one
 * absent. Two children are included layouts: their views are handed to their own binding classes'
 * bind and stored as those bindings, not as raw views. Once built, the instance's fields never
 * change, and callers reach the top view through getRoot.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class FragmentPackEditPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * Holds a nested binding built from the long_press child, not the child view itself.
   */
  @NonNull
  public final ViewLongPressGuideBinding longPress;

  @NonNull
  public final CardView makePackBtn;

  @NonNull
  public final LinearLayout makePackBtnArea;

  @NonNull
  public final TextView makePackTv;

  /**
   * Also a nested binding, built from the positon_view child; the field keeps that spelling
   * because bind and the constructor use it.
   */
  @NonNull
  public final ItemPositionViewBinding positonView;

  @NonNull
  public final RecyclerView selectedStickerList;

  @NonNull
  public final FrameLayout selectedStickers;

  @NonNull
  public final TextView stickerCountTip;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout topContainer;

  private FragmentPackEditPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull FrameLayout adView,
      @NonNull ImageView closeBtn, @NonNull ComposeView composeView,
      @NonNull LinearLayout inputLayout, @NonNull ViewLongPressGuideBinding longPress,
      @NonNull CardView makePackBtn, @NonNull LinearLayout makePackBtnArea,
      @NonNull TextView makePackTv, @NonNull ItemPositionViewBinding positonView,
      @NonNull RecyclerView selectedStickerList, @NonNull FrameLayout selectedStickers,
      @NonNull TextView stickerCountTip, @NonNull RecyclerView stickerList,
      @NonNull TextView titleText, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.adView = adView;
    this.closeBtn = closeBtn;
    this.composeView = composeView;
    this.inputLayout = inputLayout;
    this.longPress = longPress;
    this.makePackBtn = makePackBtn;
    this.makePackBtnArea = makePackBtnArea;
    this.makePackTv = makePackTv;
    this.positonView = positonView;
    this.selectedStickerList = selectedStickerList;
    this.selectedStickers = selectedStickers;
    this.stickerCountTip = stickerCountTip;
    this.stickerList = stickerList;
    this.titleText = titleText;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackEditPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the page's own top view for bind; when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_pack_edit_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackEditPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so a break exits with id set to the first missing
    // view, and nothing found up to that point is kept.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_loading;
      LoadingView adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.long_press;
      // Typed as plain View because the included layout is wrapped by its own binding class rather
      // than stored directly.
      View longPress = ViewBindings.findChildViewById(rootView, id);
      if (longPress == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind never receives null; if it
      // throws, this bind returns nothing and the later lookups never run.
      ViewLongPressGuideBinding binding_longPress = ViewLongPressGuideBinding.bind(longPress);

      id = R.id.make_pack_btn;
      CardView makePackBtn = ViewBindings.findChildViewById(rootView, id);
      if (makePackBtn == null) {
        break missingId;
      }

      id = R.id.make_pack_btn_area;
      LinearLayout makePackBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (makePackBtnArea == null) {
        break missingId;
      }

      id = R.id.make_pack_tv;
      TextView makePackTv = ViewBindings.findChildViewById(rootView, id);
      if (makePackTv == null) {
        break missingId;
      }

      id = R.id.positon_view;
      // Same pattern as long_press: a plain View found first, then wrapped by its own binding.
      View positonView = ViewBindings.findChildViewById(rootView, id);
      if (positonView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so an error inside the included layout
      // surfaces ahead of a missing selected_sticker_list or any later view.
      ItemPositionViewBinding binding_positonView = ItemPositionViewBinding.bind(positonView);

      id = R.id.selected_sticker_list;
      RecyclerView selectedStickerList = ViewBindings.findChildViewById(rootView, id);
      if (selectedStickerList == null) {
        break missingId;
      }

      id = R.id.selected_stickers;
      FrameLayout selectedStickers = ViewBindings.findChildViewById(rootView, id);
      if (selectedStickers == null) {
        break missingId;
      }

      id = R.id.sticker_count_tip;
      TextView stickerCountTip = ViewBindings.findChildViewById(rootView, id);
      if (stickerCountTip == null) {
        break missingId;
      }

      id = R.id.sticker_list;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException here even
      // when every child was found, and the argument order must match the constructor's
      // parameters.
      return new FragmentPackEditPageBinding((FrameLayout) rootView, adContainer, adLoading,
          adPlaceholder, adView, closeBtn, composeView, inputLayout, binding_longPress, makePackBtn,
          makePackBtnArea, makePackTv, binding_positonView, selectedStickerList, selectedStickers,
          stickerCountTip, stickerList, titleText, topContainer);
    }
    // Reached only by a break; resolves id to its resource name for the message, and the failure
    // surfaces as a NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
