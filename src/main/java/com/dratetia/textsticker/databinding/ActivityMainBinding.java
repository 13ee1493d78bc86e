/*
 * Gives typed access to the views of the main activity layout, so callers use fields instead of
 * looking each view up by id. The inflate methods build the tree from R.layout.activity_main and
 * pass its root to bind. bind finds each required child by id in a fixed order, then either builds
 * the binding or throws for the first view that is absent. Fields are final and set only through
 * the private constructor, so a binding always points to the views present when bind ran. The root
 * must be a RelativeLayout, and it is reachable both through getRoot and through mainContainer.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.MainPagerIndicator;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree; it stays private and is exposed through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is set once from a lookup in bind and is never null in a
   * built binding, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final FrameLayout animateContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout bottomBarContainer;

  @NonNull
  public final FrameLayout chatContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout exploreContent;

  @NonNull
  public final FrameLayout groupContent;

  @NonNull
  public final FrameLayout hoverCardContainer;

  @NonNull
  public final FrameLayout hoverCardFragment;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here instead of
   * searching for a child with this id.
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
  public final FrameLayout msgContent;

  @NonNull
  public final FrameLayout packEditContent;

  @NonNull
  public final FrameLayout packListContent;

  @NonNull
  public final FrameLayout pagerView;

  @NonNull
  public final FrameLayout personalContent;

  @NonNull
  public final FrameLayout popCardFragment;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final TextView searchHintText;

  @NonNull
  public final FrameLayout shrinkNavigationContainer;

  @NonNull
  public final FrameLayout statusContent;

  @NonNull
  public final FrameLayout stylePopContainer;

  @NonNull
  public final FrameLayout textContent;

  @NonNull
  public final ImageView titleBarAd;

  @NonNull
  public final FrameLayout titleBarAdContainer;

  @NonNull
  public final CardView titleBarAdFlag;

  @NonNull
  public final ImageView titleBarMenu;

  @NonNull
  public final ImageView titleBarTenor;

  @NonNull
  public final TextView titleBarTitle;

  /**
   * Private, so bind (called directly or through inflate) is the only way to get a binding, and
   * every argument has passed its null check before it is stored.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout animateContent, @NonNull AppBarLayout appBarLayout,
      @NonNull RelativeLayout bottomBarContainer, @NonNull FrameLayout chatContent,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout exploreContent, @NonNull FrameLayout groupContent,
      @NonNull FrameLayout hoverCardContainer, @NonNull FrameLayout hoverCardFragment,
      @NonNull RelativeLayout mainContainer, @NonNull MainPagerIndicator mainPagerIndicator,
      @NonNull FrameLayout makeBtnIndicator, @NonNull ImageView makeHint, @NonNull CardView makerBtn,
      @NonNull FrameLayout makerContent, @NonNull FrameLayout mineContent,
      @NonNull FrameLayout msgContent, @NonNull FrameLayout packEditContent,
      @NonNull FrameLayout packListContent, @NonNull FrameLayout pagerView,
      @NonNull FrameLayout personalContent, @NonNull FrameLayout popCardFragment,
      @NonNull CardView searchBar, @NonNull TextView searchHintText,
      @NonNull FrameLayout shrinkNavigationContainer, @NonNull FrameLayout statusContent,
      @NonNull FrameLayout stylePopContainer, @NonNull FrameLayout textContent,
      @NonNull ImageView titleBarAd, @NonNull FrameLayout titleBarAdContainer,
      @NonNull CardView titleBarAdFlag, @NonNull ImageView titleBarMenu,
      @NonNull ImageView titleBarTenor, @NonNull TextView titleBarTitle) {
    // Each argument is stored as given and no lookup happens after construction, so the fields
    // keep pointing to these views even if the hierarchy changes later.
    this.rootView = rootView;
    this.animateContent = animateContent;
    this.appBarLayout = appBarLayout;
    this.bottomBarContainer = bottomBarContainer;
    this.chatContent = chatContent;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.exploreContent = exploreContent;
    this.groupContent = groupContent;
    this.hoverCardContainer = hoverCardContainer;
    this.hoverCardFragment = hoverCardFragment;
    this.mainContainer = mainContainer;
    this.mainPagerIndicator = mainPagerIndicator;
    this.makeBtnIndicator = makeBtnIndicator;
    this.makeHint = makeHint;
    this.makerBtn = makerBtn;
    this.makerContent = makerContent;
    this.mineContent = mineContent;
    this.msgContent = msgContent;
    this.packEditContent = packEditContent;
    this.packListContent = packListContent;
    this.pagerView = pagerView;
    this.personalContent = personalContent;
    this.popCardFragment = popCardFragment;
    this.searchBar = searchBar;
    this.searchHintText = searchHintText;
    this.shrinkNavigationContainer = shrinkNavigationContainer;
    this.statusContent = statusContent;
    this.stylePopContainer = stylePopContainer;
    this.textContent = textContent;
    this.titleBarAd = titleBarAd;
    this.titleBarAdContainer = titleBarAdContainer;
    this.titleBarAdFlag = titleBarAdFlag;
    this.titleBarMenu = titleBarMenu;
    this.titleBarTenor = titleBarTenor;
    this.titleBarTitle = titleBarTitle;
  }

  /**
   * Returns the view handed to bind; for a binding made by inflate, that is the freshly inflated
   * root, attached to a parent only when attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so LayoutInflater creates no LayoutParams for the root
   * from its layout attributes; the caller must place the root itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is the view bind expects. Passing parent still lets LayoutInflater build
    // LayoutParams suited to it, and addView then uses them. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child fails only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up 33 children by id and uses the root itself as a 34th view. It returns a binding only
   * when all of them are present, and otherwise throws NullPointerException naming the first
   * missing id.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be named in the exception.
    int id;
    // The labeled block serves as the single failure exit: each failed lookup breaks out, skipping
    // the remaining lookups and the return. Only the first missing view in this order is reported;
    // for example, if both chat_content and title_bar_title are absent, the message names
    // chat_content.
    missingId: {
      id = R.id.animate_content;
      // The result is assigned to the variable's declared class, so a view with this id but an
      // incompatible class fails here with ClassCastException, not the missing-view error.
      FrameLayout animateContent = ViewBindings.findChildViewById(rootView, id);
      if (animateContent == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar_container;
      RelativeLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.chat_content;
      FrameLayout chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.explore_content;
      FrameLayout exploreContent = ViewBindings.findChildViewById(rootView, id);
      if (exploreContent == null) {
        break missingId;
      }

      id = R.id.group_content;
      FrameLayout groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.hover_card_container;
      FrameLayout hoverCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoverCardContainer == null) {
        break missingId;
      }

      id = R.id.hover_card_fragment;
      FrameLayout hoverCardFragment = ViewBindings.findChildViewById(rootView, id);
      if (hoverCardFragment == null) {
        break missingId;
      }

      // Uses the root itself, with no lookup and no null check. If rootView is not a
      // RelativeLayout, this cast throws ClassCastException, but only after the nine lookups above
      // have succeeded.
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

      id = R.id.msg_content;
      FrameLayout msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.pack_edit_content;
      FrameLayout packEditContent = ViewBindings.findChildViewById(rootView, id);
      if (packEditContent == null) {
        break missingId;
      }

      id = R.id.pack_list_content;
      FrameLayout packListContent = ViewBindings.findChildViewById(rootView, id);
      if (packListContent == null) {
        break missingId;
      }

      id = R.id.pager_view;
      FrameLayout pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.personal_content;
      FrameLayout personalContent = ViewBindings.findChildViewById(rootView, id);
      if (personalContent == null) {
        break missingId;
      }

      id = R.id.pop_card_fragment;
      FrameLayout popCardFragment = ViewBindings.findChildViewById(rootView, id);
      if (popCardFragment == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_hint_text;
      TextView searchHintText = ViewBindings.findChildViewById(rootView, id);
      if (searchHintText == null) {
        break missingId;
      }

      id = R.id.shrink_navigation_container;
      FrameLayout shrinkNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (shrinkNavigationContainer == null) {
        break missingId;
      }

      id = R.id.status_content;
      FrameLayout statusContent = ViewBindings.findChildViewById(rootView, id);
      if (statusContent == null) {
        break missingId;
      }

      id = R.id.style_pop_container;
      FrameLayout stylePopContainer = ViewBindings.findChildViewById(rootView, id);
      if (stylePopContainer == null) {
        break missingId;
      }

      id = R.id.text_content;
      FrameLayout textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.title_bar_ad;
      ImageView titleBarAd = ViewBindings.findChildViewById(rootView, id);
      if (titleBarAd == null) {
        break missingId;
      }

      id = R.id.title_bar_ad_container;
      FrameLayout titleBarAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarAdContainer == null) {
        break missingId;
      }

      id = R.id.title_bar_ad_flag;
      CardView titleBarAdFlag = ViewBindings.findChildViewById(rootView, id);
      if (titleBarAdFlag == null) {
        break missingId;
      }

      id = R.id.title_bar_menu;
      ImageView titleBarMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleBarMenu == null) {
        break missingId;
      }

      id = R.id.title_bar_tenor;
      ImageView titleBarTenor = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTenor == null) {
        break missingId;
      }

      id = R.id.title_bar_title;
      TextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitle == null) {
        break missingId;
      }

      // Reached only when all 33 lookups found a view; rootView is passed twice, as the root and
      // as mainContainer. Arguments must follow the constructor's parameter order, because many
      // neighbours are FrameLayouts and a swap would still compile while storing views in the
      // wrong fields.
      return new ActivityMainBinding((RelativeLayout) rootView, animateContent, appBarLayout,
          bottomBarContainer, chatContent, collapsingToolbarLayout, exploreContent, groupContent,
          hoverCardContainer, hoverCardFragment, mainContainer, mainPagerIndicator, makeBtnIndicator,
          makeHint, makerBtn, makerContent, mineContent, msgContent, packEditContent, packListContent,
          pagerView, personalContent, popCardFragment, searchBar, searchHintText,
          shrinkNavigationContainer, statusContent, stylePopContainer, textContent, titleBarAd,
          titleBarAdContainer, titleBarAdFlag, titleBarMenu, titleBarTenor, titleBarTitle);
    }
    // Converts the numeric id into its full resource name for the message, for example
    // "com.dratetia.textsticker:id/chat_content".
    String missingId = rootView.getResources().getResourceName(id);
    // Since the failure is a NullPointerException, code catching other exception types will not
    // intercept it; the message is the fixed prefix followed by the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
