/*
 * Gives typed access to the views of the fragment_anim_text_maker layout: ad views, emoji, font
 * and style lists, a text input, a text card and a CustomAnitextView. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to a parent by hand, and pass the
 * root to bind. bind looks up each child by id in a fixed order, stops at the first one not found,
 * and throws with that id's resource name. When every lookup succeeds, bind passes all views to
 * the private constructor. The resulting instance holds them in final fields that callers reach
 * directly.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.anitext.CustomAnitextView;

public final class FragmentAnimTextMakerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final CustomAnitextView animTextSticker0;

  @NonNull
  public final LinearLayout chooseContainer;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Taken from the root by a cast in bind instead of by an id lookup, so it is the root view
   * itself and never one of its children.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView del;

  @NonNull
  public final RecyclerView emojiRv;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final ConstraintLayout stickersBox;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final CardView textCard0;

  @NonNull
  public final ConstraintLayout textCardContainer;

  @NonNull
  public final AppCompatEditText textInput;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvStyle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each field is
   * non-null as annotated.
   */
  private FragmentAnimTextMakerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adAndEmojiContainer, @NonNull ConstraintLayout adArea,
      @NonNull ImageView adBadge, @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull CustomAnitextView animTextSticker0,
      @NonNull LinearLayout chooseContainer, @NonNull ImageView closeBtn,
      @NonNull ConstraintLayout container, @NonNull ImageView del, @NonNull RecyclerView emojiRv,
      @NonNull RecyclerView fontList, @NonNull LinearLayout inputLayout, @NonNull TextView nextBtn,
      @NonNull ConstraintLayout stickersBox, @NonNull RecyclerView styleList,
      @NonNull CardView textCard0, @NonNull ConstraintLayout textCardContainer,
      @NonNull AppCompatEditText textInput, @NonNull TextView tvFont, @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.adAndEmojiContainer = adAndEmojiContainer;
    this.adArea = adArea;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.animTextSticker0 = animTextSticker0;
    this.chooseContainer = chooseContainer;
    this.closeBtn = closeBtn;
    this.container = container;
    this.del = del;
    this.emojiRv = emojiRv;
    this.fontList = fontList;
    this.inputLayout = inputLayout;
    this.nextBtn = nextBtn;
    this.stickersBox = stickersBox;
    this.styleList = styleList;
    this.textCard0 = textCard0;
    this.textCardContainer = textCardContainer;
    this.textInput = textInput;
    this.tvFont = tvFont;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, narrower than the View that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static FragmentAnimTextMakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params come from the
    // layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimTextMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root instead of the parent, which is
    // what bind expects, while a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_anim_text_maker, parent, false);
    // A true attachToParent with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimTextMakerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the view just looked up. For example, if ad_area
    // is found but ad_badge is not, id is R.id.ad_badge. The message names ad_badge even if later
    // views such as tv_style are also absent, because the lookups after the break never run.
    missingId: {
      id = R.id.ad_and_emoji_container;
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

      id = R.id.anim_text_sticker_0;
      CustomAnitextView animTextSticker0 = ViewBindings.findChildViewById(rootView, id);
      if (animTextSticker0 == null) {
        break missingId;
      }

      id = R.id.choose_container;
      LinearLayout chooseContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // No id is assigned here, so a cast failure is reported as ClassCastException and id still
      // holds R.id.close_btn from the lookup before.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.emoji_rv;
      RecyclerView emojiRv = ViewBindings.findChildViewById(rootView, id);
      if (emojiRv == null) {
        break missingId;
      }

      id = R.id.font_list;
      RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.stickers_box;
      ConstraintLayout stickersBox = ViewBindings.findChildViewById(rootView, id);
      if (stickersBox == null) {
        break missingId;
      }

      id = R.id.style_list;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
        break missingId;
      }

      id = R.id.text_card_0;
      CardView textCard0 = ViewBindings.findChildViewById(rootView, id);
      if (textCard0 == null) {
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

      id = R.id.tv_font;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_style;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // rootView is cast again here; both casts yield the same object, so container and getRoot
      // refer to one view.
      return new FragmentAnimTextMakerBinding((ConstraintLayout) rootView, adAndEmojiContainer,
          adArea, adBadge, adContainer, adLoading, adPlaceholder, animTextSticker0, chooseContainer,
          closeBtn, container, del, emojiRv, fontList, inputLayout, nextBtn, stickersBox, styleList,
          textCard0, textCardContainer, textInput, tvFont, tvStyle);
    }
    // Runs only after a break; getResourceName turns the numeric id into a readable name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
