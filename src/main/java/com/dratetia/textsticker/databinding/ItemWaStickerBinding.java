/*
 * Binds the item_wa_sticker layout to five typed child views under a LinearLayout root: two
 * FrameLayouts (doc_menu, menu_button), an ImageView, a SimpleDraweeView preview and an ITextView
 * time. The inflate overloads create the view and pass it to bind, the only place that builds an
 * instance, so every field is set once and is non-null afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;

public final class ItemWaStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout docMenu;

  @NonNull
  public final FrameLayout menuButton;

  @NonNull
  public final ImageView menuView;

  @NonNull
  public final SimpleDraweeView preview;

  @NonNull
  public final ITextView time;

  private ItemWaStickerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout docMenu,
      @NonNull FrameLayout menuButton, @NonNull ImageView menuView,
      @NonNull SimpleDraweeView preview, @NonNull ITextView time) {
    this.rootView = rootView;
    this.docMenu = docMenu;
    this.menuButton = menuButton;
    this.menuView = menuView;
    this.preview = preview;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the layout_ attributes on the layout's
    // root are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wa_sticker, parent, false);
    // Needs a non-null parent. addView is called directly rather than through the inflater so the
    // returned root is the item itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order and search only beneath rootView. The first null ends the block
      // with id still set to that view's id.
      id = R.id.doc_menu;
      FrameLayout docMenu = ViewBindings.findChildViewById(rootView, id);
      if (docMenu == null) {
        break missingId;
      }

      id = R.id.menu_button;
      FrameLayout menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menu_view;
      ImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.time;
      ITextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemWaStickerBinding((LinearLayout) rootView, docMenu, menuButton, menuView,
          preview, time);
    }
    // getResourceName turns the int id into a readable package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
