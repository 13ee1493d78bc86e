/*
 * Binds the views of the fragment_text layout to typed final fields so callers can reach each view
 * without their own lookups. Instances come only from bind, either directly on an already inflated
 * view or through the two inflate overloads, which inflate the layout and then call bind. bind
 * looks up every required id below the root in a fixed order and throws on the first one absent,
 * so a constructed object holds a non-null reference in each field. Four included sub-layouts are
 * wrapped in their own nested bindings, and the root RelativeLayout is exposed twice, through
 * getRoot and through the root field.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.text.CustomTextView;

/**
 * Holds references only and keeps no state beyond its final fields, so one instance stays tied to
 * the single view tree it was bound to; binding a newly inflated tree needs a new instance.
 */
public final class FragmentTextBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it, and the public root field
   * points at the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout adAndEmojiContainer;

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
  public final CardView animContainer;

  @NonNull
  public final ConstraintLayout bottomPannel;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView del;

  @NonNull
  public final CardView editButton;

  @NonNull
  public final RecyclerView emojiRv;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView makeSuccTip;

  @NonNull
  public final View mask0;

  @NonNull
  public final View mask1;

  @NonNull
  public final View mask2;

  @NonNull
  public final View mask3;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final CardView randomBtn;

  @NonNull
  public final ImageView randomIcon;

  @NonNull
  public final FrameLayout refreshButton;

  @NonNull
  public final ImageView ringButton;

  @NonNull
  public final SimpleDraweeView ringPreview;

  /**
   * Same object as rootView: bind sets it by casting rootView rather than by an id lookup, so it
   * is never searched for and can never be the id named in the missing-view error.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ConstraintLayout stickersBox;

  /**
   * The cards, stickers, masks and click bindings numbered 0 to 3 form parallel sets of four, and
   * each member is found by its own id, so adding another member needs a field, a constructor
   * parameter and a lookup in bind.
   */
  @NonNull
  public final CardView textCard0;

  @NonNull
  public final CardView textCard1;

  @NonNull
  public final CardView textCard2;

  @NonNull
  public final CardView textCard3;

  @NonNull
  public final ConstraintLayout textCardContainer;

  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final CustomTextView textSticker0;

  @NonNull
  public final CustomTextView textSticker1;

  @NonNull
  public final CustomTextView textSticker2;

  @NonNull
  public final CustomTextView textSticker3;

  @NonNull
  public final CustomTextView textStickerAnim;

  /**
   * A nested binding rather than a view: bind finds the included layout's root by id and passes it
   * to TextStickerClickBinding.bind, so the views inside that layout are reached through this
   * object.
   */
  @NonNull
  public final TextStickerClickBinding textStickerBtn0;

  @NonNull
  public final TextStickerClickBinding textStickerBtn1;

  @NonNull
  public final TextStickerClickBinding textStickerBtn2;

  @NonNull
  public final TextStickerClickBinding textStickerBtn3;

  /**
   * Built the same way as the numbered buttons but through TextStickerBgBinding, so its views come
   * from a different included layout.
   */
  @NonNull
  public final TextStickerBgBinding textStickerBtnAnim;

  /**
   * Private, so bind is the only caller; it stores the references without checking them because
   * bind has already rejected every null lookup. The parameter order must match the argument list
   * at the end of bind, since many parameters share a type and a swapped pair would still compile.
   */
  private FragmentTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout adAndEmojiContainer, @NonNull ConstraintLayout adArea,
      @NonNull ImageView adBadge, @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull CardView animContainer,
      @NonNull ConstraintLayout bottomPannel, @NonNull ImageView closeBtn, @NonNull ImageView del,
      @NonNull CardView editButton, @NonNull RecyclerView emojiRv,
      @NonNull LinearLayout inputLayout, @NonNull TextView makeSuccTip, @NonNull View mask0,
      @NonNull View mask1, @NonNull View mask2, @NonNull View mask3, @NonNull TextView nextBtn,
      @NonNull CardView randomBtn, @NonNull ImageView randomIcon, @NonNull FrameLayout refreshButton,
      @NonNull ImageView ringButton, @NonNull SimpleDraweeView ringPreview,
      @NonNull RelativeLayout root, @NonNull ConstraintLayout stickersBox,
      @NonNull CardView textCard0, @NonNull CardView textCard1, @NonNull CardView textCard2,
      @NonNull CardView textCard3, @NonNull ConstraintLayout textCardContainer,
      @NonNull AppCompatEditText textInput, @NonNull CustomTextView textSticker0,
      @NonNull CustomTextView textSticker1, @NonNull CustomTextView textSticker2,
      @NonNull CustomTextView textSticker3, @NonNull CustomTextView textStickerAnim,
      @NonNull TextStickerClickBinding textStickerBtn0,
      @NonNull TextStickerClickBinding textStickerBtn1,
      @NonNull TextStickerClickBinding textStickerBtn2,
      @NonNull TextStickerClickBinding textStickerBtn3,
      @NonNull TextStickerBgBinding textStickerBtnAnim) {
    this.rootView = rootView;
    this.adAndEmojiContainer = adAndEmojiContainer;
    this.adArea = adArea;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.animContainer = animContainer;
    this.bottomPannel = bottomPannel;
    this.closeBtn = closeBtn;
    this.del = del;
    this.editButton = editButton;
    this.emojiRv = emojiRv;
    this.inputLayout = inputLayout;
    this.makeSuccTip = makeSuccTip;
    this.mask0 = mask0;
    this.mask1 = mask1;
    this.mask2 = mask2;
    this.mask3 = mask3;
    this.nextBtn = nextBtn;
    this.randomBtn = randomBtn;
    this.randomIcon = randomIcon;
    this.refreshButton = refreshButton;
    this.ringButton = ringButton;
    this.ringPreview = ringPreview;
    this.root = root;
    this.stickersBox = stickersBox;
    this.textCard0 = textCard0;
    this.textCard1 = textCard1;
    this.textCard2 = textCard2;
    this.textCard3 = textCard3;
    this.textCardContainer = textCardContainer;
    this.textInput = textInput;
    this.textSticker0 = textSticker0;
    this.textSticker1 = textSticker1;
    this.textSticker2 = textSticker2;
    this.textSticker3 = textSticker3;
    this.textStickerAnim = textStickerAnim;
    this.textStickerBtn0 = textStickerBtn0;
    this.textStickerBtn1 = textStickerBtn1;
    this.textStickerBtn2 = textStickerBtn2;
    this.textStickerBtn3 = textStickerBtn3;
    this.textStickerBtnAnim = textStickerBtnAnim;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the only combination in which the
    // three-argument form accepts a null parent; the root then gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the returned view is the layout root itself rather than the
    // parent; the parent only supplies layout params here, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_text, parent, false);
    // Setting attachToParent to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if an id is missing the exception is thrown with the
    // view already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTextBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id whose lookup failed is still known after a
    // break.
    int id;
    // Each lookup sets id before searching, then breaks out of the block on null; the code after
    // the block therefore reports exactly the first missing id in this order, and later ids are
    // never searched.
    missingId: {
      id = R.id.ad_and_emoji_container;
      // findChildViewById searches the descendants of rootView, not rootView itself, so an id
      // placed on the root element would not be found by these lookups.
      ConstraintLayout adAndEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (adAndEmojiContainer == null) {
        break missingId;
      }

      id = R.id.ad_area;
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

      id = R.id.anim_container;
      CardView animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.bottom_pannel;
      ConstraintLayout bottomPannel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPannel == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.edit_button;
      CardView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.emoji_rv;
      RecyclerView emojiRv = ViewBindings.findChildViewById(rootView, id);
      if (emojiRv == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.make_succ_tip;
      TextView makeSuccTip = ViewBindings.findChildViewById(rootView, id);
      if (makeSuccTip == null) {
        break missingId;
      }

      id = R.id.mask0;
      View mask0 = ViewBindings.findChildViewById(rootView, id);
      if (mask0 == null) {
        break missingId;
      }

      id = R.id.mask1;
      View mask1 = ViewBindings.findChildViewById(rootView, id);
      if (mask1 == null) {
        break missingId;
      }

      id = R.id.mask2;
      View mask2 = ViewBindings.findChildViewById(rootView, id);
      if (mask2 == null) {
        break missingId;
      }

      id = R.id.mask3;
      View mask3 = ViewBindings.findChildViewById(rootView, id);
      if (mask3 == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.random_btn;
      CardView randomBtn = ViewBindings.findChildViewById(rootView, id);
      if (randomBtn == null) {
        break missingId;
      }

      id = R.id.random_icon;
      ImageView randomIcon = ViewBindings.findChildViewById(rootView, id);
      if (randomIcon == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      FrameLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.ring_button;
      ImageView ringButton = ViewBindings.findChildViewById(rootView, id);
      if (ringButton == null) {
        break missingId;
      }

      id = R.id.ring_preview;
      SimpleDraweeView ringPreview = ViewBindings.findChildViewById(rootView, id);
      if (ringPreview == null) {
        break missingId;
      }

      // The root is taken by casting instead of by id lookup; a root that is not a RelativeLayout
      // throws ClassCastException here, after the earlier lookups have already succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.stickers_box;
      ConstraintLayout stickersBox = ViewBindings.findChildViewById(rootView, id);
      if (stickersBox == null) {
        break missingId;
      }

      id = R.id.text_card_0;
      CardView textCard0 = ViewBindings.findChildViewById(rootView, id);
      if (textCard0 == null) {
        break missingId;
      }

      id = R.id.text_card_1;
      CardView textCard1 = ViewBindings.findChildViewById(rootView, id);
      if (textCard1 == null) {
        break missingId;
      }

      id = R.id.text_card_2;
      CardView textCard2 = ViewBindings.findChildViewById(rootView, id);
      if (textCard2 == null) {
        break missingId;
      }

      id = R.id.text_card_3;
      CardView textCard3 = ViewBindings.findChildViewById(rootView, id);
      if (textCard3 == null) {
        break missingId;
      }

      id = R.id.text_card_container;
      ConstraintLayout textCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (textCardContainer == null) {
        break missingId;
      }

      id = R.id.text_input;
      AppCompatEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_sticker_0;
      CustomTextView textSticker0 = ViewBindings.findChildViewById(rootView, id);
      if (textSticker0 == null) {
        break missingId;
      }

      id = R.id.text_sticker_1;
      CustomTextView textSticker1 = ViewBindings.findChildViewById(rootView, id);
      if (textSticker1 == null) {
        break missingId;
      }

      id = R.id.text_sticker_2;
      CustomTextView textSticker2 = ViewBindings.findChildViewById(rootView, id);
      if (textSticker2 == null) {
        break missingId;
      }

      id = R.id.text_sticker_3;
      CustomTextView textSticker3 = ViewBindings.findChildViewById(rootView, id);
      if (textSticker3 == null) {
        break missingId;
      }

      id = R.id.text_sticker_anim;
      CustomTextView textStickerAnim = ViewBindings.findChildViewById(rootView, id);
      if (textStickerAnim == null) {
        break missingId;
      }

      id = R.id.text_sticker_btn_0;
      // Looked up as a plain View, since the nested binding rather than this class handles the
      // included layout's own children.
      View textStickerBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (textStickerBtn0 == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, so anything the nested bind throws
      // propagates out of this method before the remaining ids are searched.
      TextStickerClickBinding binding_textStickerBtn0 = TextStickerClickBinding.bind(textStickerBtn0);

      id = R.id.text_sticker_btn_1;
      View textStickerBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (textStickerBtn1 == null) {
        break missingId;
      }
      TextStickerClickBinding binding_textStickerBtn1 = TextStickerClickBinding.bind(textStickerBtn1);

      id = R.id.text_sticker_btn_2;
      View textStickerBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (textStickerBtn2 == null) {
        break missingId;
      }
      TextStickerClickBinding binding_textStickerBtn2 = TextStickerClickBinding.bind(textStickerBtn2);

      id = R.id.text_sticker_btn_3;
      View textStickerBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (textStickerBtn3 == null) {
        break missingId;
      }
      TextStickerClickBinding binding_textStickerBtn3 = TextStickerClickBinding.bind(textStickerBtn3);

      id = R.id.text_sticker_btn_anim;
      View textStickerBtnAnim = ViewBindings.findChildViewById(rootView, id);
      if (textStickerBtnAnim == null) {
        break missingId;
      }
      TextStickerBgBinding binding_textStickerBtnAnim = TextStickerBgBinding.bind(textStickerBtnAnim);

      // Reached only when every lookup succeeded; rootView is cast again for the private field,
      // and the argument order must match the constructor's parameter order.
      return new FragmentTextBinding((RelativeLayout) rootView, adAndEmojiContainer, adArea,
          adBadge, adContainer, adLoading, adPlaceholder, animContainer, bottomPannel, closeBtn, del,
          editButton, emojiRv, inputLayout, makeSuccTip, mask0, mask1, mask2, mask3, nextBtn,
          randomBtn, randomIcon, refreshButton, ringButton, ringPreview, root, stickersBox,
          textCard0, textCard1, textCard2, textCard3, textCardContainer, textInput, textSticker0,
          textSticker1, textSticker2, textSticker3, textStickerAnim, binding_textStickerBtn0,
          binding_textStickerBtn1, binding_textStickerBtn2, binding_textStickerBtn3,
          binding_textStickerBtnAnim);
    }
    // Turns the last id tried into its full resource name; for example, if the lookup for R.id.del
    // returned null, id still holds that value and the message ends with the package name followed
    // by ":id/del".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
