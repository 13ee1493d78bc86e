/*
 * Binds the anitext_maker_font_item layout: a FrameLayout root holding one TextView, textFaceBtn,
 * which bind finds and keeps in a final field. inflate builds the views and passes them to bind.
 * bind can also wrap a view tree built elsewhere, as long as it holds a text_face_btn child. Any
 * text, typeface or click handling on the TextView is set by the holder of the binding.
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

public final class AnitextMakerFontItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textFaceBtn;

  private AnitextMakerFontItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textFaceBtn) {
    this.rootView = rootView;
    this.textFaceBtn = textFaceBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnitextMakerFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller adds the root to a container when it
    // needs to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnitextMakerFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated FrameLayout and not the parent; the next lines
    // attach it only if asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.anitext_maker_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnitextMakerFontItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // If no text_face_btn is found, id still holds R.id.text_face_btn at the break, and its
      // resource name goes into the exception.
      id = R.id.text_face_btn;
      TextView textFaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (textFaceBtn == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new AnitextMakerFontItemBinding((FrameLayout) rootView, textFaceBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
