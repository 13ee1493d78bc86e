/*
 * Gives typed access to a ConstraintLayout-rooted layout with nine referenced children: a
 * FrameLayout, four TextViews, a plain View, an ImageView, a LinearLayout and a SimpleDraweeView.
 * Inflation through either overload, or an existing root handed to bind, goes through one sequence
 * of ID lookups in alphabetical ID order. The private constructor receives the views only when all
 * nine lookups succeed. Any failure ends with a NullPointerException whose message carries the
 * resource name of the first ID not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class ItemPackRelatedABinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addContainer;

  @NonNull
  public final TextView author;

  /**
   * Declared as a plain View, so bind accepts a view of any class for R.id.dot.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final ImageView fireFlag;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final SimpleDraweeView trayIcon;

  /**
   * Stores each argument unchanged; because the constructor is private, bind is the only way to
   * obtain an instance.
   */
  private ItemPackRelatedABinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addContainer, @NonNull TextView author, @NonNull View dot,
      @NonNull ImageView fireFlag, @NonNull TextView stickerCount, @NonNull TextView textView,
      @NonNull TextView title, @NonNull LinearLayout titleContainer,
      @NonNull SimpleDraweeView trayIcon) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.author = author;
    this.dot = dot;
    this.fireFlag = fireFlag;
    this.stickerCount = stickerCount;
    this.textView = textView;
    this.title = title;
    this.titleContainer = titleContainer;
    this.trayIcon = trayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackRelatedABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackRelatedABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; that is left to addView. This way inflate returns the layout
    // root, whereas a true flag here would make the inflater return parent instead.
    View root = inflater.inflate(R.layout.item_pack_related_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackRelatedABinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With nine sequential checks, a layout missing both fire_flag and title fails at the fourth
    // check. id holds R.id.fire_flag when the break runs, and the later lookups never execute.
    missingId: {
      id = R.id.add_container;
      FrameLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.fire_flag;
      ImageView fireFlag = ViewBindings.findChildViewById(rootView, id);
      if (fireFlag == null) {
        break missingId;
      }

      id = R.id.sticker_count;
      TextView stickerCount = ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tray_icon;
      SimpleDraweeView trayIcon = ViewBindings.findChildViewById(rootView, id);
      if (trayIcon == null) {
        break missingId;
      }

      return new ItemPackRelatedABinding((ConstraintLayout) rootView, addContainer, author, dot,
          fireFlag, stickerCount, textView, title, titleContainer, trayIcon);
    }
    // getResourceName resolves the id set by the last attempted lookup; this line is reached only
    // through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
