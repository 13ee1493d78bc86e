/*
 * Holds typed references to the avatar image, its ConstraintLayout container and two text views of
 * the view_top_follow layout. Both inflate methods build the view tree from that layout and pass
 * its root to bind. bind finds each required child by id and either returns a binding holding all
 * of them or throws, naming the first id it could not find. The fields are final and set once, so
 * callers read them directly.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class ViewTopFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ConstraintLayout avatarParent;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView nickname;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is why every field can
   * be non-null.
   */
  private ViewTopFollowBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView avatar,
      @NonNull ConstraintLayout avatarParent, @NonNull TextView follow,
      @NonNull TextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarParent = avatarParent;
    this.follow = follow;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to make layout params for, so the layout_
    // attributes on the layout's root are ignored until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root that bind needs; the parent is still passed so the root gets
    // layout params that suit it.
    View root = inflater.inflate(R.layout.view_top_follow, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopFollowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_parent;
      ConstraintLayout avatarParent = ViewBindings.findChildViewById(rootView, id);
      if (avatarParent == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type fails
      // here with a ClassCastException.
      return new ViewTopFollowBinding((ConstraintLayout) rootView, avatar, avatarParent, follow,
          nickname);
    }
    // Only a break reaches this, so id holds the first id in lookup order whose view was missing;
    // if avatar is found but avatar_parent is not, the message names avatar_parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
