/*
 * Binds the views of the fragment_mine_v3 layout to typed fields, so callers can use them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up twenty-four child views by id in a fixed order and passes them, with the root, to the
 * private constructor. If any lookup fails, bind throws instead of returning a partial object, so
 * every field of a returned instance is non-null. The instance holds no other state, and its
 * fields are final and set only once.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.main.mine.v3.StatusBarSizeView;
import com.bratelio.sticker.widgets.NestedCoordinatorLayoutForMineFragment;

public final class FragmentMineV3Binding implements ViewBinding {
  /**
   * The layout root, kept private and returned only through getRoot. Its declared type is the
   * custom coordinator layout, so bind must receive a root of that class or its cast fails.
   */
  @NonNull
  private final NestedCoordinatorLayoutForMineFragment rootView;

  /**
   * Each public field from here on is a view that bind found below the root by its id. All are
   * final, assigned once in the constructor, and bind never passes null for any of them.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final SimpleDraweeView bg;

  @NonNull
  public final CardView cardAvatar;

  @NonNull
  public final StatusBarSizeView clTopStatus;

  @NonNull
  public final LinearLayout llFollows;

  @NonNull
  public final CardView loginBtn;

  @NonNull
  public final AppCompatTextView numFollowing;

  @NonNull
  public final AppCompatTextView numFollows;

  @NonNull
  public final AppCompatTextView numSticker;

  @NonNull
  public final TextView pinNameTv;

  @NonNull
  public final TextView profile;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final ImageView settingsIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tipsFollowing;

  @NonNull
  public final AppCompatTextView tipsFollows;

  @NonNull
  public final AppCompatTextView tipsSticker;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView userLink;

  @NonNull
  public final AppCompatTextView userLoginTips;

  @NonNull
  public final AppCompatTextView userNickname;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout waGrouop;

  /**
   * Private, so bind is the only way to build an instance; every argument has therefore already
   * been checked for null by the time it arrives here.
   */
  private FragmentMineV3Binding(@NonNull NestedCoordinatorLayoutForMineFragment rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SimpleDraweeView avatar,
      @NonNull SimpleDraweeView bg, @NonNull CardView cardAvatar,
      @NonNull StatusBarSizeView clTopStatus, @NonNull LinearLayout llFollows,
      @NonNull CardView loginBtn, @NonNull AppCompatTextView numFollowing,
      @NonNull AppCompatTextView numFollows, @NonNull AppCompatTextView numSticker,
      @NonNull TextView pinNameTv, @NonNull TextView profile, @NonNull ImageView settings,
      @NonNull ImageView settingsIv, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tipsFollowing, @NonNull AppCompatTextView tipsFollows,
      @NonNull AppCompatTextView tipsSticker, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView userLink, @NonNull AppCompatTextView userLoginTips,
      @NonNull AppCompatTextView userNickname, @NonNull ViewPager2 viewPager,
      @NonNull FrameLayout waGrouop) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.bg = bg;
    this.cardAvatar = cardAvatar;
    this.clTopStatus = clTopStatus;
    this.llFollows = llFollows;
    this.loginBtn = loginBtn;
    this.numFollowing = numFollowing;
    this.numFollows = numFollows;
    this.numSticker = numSticker;
    this.pinNameTv = pinNameTv;
    this.profile = profile;
    this.settings = settings;
    this.settingsIv = settingsIv;
    this.tabLayout = tabLayout;
    this.tipsFollowing = tipsFollowing;
    this.tipsFollows = tipsFollows;
    this.tipsSticker = tipsSticker;
    this.toolbar = toolbar;
    this.userLink = userLink;
    this.userLoginTips = userLoginTips;
    this.userNickname = userNickname;
    this.viewPager = viewPager;
    this.waGrouop = waGrouop;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayoutForMineFragment getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because inflate would otherwise
    // return the parent rather than the layout root. When a parent is given it still supplies
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_mine_v3, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineV3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found, and the code after the block turns that into an error. For example, if app_bar_layout
    // is found but avatar is not, id holds R.id.avatar and the remaining twenty-two lookups are
    // skipped, so the message names avatar.
    missingId: {
      id = R.id.app_bar_layout;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      // It returns null when there is no match or when rootView is not a ViewGroup.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      SimpleDraweeView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.card_avatar;
      CardView cardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatar == null) {
        break missingId;
      }

      id = R.id.cl_top_status;
      StatusBarSizeView clTopStatus = ViewBindings.findChildViewById(rootView, id);
      if (clTopStatus == null) {
        break missingId;
      }

      id = R.id.ll_follows;
      LinearLayout llFollows = ViewBindings.findChildViewById(rootView, id);
      if (llFollows == null) {
        break missingId;
      }

      id = R.id.login_btn;
      CardView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.num_following;
      AppCompatTextView numFollowing = ViewBindings.findChildViewById(rootView, id);
      if (numFollowing == null) {
        break missingId;
      }

      id = R.id.num_follows;
      AppCompatTextView numFollows = ViewBindings.findChildViewById(rootView, id);
      if (numFollows == null) {
        break missingId;
      }

      id = R.id.num_sticker;
      AppCompatTextView numSticker = ViewBindings.findChildViewById(rootView, id);
      if (numSticker == null) {
        break missingId;
      }

      id = R.id.pin_name_tv;
      TextView pinNameTv = ViewBindings.findChildViewById(rootView, id);
      if (pinNameTv == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_iv;
      ImageView settingsIv = ViewBindings.findChildViewById(rootView, id);
      if (settingsIv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tips_following;
      AppCompatTextView tipsFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tipsFollowing == null) {
        break missingId;
      }

      id = R.id.tips_follows;
      AppCompatTextView tipsFollows = ViewBindings.findChildViewById(rootView, id);
      if (tipsFollows == null) {
        break missingId;
      }

      id = R.id.tips_sticker;
      AppCompatTextView tipsSticker = ViewBindings.findChildViewById(rootView, id);
      if (tipsSticker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_link;
      AppCompatTextView userLink = ViewBindings.findChildViewById(rootView, id);
      if (userLink == null) {
        break missingId;
      }

      id = R.id.user_login_tips;
      AppCompatTextView userLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (userLoginTips == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      AppCompatTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.wa_grouop;
      FrameLayout waGrouop = ViewBindings.findChildViewById(rootView, id);
      if (waGrouop == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The cast throws ClassCastException if
      // the root is not a NestedCoordinatorLayoutForMineFragment.
      return new FragmentMineV3Binding((NestedCoordinatorLayoutForMineFragment) rootView,
          appBarLayout, avatar, bg, cardAvatar, clTopStatus, llFollows, loginBtn, numFollowing,
          numFollows, numSticker, pinNameTv, profile, settings, settingsIv, tabLayout, tipsFollowing,
          tipsFollows, tipsSticker, toolbar, userLink, userLoginTips, userNickname, viewPager,
          waGrouop);
    }
    // getResourceName gives the full resource name in package:type/entry form, so the message
    // shows a readable name instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the rule that a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
