/*
 * Collects references to the views in R.layout.pe_fragment_text_color_font_mark under a
 * ConstraintLayout root. These include panels, two title bars, buttons, a StyleEditText alongside
 * a plain EditText, and two RecyclerViews for colors and fonts. inflate produces the tree and
 * calls bind, which resolves fourteen IDs in alphabetical order. bind returns a binding only when
 * all fourteen are found and otherwise throws a NullPointerException naming the first missing one.
 * Callers therefore get either a fully populated binding or an exception, never a partly filled
 * one.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.photo.StyleEditText;

public final class PeFragmentTextColorFontMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adjustPanel;

  @NonNull
  public final ImageView alignBtn;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final FrameLayout bubbleRecommend;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final CardView editDone;

  @NonNull
  public final ConstraintLayout flTitleBar;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final ImageView paintStyleBtn;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final StyleEditText stickerTextEdit;

  @NonNull
  public final EditText stickerTextEditInput;

  @NonNull
  public final RecyclerView textColorList;

  @NonNull
  public final RecyclerView textFontList;

  /**
   * Private: only bind creates instances, after all fourteen arguments have been found.
   */
  private PeFragmentTextColorFontMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adjustPanel, @NonNull ImageView alignBtn,
      @NonNull LinearLayout bottom, @NonNull FrameLayout bubbleRecommend,
      @NonNull ImageView clearText, @NonNull CardView editDone,
      @NonNull ConstraintLayout flTitleBar, @NonNull LinearLayout llTitleBar,
      @NonNull ImageView paintStyleBtn, @NonNull FrameLayout photoContainer,
      @NonNull StyleEditText stickerTextEdit, @NonNull EditText stickerTextEditInput,
      @NonNull RecyclerView textColorList, @NonNull RecyclerView textFontList) {
    this.rootView = rootView;
    this.adjustPanel = adjustPanel;
    this.alignBtn = alignBtn;
    this.bottom = bottom;
    this.bubbleRecommend = bubbleRecommend;
    this.clearText = clearText;
    this.editDone = editDone;
    this.flTitleBar = flTitleBar;
    this.llTitleBar = llTitleBar;
    this.paintStyleBtn = paintStyleBtn;
    this.photoContainer = photoContainer;
    this.stickerTextEdit = stickerTextEdit;
    this.stickerTextEditInput = stickerTextEditInput;
    this.textColorList = textColorList;
    this.textFontList = textFontList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentTextColorFontMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes in XML are not applied by the inflater, and the
    // caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentTextColorFontMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.pe_fragment_text_color_font_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentTextColorFontMarkBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Because the checks run in a fixed order, only the first missing ID is reported. If both
    // clear_text and photo_container were absent, id stops at R.id.clear_text and photo_container
    // is never looked up.
    missingId: {
      id = R.id.adjust_panel;
      // findChildViewById returns its result through a generic type, so a view whose class differs
      // from the declared one raises ClassCastException at this assignment instead of taking the
      // null branch. The same holds for every lookup below.
      LinearLayout adjustPanel = ViewBindings.findChildViewById(rootView, id);
      if (adjustPanel == null) {
        break missingId;
      }

      id = R.id.align_btn;
      ImageView alignBtn = ViewBindings.findChildViewById(rootView, id);
      if (alignBtn == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bubble_recommend;
      FrameLayout bubbleRecommend = ViewBindings.findChildViewById(rootView, id);
      if (bubbleRecommend == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_done;
      CardView editDone = ViewBindings.findChildViewById(rootView, id);
      if (editDone == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      ConstraintLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.paint_style_btn;
      ImageView paintStyleBtn = ViewBindings.findChildViewById(rootView, id);
      if (paintStyleBtn == null) {
        break missingId;
      }

      id = R.id.photo_container;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.sticker_text_edit;
      StyleEditText stickerTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (stickerTextEdit == null) {
        break missingId;
      }

      id = R.id.sticker_text_edit_input;
      EditText stickerTextEditInput = ViewBindings.findChildViewById(rootView, id);
      if (stickerTextEditInput == null) {
        break missingId;
      }

      id = R.id.text_color_list;
      RecyclerView textColorList = ViewBindings.findChildViewById(rootView, id);
      if (textColorList == null) {
        break missingId;
      }

      id = R.id.text_font_list;
      RecyclerView textFontList = ViewBindings.findChildViewById(rootView, id);
      if (textFontList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The fourteen children are passed in the
      // constructor's parameter order, which matches the lookup order above.
      return new PeFragmentTextColorFontMarkBinding((ConstraintLayout) rootView, adjustPanel,
          alignBtn, bottom, bubbleRecommend, clearText, editDone, flTitleBar, llTitleBar,
          paintStyleBtn, photoContainer, stickerTextEdit, stickerTextEditInput, textColorList,
          textFontList);
    }
    // getResourceName turns the stored numeric ID into its package-qualified form, so a missing
    // clear_text gives a message ending in ":id/clear_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
