/*
 * Wraps an inflated recall_big_content layout, whose root is a LinearLayout, and exposes its
 * image, body text and title views as final fields. Callers either inflate the layout through one
 * of the inflate overloads, which both pass the new tree to bind, or pass an already inflated view
 * straight to bind. bind resolves every required child once, so reading the fields afterwards
 * needs no lookups and no null checks.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class RecallBigContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recallImage;

  @NonNull
  public final TextView recallText;

  @NonNull
  public final TextView recallTitle;

  private RecallBigContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView recallImage,
      @NonNull TextView recallText, @NonNull TextView recallTitle) {
    this.rootView = rootView;
    this.recallImage = recallImage;
    this.recallText = recallText;
    this.recallTitle = recallTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecallBigContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecallBigContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, and the explicit addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.recall_big_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecallBigContentBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the first child
    // that was not found.
    int id;
    missingId: {
      id = R.id.recall_image;
      ImageView recallImage = ViewBindings.findChildViewById(rootView, id);
      if (recallImage == null) {
        break missingId;
      }

      id = R.id.recall_text;
      TextView recallText = ViewBindings.findChildViewById(rootView, id);
      if (recallText == null) {
        break missingId;
      }

      id = R.id.recall_title;
      TextView recallTitle = ViewBindings.findChildViewById(rootView, id);
      if (recallTitle == null) {
        break missingId;
      }

      return new RecallBigContentBinding((LinearLayout) rootView, recallImage, recallText,
          recallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
