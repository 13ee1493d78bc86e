/*
 * Wraps the inflated uikit_base_title_bar layout so callers get typed references to its back icon,
 * title and subtitle texts, text back button and left and right menu panels. Both inflate
 * overloads end in bind, which finds each required child by id and passes them all to the private
 * constructor. bind can also be called on a view inflated elsewhere. Every field is final, so a
 * binding holds the same views for its whole life.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.ITextView;

public final class UikitBaseTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBackBtn;

  /**
   * This is the root view itself. bind casts the root to RelativeLayout instead of searching for
   * it, so actionBar and getRoot() return one object.
   */
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ITextView actionBarSubTitle;

  @NonNull
  public final ITextView actionBarTitle;

  @NonNull
  public final ITextView actionTitleBackBtn;

  @NonNull
  public final LinearLayout leftMenuPannel;

  @NonNull
  public final LinearLayout rightMenuPannel;

  private UikitBaseTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBackBtn, @NonNull RelativeLayout actionBar,
      @NonNull ITextView actionBarSubTitle, @NonNull ITextView actionBarTitle,
      @NonNull ITextView actionTitleBackBtn, @NonNull LinearLayout leftMenuPannel,
      @NonNull LinearLayout rightMenuPannel) {
    this.rootView = rootView;
    this.actionBackBtn = actionBackBtn;
    this.actionBar = actionBar;
    this.actionBarSubTitle = actionBarSubTitle;
    this.actionBarTitle = actionBarTitle;
    this.actionTitleBackBtn = actionTitleBackBtn;
    this.leftMenuPannel = leftMenuPannel;
    this.rightMenuPannel = rightMenuPannel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitBaseTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitBaseTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // still return the layout's own root. With true it would return parent, and bind would then
    // search and cast the wrong view. When attachToParent is true, parent must be supplied,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.uikit_base_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitBaseTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The order of the lookups decides which view the error names. If both the subtitle and the
    // title are absent, only action_bar_sub_title is reported.
    missingId: {
      id = R.id.action_back_btn;
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup. A root that is not a container therefore fails here with the action_back_btn
      // message.
      ImageView actionBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBackBtn == null) {
        break missingId;
      }

      // There is no lookup and no null check here. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      RelativeLayout actionBar = (RelativeLayout) rootView;

      id = R.id.action_bar_sub_title;
      ITextView actionBarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSubTitle == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      ITextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.action_title_back_btn;
      ITextView actionTitleBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleBackBtn == null) {
        break missingId;
      }

      id = R.id.left_menu_pannel;
      LinearLayout leftMenuPannel = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuPannel == null) {
        break missingId;
      }

      id = R.id.right_menu_pannel;
      LinearLayout rightMenuPannel = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuPannel == null) {
        break missingId;
      }

      return new UikitBaseTitleBarBinding((RelativeLayout) rootView, actionBackBtn, actionBar,
          actionBarSubTitle, actionBarTitle, actionTitleBackBtn, leftMenuPannel, rightMenuPannel);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the exception text
    // names the missing view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
