/*
 * Binds the layout R.layout.dialog_wa_sticker_doc: a FrameLayout root, a close_btn FrameLayout, a
 * re_auth_btn of type CardBtn and a title TextView. inflate feeds its result to bind. bind finds
 * the three children by id in that order and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CardBtn;

public final class DialogWaStickerDocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout closeBtn;

  /**
   * Typed as CardBtn, so the view found under re_auth_btn must be of that class, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CardBtn reAuthBtn;

  @NonNull
  public final TextView title;

  private DialogWaStickerDocBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout closeBtn,
      @NonNull CardBtn reAuthBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.reAuthBtn = reAuthBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaStickerDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaStickerDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the optional addView step does, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wa_sticker_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaStickerDocBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the id being looked up, so after a break it names the missing child. For
    // example, if only title is absent, id is R.id.title.
    missingId: {
      id = R.id.close_btn;
      FrameLayout closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.re_auth_btn;
      CardBtn reAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (reAuthBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the three children are found.
      return new DialogWaStickerDocBinding((FrameLayout) rootView, closeBtn, reAuthBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
