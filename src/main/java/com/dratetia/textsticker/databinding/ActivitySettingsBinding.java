/*
 * Binds the activity_settings layout, a LinearLayout root with twenty-nine required descendants,
 * and hands out typed fields for each. inflate creates the tree detached, optionally adds it to a
 * parent, then calls bind. bind looks up the ids one by one in the order they are written, keeping
 * the current id in a local variable so that the first one not found can be reported. If all are
 * present, the constructor stores them in final fields. Otherwise a NullPointerException carries
 * the resource name of the missing id, and no binding is returned.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.main.mine.activity.MineSettingsItemView;
import com.bratelio.sticker.widgets.CommonTitleView;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Unlike the other entries, the root is not also stored as a public field; callers reach it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final CardView avatarCard;

  /**
   * Declared as plain View, so any view class with this id is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View bgNotiLeft;

  @NonNull
  public final TextView btEraseUserData;

  @NonNull
  public final MineSettingsItemView cmp;

  @NonNull
  public final CommonTitleView commonTitle;

  @NonNull
  public final AppCompatTextView edit;

  @NonNull
  public final MineSettingsItemView feedback;

  /**
   * A ConstraintLayout Group, typically used to switch the visibility of its referenced views
   * together; it is bound like any other view.
   */
  @NonNull
  public final Group groupLoginTips;

  @NonNull
  public final Group groupNotLoginTips;

  @NonNull
  public final AppCompatImageView icNoti;

  /**
   * Typed as View, like bgNotiLeft and placeholder, so only the id has to match.
   */
  @NonNull
  public final View itemNoti;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final View placeholder;

  @NonNull
  public final MineSettingsItemView privacy;

  @NonNull
  public final MineSettingsItemView rate;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout settingNoticArea;

  @NonNull
  public final MineSettingsItemView settingsDiscord;

  @NonNull
  public final ConstraintLayout settingsLoginArea;

  @NonNull
  public final MineSettingsItemView settingsShareApp;

  @NonNull
  public final SwitchCompat switchNoti;

  @NonNull
  public final AppCompatTextView tipsLogin1;

  @NonNull
  public final AppCompatTextView tipsLogin2;

  @NonNull
  public final AppCompatTextView tipsNoti;

  @NonNull
  public final AppCompatTextView tipsNoti2;

  @NonNull
  public final AppCompatButton tipsSignOut;

  @NonNull
  public final MineSettingsItemView tos;

  @NonNull
  public final MineSettingsItemView version;

  /**
   * Thirty arguments, the root plus one per bound descendant; bind passes them in the same order
   * as the fields are declared.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull CardView avatarCard, @NonNull View bgNotiLeft,
      @NonNull TextView btEraseUserData, @NonNull MineSettingsItemView cmp,
      @NonNull CommonTitleView commonTitle, @NonNull AppCompatTextView edit,
      @NonNull MineSettingsItemView feedback, @NonNull Group groupLoginTips,
      @NonNull Group groupNotLoginTips, @NonNull AppCompatImageView icNoti, @NonNull View itemNoti,
      @NonNull AppCompatTextView nickname, @NonNull View placeholder,
      @NonNull MineSettingsItemView privacy, @NonNull MineSettingsItemView rate,
      @NonNull NestedScrollView scrollContainer, @NonNull ConstraintLayout settingNoticArea,
      @NonNull MineSettingsItemView settingsDiscord, @NonNull ConstraintLayout settingsLoginArea,
      @NonNull MineSettingsItemView settingsShareApp, @NonNull SwitchCompat switchNoti,
      @NonNull AppCompatTextView tipsLogin1, @NonNull AppCompatTextView tipsLogin2,
      @NonNull AppCompatTextView tipsNoti, @NonNull AppCompatTextView tipsNoti2,
      @NonNull AppCompatButton tipsSignOut, @NonNull MineSettingsItemView tos,
      @NonNull MineSettingsItemView version) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarCard = avatarCard;
    this.bgNotiLeft = bgNotiLeft;
    this.btEraseUserData = btEraseUserData;
    this.cmp = cmp;
    this.commonTitle = commonTitle;
    this.edit = edit;
    this.feedback = feedback;
    this.groupLoginTips = groupLoginTips;
    this.groupNotLoginTips = groupNotLoginTips;
    this.icNoti = icNoti;
    this.itemNoti = itemNoti;
    this.nickname = nickname;
    this.placeholder = placeholder;
    this.privacy = privacy;
    this.rate = rate;
    this.scrollContainer = scrollContainer;
    this.settingNoticArea = settingNoticArea;
    this.settingsDiscord = settingsDiscord;
    this.settingsLoginArea = settingsLoginArea;
    this.settingsShareApp = settingsShareApp;
    this.switchNoti = switchNoti;
    this.tipsLogin1 = tipsLogin1;
    this.tipsLogin2 = tipsLogin2;
    this.tipsNoti = tipsNoti;
    this.tipsNoti2 = tipsNoti2;
    this.tipsSignOut = tipsSignOut;
    this.tos = tos;
    this.version = version;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so root layout_* attributes are not applied
    // and the view starts unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind, not the parent;
    // the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When the flag is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it holds the id that failed, so the error message
    // reports the first missing view in lookup order.
    int id;
    // Each null check breaks out of this labeled block to the throw below; the block's only other
    // exit is the final return.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's descendants and returns null when none has the id;
      // the result is cast to SimpleDraweeView on assignment, so a view with a matching id but
      // another class throws ClassCastException instead.
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_card;
      CardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      id = R.id.bg_noti_left;
      View bgNotiLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgNotiLeft == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the snake_case ids around it, and the field keeps
      // that same name.
      id = R.id.btEraseUserData;
      TextView btEraseUserData = ViewBindings.findChildViewById(rootView, id);
      if (btEraseUserData == null) {
        break missingId;
      }

      id = R.id.cmp;
      MineSettingsItemView cmp = ViewBindings.findChildViewById(rootView, id);
      if (cmp == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitleView commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.edit;
      AppCompatTextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.feedback;
      MineSettingsItemView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.group_login_tips;
      // Groups are found by id like ordinary views, so a Group missing from the layout stops
      // binding just as a missing widget does.
      Group groupLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (groupLoginTips == null) {
        break missingId;
      }

      id = R.id.group_not_login_tips;
      Group groupNotLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (groupNotLoginTips == null) {
        break missingId;
      }

      id = R.id.ic_noti;
      AppCompatImageView icNoti = ViewBindings.findChildViewById(rootView, id);
      if (icNoti == null) {
        break missingId;
      }

      id = R.id.item_noti;
      View itemNoti = ViewBindings.findChildViewById(rootView, id);
      if (itemNoti == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.privacy;
      MineSettingsItemView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.rate;
      MineSettingsItemView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.setting_notic_area;
      ConstraintLayout settingNoticArea = ViewBindings.findChildViewById(rootView, id);
      if (settingNoticArea == null) {
        break missingId;
      }

      id = R.id.settings_discord;
      MineSettingsItemView settingsDiscord = ViewBindings.findChildViewById(rootView, id);
      if (settingsDiscord == null) {
        break missingId;
      }

      id = R.id.settings_login_area;
      ConstraintLayout settingsLoginArea = ViewBindings.findChildViewById(rootView, id);
      if (settingsLoginArea == null) {
        break missingId;
      }

      id = R.id.settings_share_app;
      MineSettingsItemView settingsShareApp = ViewBindings.findChildViewById(rootView, id);
      if (settingsShareApp == null) {
        break missingId;
      }

      id = R.id.switch_noti;
      // Example: if avatar through settings_share_app are all found but switch_noti is not, id
      // holds R.id.switch_noti when the break runs, and tips_login1 through version are never
      // looked up.
      SwitchCompat switchNoti = ViewBindings.findChildViewById(rootView, id);
      if (switchNoti == null) {
        break missingId;
      }

      id = R.id.tips_login1;
      AppCompatTextView tipsLogin1 = ViewBindings.findChildViewById(rootView, id);
      if (tipsLogin1 == null) {
        break missingId;
      }

      id = R.id.tips_login2;
      AppCompatTextView tipsLogin2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsLogin2 == null) {
        break missingId;
      }

      id = R.id.tips_noti;
      AppCompatTextView tipsNoti = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoti == null) {
        break missingId;
      }

      id = R.id.tips_noti2;
      AppCompatTextView tipsNoti2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsNoti2 == null) {
        break missingId;
      }

      id = R.id.tips_sign_out;
      AppCompatButton tipsSignOut = ViewBindings.findChildViewById(rootView, id);
      if (tipsSignOut == null) {
        break missingId;
      }

      id = R.id.tos;
      MineSettingsItemView tos = ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }

      id = R.id.version;
      MineSettingsItemView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root is cast only here; a root that is not a LinearLayout throws ClassCastException
      // after all twenty-nine lookups have already succeeded.
      return new ActivitySettingsBinding((LinearLayout) rootView, avatar, avatarCard, bgNotiLeft,
          btEraseUserData, cmp, commonTitle, edit, feedback, groupLoginTips, groupNotLoginTips,
          icNoti, itemNoti, nickname, placeholder, privacy, rate, scrollContainer,
          settingNoticArea, settingsDiscord, settingsLoginArea, settingsShareApp, switchNoti,
          tipsLogin1, tipsLogin2, tipsNoti, tipsNoti2, tipsSignOut, tos, version);
    }
    // Resolves the numeric id to its package:type/name form, so the exception reads like "Missing
    // required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
