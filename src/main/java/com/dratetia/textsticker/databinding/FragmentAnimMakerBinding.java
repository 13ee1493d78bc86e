/*
 * Wraps the view tree of the fragment_anim_maker layout in an object holding a typed, final
 * reference to each of 36 child views plus the root ConstraintLayout. Both inflate overloads end
 * in bind, and callers that already have the view can call bind directly. bind looks every id up
 * once and hands the results to the private constructor. After construction the references never
 * change, so callers can keep the binding and read its fields instead of repeating id lookups. A
 * layout lacking any one of the ids makes bind throw instead of returning a partly filled binding.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;
import com.bratelio.sticker.moudle.maker.ToolDerivativeView;
import com.bratelio.sticker.widgets.photoeditor.DrawView;

/**
 * Final, with only a private constructor, so every instance comes from bind.
 */
public final class FragmentAnimMakerBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot with the narrower ConstraintLayout type; bind
   * obtains it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from a lookup that bind has
   * already null-checked, so it stays non-null and unchanged for the binding's lifetime even
   * though callers can read it directly.
   */
  @NonNull
  public final ConstraintLayout adArea;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final ConstraintLayout bottomClickListener;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final CoordinatorLayout bottomSheetContainer;

  @NonNull
  public final FrameLayout bottomSheetFragment;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final FrameLayout btnRandom;

  /**
   * One of three RectFrameLayout fields, with editorContainer and photoContainer; because they
   * share a type, only argument position in bind tells them apart.
   */
  @NonNull
  public final RectFrameLayout clickContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final RectFrameLayout editorContainer;

  @NonNull
  public final FrameLayout editorContainerParent;

  @NonNull
  public final ConstraintLayout flTitleBar;

  @NonNull
  public final FrameLayout fragmentColorFontText;

  @NonNull
  public final ImageView icRandom;

  @NonNull
  public final ImageView icStyle;

  @NonNull
  public final ImageView ivBottomMask;

  @NonNull
  public final ImageView ivTitleMask;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final ToolDerivativeView makeChoose;

  @NonNull
  public final RectFrameLayout photoContainer;

  @NonNull
  public final SimpleDraweeView preview;

  /**
   * Shares its type with adLoading, so the two are also told apart only by position in the
   * constructor call.
   */
  @NonNull
  public final LoadingView previewLoading;

  @NonNull
  public final ImageView rcMeme;

  @NonNull
  public final CardView rcStickerBtn;

  /**
   * Same type as rcStickerBtn, declared just above; the positional-order rule applies to this pair
   * too.
   */
  @NonNull
  public final CardView stickerBtn;

  @NonNull
  public final FrameLayout styleBtn;

  @NonNull
  public final LottieAnimationView tipsChange;

  @NonNull
  public final TextView tipsNew;

  @NonNull
  public final ViewFlipper vfMeme;

  /**
   * Only assigns and performs no checks, because bind has verified each view before calling. Many
   * neighbouring parameters share a type, such as the ImageView, FrameLayout and LoadingView ones.
   * The argument list in bind must therefore follow this exact order. Swapping two views of the
   * same type would still compile and would silently wire the wrong view to a field.
   */
  private FragmentAnimMakerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adArea, @NonNull ImageView adBadge,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull ConstraintLayout bottomClickListener,
      @NonNull ConstraintLayout bottomContainer, @NonNull LinearLayout bottomSheet,
      @NonNull CoordinatorLayout bottomSheetContainer, @NonNull FrameLayout bottomSheetFragment,
      @NonNull TextView btnDone, @NonNull FrameLayout btnRandom,
      @NonNull RectFrameLayout clickContainer, @NonNull ImageView closeBtn,
      @NonNull LinearLayout contentContainer, @NonNull DrawView drawView,
      @NonNull RectFrameLayout editorContainer, @NonNull FrameLayout editorContainerParent,
      @NonNull ConstraintLayout flTitleBar, @NonNull FrameLayout fragmentColorFontText,
      @NonNull ImageView icRandom, @NonNull ImageView icStyle, @NonNull ImageView ivBottomMask,
      @NonNull ImageView ivTitleMask, @NonNull LinearLayout llTitleBar,
      @NonNull ToolDerivativeView makeChoose, @NonNull RectFrameLayout photoContainer,
      @NonNull SimpleDraweeView preview, @NonNull LoadingView previewLoading,
      @NonNull ImageView rcMeme, @NonNull CardView rcStickerBtn, @NonNull CardView stickerBtn,
      @NonNull FrameLayout styleBtn, @NonNull LottieAnimationView tipsChange,
      @NonNull TextView tipsNew, @NonNull ViewFlipper vfMeme) {
    this.rootView = rootView;
    this.adArea = adArea;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.bottomClickListener = bottomClickListener;
    this.bottomContainer = bottomContainer;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetFragment = bottomSheetFragment;
    this.btnDone = btnDone;
    this.btnRandom = btnRandom;
    this.clickContainer = clickContainer;
    this.closeBtn = closeBtn;
    this.contentContainer = contentContainer;
    this.drawView = drawView;
    this.editorContainer = editorContainer;
    this.editorContainerParent = editorContainerParent;
    this.flTitleBar = flTitleBar;
    this.fragmentColorFontText = fragmentColorFontText;
    this.icRandom = icRandom;
    this.icStyle = icStyle;
    this.ivBottomMask = ivBottomMask;
    this.ivTitleMask = ivTitleMask;
    this.llTitleBar = llTitleBar;
    this.makeChoose = makeChoose;
    this.photoContainer = photoContainer;
    this.preview = preview;
    this.previewLoading = previewLoading;
    this.rcMeme = rcMeme;
    this.rcStickerBtn = rcStickerBtn;
    this.stickerBtn = stickerBtn;
    this.styleBtn = styleBtn;
    this.tipsChange = tipsChange;
    this.tipsNew = tipsNew;
    this.vfMeme = vfMeme;
  }

  /**
   * Returns the view passed to bind, which is the inflated layout root when the binding came from
   * inflate; this is the view a host adds or returns as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach. LayoutInflater then has no container to build layout
   * parameters for the root, so layout attributes on the root element take effect only when the
   * caller adds the view somewhere.
   */
  @NonNull
  public static FragmentAnimMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root gets layout parameters
   * generated by parent. It then attaches the root separately with addView only when asked. A true
   * attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentAnimMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_anim_maker, parent, false);
    // Attaching happens before bind runs, so if a lookup fails the root has already been added to
    // parent when the exception leaves this method.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in a fixed sequence, writing each id into id just before its lookup. On the
   * first null it leaves the labeled block, so id names exactly that view and no later view is
   * searched. Only when every lookup succeeds does it cast rootView to ConstraintLayout and
   * construct the binding.
   */
  @NonNull
  public static FragmentAnimMakerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ad_area;
      // findChildViewById returns the view typed to the local variable, so a view that carries the
      // right id but a different class fails with ClassCastException here instead of producing
      // null.
      ConstraintLayout adArea = ViewBindings.findChildViewById(rootView, id);
      if (adArea == null) {
        break missingId;
      }

      id = R.id.ad_badge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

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

      id = R.id.bottom_click_listener;
      ConstraintLayout bottomClickListener = ViewBindings.findChildViewById(rootView, id);
      if (bottomClickListener == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_container;
      CoordinatorLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_fragment;
      FrameLayout bottomSheetFragment = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFragment == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_random;
      FrameLayout btnRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnRandom == null) {
        break missingId;
      }

      // For example, if the layout has every id up to and including btn_random but lacks
      // click_container, the twelve earlier lookups succeed. id then holds R.id.click_container
      // when the break runs, and the exception text ends with id/click_container.
      id = R.id.click_container;
      RectFrameLayout clickContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.draw_view;
      DrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.editor_container;
      RectFrameLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorContainer == null) {
        break missingId;
      }

      id = R.id.editor_container_parent;
      FrameLayout editorContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (editorContainerParent == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      ConstraintLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.fragment_color_font_text;
      FrameLayout fragmentColorFontText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentColorFontText == null) {
        break missingId;
      }

      id = R.id.ic_random;
      ImageView icRandom = ViewBindings.findChildViewById(rootView, id);
      if (icRandom == null) {
        break missingId;
      }

      id = R.id.ic_style;
      ImageView icStyle = ViewBindings.findChildViewById(rootView, id);
      if (icStyle == null) {
        break missingId;
      }

      id = R.id.iv_bottom_mask;
      ImageView ivBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMask == null) {
        break missingId;
      }

      id = R.id.iv_title_mask;
      ImageView ivTitleMask = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleMask == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.make_choose;
      ToolDerivativeView makeChoose = ViewBindings.findChildViewById(rootView, id);
      if (makeChoose == null) {
        break missingId;
      }

      id = R.id.photo_container;
      RectFrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_loading;
      LoadingView previewLoading = ViewBindings.findChildViewById(rootView, id);
      if (previewLoading == null) {
        break missingId;
      }

      id = R.id.rc_meme;
      ImageView rcMeme = ViewBindings.findChildViewById(rootView, id);
      if (rcMeme == null) {
        break missingId;
      }

      id = R.id.rc_sticker_btn;
      CardView rcStickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (rcStickerBtn == null) {
        break missingId;
      }

      id = R.id.sticker_btn;
      CardView stickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (stickerBtn == null) {
        break missingId;
      }

      id = R.id.style_btn;
      FrameLayout styleBtn = ViewBindings.findChildViewById(rootView, id);
      if (styleBtn == null) {
        break missingId;
      }

      id = R.id.tips_change;
      LottieAnimationView tipsChange = ViewBindings.findChildViewById(rootView, id);
      if (tipsChange == null) {
        break missingId;
      }

      id = R.id.tips_new;
      TextView tipsNew = ViewBindings.findChildViewById(rootView, id);
      if (tipsNew == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 36 ids were found with the expected
      // types.
      id = R.id.vf_meme;
      ViewFlipper vfMeme = ViewBindings.findChildViewById(rootView, id);
      if (vfMeme == null) {
        break missingId;
      }

      // The cast is the only check of rootView's own class; a root that is not a ConstraintLayout
      // fails here with ClassCastException even though all children were found.
      return new FragmentAnimMakerBinding((ConstraintLayout) rootView, adArea, adBadge, adContainer,
          adLoading, adPlaceholder, bottomClickListener, bottomContainer, bottomSheet,
          bottomSheetContainer, bottomSheetFragment, btnDone, btnRandom, clickContainer, closeBtn,
          contentContainer, drawView, editorContainer, editorContainerParent, flTitleBar,
          fragmentColorFontText, icRandom, icStyle, ivBottomMask, ivTitleMask, llTitleBar,
          makeChoose, photoContainer, preview, previewLoading, rcMeme, rcStickerBtn, stickerBtn,
          styleBtn, tipsChange, tipsNew, vfMeme);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view by its layout id and not by an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause; no binding object exists when this
    // is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
