/*
 * Gives typed access to six child views of the fragment_emotion_text layout, whose root must be a
 * ConstraintLayout. The inflate overloads inflate that layout, optionally add it to a parent, and
 * pass it to bind. bind looks up each id in a fixed order and builds the binding only when all of
 * them are found. A missing id ends the lookup and raises an exception naming it.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.photo.StyleEditText;
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class FragmentEmotionTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final StyleEditText editText;

  @NonNull
  public final SimpleDraweeView preview;

  /**
   * A plain EditText, separate from the StyleEditText in editText; each is found by its own id.
   */
  @NonNull
  public final EditText stickerTextEditInput;

  @NonNull
  public final RecyclerView textColorList;

  @NonNull
  public final CustomTitleBar titleBar;

  private FragmentEmotionTextBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottom,
      @NonNull StyleEditText editText, @NonNull SimpleDraweeView preview,
      @NonNull EditText stickerTextEditInput, @NonNull RecyclerView textColorList,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.editText = editText;
    this.preview = preview;
    this.stickerTextEditInput = stickerTextEditInput;
    this.textColorList = textColorList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmotionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmotionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs, not
    // parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_emotion_text, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, and the view is
    // added before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmotionTextBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.edit_text;
      StyleEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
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

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout; unlike
      // the editor binding's root cast, this happens only after all ids are found.
      return new FragmentEmotionTextBinding((ConstraintLayout) rootView, bottom, editText, preview,
          stickerTextEditInput, textColorList, titleBar);
    }
    // Names the first failing id in the order bottom, edit_text, preview, sticker_text_edit_input,
    // text_color_list, title_bar; later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
