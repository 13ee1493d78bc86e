/*
 * Binds the user header layout, either by inflating it or by taking a root that is already
 * inflated. It looks up each named child view once and keeps it in a public final field, so
 * callers don't search again. Control runs from inflate to bind to the private constructor. bind
 * checks the children in a fixed order and stops at the first one absent, throwing with that
 * view's resource name. The stickersBox field and getRoot both refer to the root view itself, not
 * to a child.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class UserHeaderLayoutUgcBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to ConstraintLayout, so a
   * layout whose top element is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final View border;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView link;

  @NonNull
  public final SimpleDraweeView pgcCustomBg;

  @NonNull
  public final ImageView pgcFlag;

  /**
   * Not a child lookup: bind assigns the root view here, so this is the same object as rootView
   * and changes made through it affect the whole header.
   */
  @NonNull
  public final ConstraintLayout stickersBox;

  @NonNull
  public final TextView tipsFollowing;

  @NonNull
  public final TextView userFollowers;

  @NonNull
  public final TextView userFollowing;

  @NonNull
  public final TextView userName;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private UserHeaderLayoutUgcBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull View border, @NonNull TextView desc,
      @NonNull TextView followText, @NonNull TextView link, @NonNull SimpleDraweeView pgcCustomBg,
      @NonNull ImageView pgcFlag, @NonNull ConstraintLayout stickersBox,
      @NonNull TextView tipsFollowing, @NonNull TextView userFollowers,
      @NonNull TextView userFollowing, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.border = border;
    this.desc = desc;
    this.followText = followText;
    this.link = link;
    this.pgcCustomBg = pgcCustomBg;
    this.pgcFlag = pgcFlag;
    this.stickersBox = stickersBox;
    this.tipsFollowing = tipsFollowing;
    this.userFollowers = userFollowers;
    this.userFollowing = userFollowing;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes get no
   * container to build parameters from; use the three-argument form when the view goes into a
   * known ViewGroup.
   */
  @NonNull
  public static UserHeaderLayoutUgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHeaderLayoutUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.user_header_layout_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected IDs, for instance a recycled list row or a
   * layout inflated elsewhere; it creates no views itself.
   */
  @NonNull
  public static UserHeaderLayoutUgcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it still holds the ID that was not found,
    // which the code after the block turns into a readable name.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.pgc_custom_bg;
      SimpleDraweeView pgcCustomBg = ViewBindings.findChildViewById(rootView, id);
      if (pgcCustomBg == null) {
        break missingId;
      }

      id = R.id.pgc_flag;
      ImageView pgcFlag = ViewBindings.findChildViewById(rootView, id);
      if (pgcFlag == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a wrong root type fails here with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout stickersBox = (ConstraintLayout) rootView;

      id = R.id.tips_following;
      TextView tipsFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tipsFollowing == null) {
        break missingId;
      }

      id = R.id.user_followers;
      TextView userFollowers = ViewBindings.findChildViewById(rootView, id);
      if (userFollowers == null) {
        break missingId;
      }

      id = R.id.user_following;
      TextView userFollowing = ViewBindings.findChildViewById(rootView, id);
      if (userFollowing == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new UserHeaderLayoutUgcBinding((ConstraintLayout) rootView, avatar, border, desc,
          followText, link, pgcCustomBg, pgcFlag, stickersBox, tipsFollowing, userFollowers,
          userFollowing, userName);
    }
    // For example, if user_name is absent, id holds R.id.user_name and the message ends with its
    // full resource name in the form package:id/user_name; the error thrown is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
