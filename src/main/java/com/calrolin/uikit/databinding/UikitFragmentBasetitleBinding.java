/*
 * Binds uikit_fragment_basetitle: a LinearLayout root containing a RelativeLayout action bar with
 * a back icon, a title text and left and right menu panels. inflate builds the tree and passes its
 * root to bind. bind looks up all five children by id in order and throws naming the first missing
 * one. The private constructor only stores them as final fields.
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

public final class UikitFragmentBasetitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBackBtn;

  /**
   * This is a separate child found by id, not the root. getRoot() and actionBar are different
   * views here.
   */
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ITextView actionBarTitle;

  @NonNull
  public final LinearLayout leftMenuPannel;

  @NonNull
  public final LinearLayout rightMenuPannel;

  private UikitFragmentBasetitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionBackBtn, @NonNull RelativeLayout actionBar,
      @NonNull ITextView actionBarTitle, @NonNull LinearLayout leftMenuPannel,
      @NonNull LinearLayout rightMenuPannel) {
    this.rootView = rootView;
    this.actionBackBtn = actionBackBtn;
    this.actionBar = actionBar;
    this.actionBarTitle = actionBarTitle;
    this.leftMenuPannel = leftMenuPannel;
    this.rightMenuPannel = rightMenuPannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitFragmentBasetitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitFragmentBasetitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return this layout's root, so bind searches
    // the right tree. Attachment follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.uikit_fragment_basetitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitFragmentBasetitleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The lookup order is back button, action bar, title, left panel, right panel. For example,
    // with only the two panels absent, the message names left_menu_pannel.
    missingId: {
      id = R.id.action_back_btn;
      ImageView actionBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBackBtn == null) {
        break missingId;
      }

      id = R.id.action_bar;
      // findChildViewById searches only below the root, so action_bar has to be a descendant of
      // the LinearLayout root. The RelativeLayout type is checked on assignment.
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      ITextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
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

      // The LinearLayout cast is unchecked. Any other root type throws ClassCastException after
      // all children were found.
      return new UikitFragmentBasetitleBinding((LinearLayout) rootView, actionBackBtn, actionBar,
          actionBarTitle, leftMenuPannel, rightMenuPannel);
    }
    // getResourceName converts the id into its package-qualified name for the exception text, so
    // the failure names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
