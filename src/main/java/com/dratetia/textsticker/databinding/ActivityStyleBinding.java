/*
 * Binds the activity_style layout to typed fields. inflate creates the view tree with a
 * RelativeLayout root, and bind checks for ten descendant views and stores them with the root in
 * one immutable binding. mainContainer is not looked up by ID; it is the root itself, so the root
 * fills two roles. Callers get either a complete binding or an exception naming the first view
 * that is absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.MainPagerIndicator;

public final class ActivityStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomBarContainer;

  /**
   * This is the same object as rootView, because bind takes it from the root rather than from an
   * ID lookup.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final MainPagerIndicator mainPagerIndicator;

  @NonNull
  public final FrameLayout makeBtnIndicator;

  @NonNull
  public final ImageView makeHint;

  @NonNull
  public final CardView makerBtn;

  @NonNull
  public final FrameLayout makerContent;

  @NonNull
  public final FrameLayout mineContent;

  @NonNull
  public final FrameLayout pagerView;

  @NonNull
  public final FrameLayout styleContent;

  @NonNull
  public final FrameLayout stylePopContainer;

  private ActivityStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomBarContainer, @NonNull RelativeLayout mainContainer,
      @NonNull MainPagerIndicator mainPagerIndicator, @NonNull FrameLayout makeBtnIndicator,
      @NonNull ImageView makeHint, @NonNull CardView makerBtn, @NonNull FrameLayout makerContent,
      @NonNull FrameLayout mineContent, @NonNull FrameLayout pagerView,
      @NonNull FrameLayout styleContent, @NonNull FrameLayout stylePopContainer) {
    this.rootView = rootView;
    this.bottomBarContainer = bottomBarContainer;
    this.mainContainer = mainContainer;
    this.mainPagerIndicator = mainPagerIndicator;
    this.makeBtnIndicator = makeBtnIndicator;
    this.makeHint = makeHint;
    this.makerBtn = makerBtn;
    this.makerContent = makerContent;
    this.mineContent = mineContent;
    this.pagerView = pagerView;
    this.styleContent = styleContent;
    this.stylePopContainer = stylePopContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added afterwards
    // with addView, so parent must not be null in that case. A non-null parent alone still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStyleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order inside this labeled block. A null result breaks out with id set
    // to that view's ID. For example, if make_hint and pager_view are both absent, only make_hint
    // is reported, because it is checked first.
    missingId: {
      id = R.id.bottom_bar_container;
      // findChildViewById searches the root's descendants, not the root itself. That is why
      // mainContainer, the root, is taken by a cast below instead of a lookup.
      RelativeLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      // No null check is needed here because the root always exists. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.main_pager_indicator;
      MainPagerIndicator mainPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mainPagerIndicator == null) {
        break missingId;
      }

      id = R.id.make_btn_indicator;
      FrameLayout makeBtnIndicator = ViewBindings.findChildViewById(rootView, id);
      if (makeBtnIndicator == null) {
        break missingId;
      }

      id = R.id.make_hint;
      ImageView makeHint = ViewBindings.findChildViewById(rootView, id);
      if (makeHint == null) {
        break missingId;
      }

      id = R.id.maker_btn;
      CardView makerBtn = ViewBindings.findChildViewById(rootView, id);
      if (makerBtn == null) {
        break missingId;
      }

      id = R.id.maker_content;
      FrameLayout makerContent = ViewBindings.findChildViewById(rootView, id);
      if (makerContent == null) {
        break missingId;
      }

      id = R.id.mine_content;
      FrameLayout mineContent = ViewBindings.findChildViewById(rootView, id);
      if (mineContent == null) {
        break missingId;
      }

      id = R.id.pager_view;
      FrameLayout pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.style_content;
      FrameLayout styleContent = ViewBindings.findChildViewById(rootView, id);
      if (styleContent == null) {
        break missingId;
      }

      id = R.id.style_pop_container;
      FrameLayout stylePopContainer = ViewBindings.findChildViewById(rootView, id);
      if (stylePopContainer == null) {
        break missingId;
      }

      return new ActivityStyleBinding((RelativeLayout) rootView, bottomBarContainer, mainContainer,
          mainPagerIndicator, makeBtnIndicator, makeHint, makerBtn, makerContent, mineContent,
          pagerView, styleContent, stylePopContainer);
    }
    // This is reached only through a break, so id holds the ID that was not found. getResourceName
    // turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
