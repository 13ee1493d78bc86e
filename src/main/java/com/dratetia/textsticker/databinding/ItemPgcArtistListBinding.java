/*
 * Holds typed references to the views of the item_pgc_artist_list layout, so callers can fill them
 * without finding each view by id. The inflate overloads create the tree and pass its root to
 * bind, which looks up ten children by id in order and throws, naming the id, at the first one
 * missing. The root is also exposed as the public field root, taken from rootView itself rather
 * than from a lookup. getRoot and root therefore return the same object.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CircleAvatarView;

public final class ItemPgcArtistListBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleAvatarView avatar;

  @NonNull
  public final View bgAvatar;

  @NonNull
  public final View bgItem;

  @NonNull
  public final SimpleDraweeView bgTop;

  @NonNull
  public final TextView desc;

  @NonNull
  public final AppCompatTextView fans;

  @NonNull
  public final AppCompatTextView follow;

  @NonNull
  public final AppCompatTextView nickname;

  @NonNull
  public final LinearLayout packParent;

  @NonNull
  public final View placeholder;

  /**
   * Public alias of the root view; bind fills it by casting rootView, not by searching.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Reached only from bind, after all ten lookups have returned views.
   */
  private ItemPgcArtistListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleAvatarView avatar, @NonNull View bgAvatar, @NonNull View bgItem,
      @NonNull SimpleDraweeView bgTop, @NonNull TextView desc, @NonNull AppCompatTextView fans,
      @NonNull AppCompatTextView follow, @NonNull AppCompatTextView nickname,
      @NonNull LinearLayout packParent, @NonNull View placeholder,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bgAvatar = bgAvatar;
    this.bgItem = bgItem;
    this.bgTop = bgTop;
    this.desc = desc;
    this.fans = fans;
    this.follow = follow;
    this.nickname = nickname;
    this.packParent = packParent;
    this.placeholder = placeholder;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPgcArtistListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's own layout_ attributes are not applied until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPgcArtistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false yields layout parameters suited to that parent
    // while still returning the inflated root.
    View root = inflater.inflate(R.layout.item_pgc_artist_list, parent, false);
    // parent must not be null when this flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPgcArtistListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress; a break carries that value to the throw below.
    missingId: {
      id = R.id.avatar;
      // Returns null when no view under rootView has this id; the null check turns that into a
      // break.
      CircleAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg_avatar;
      View bgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bgAvatar == null) {
        break missingId;
      }

      id = R.id.bg_item;
      View bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.bg_top;
      SimpleDraweeView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fans;
      AppCompatTextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.follow;
      AppCompatTextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.nickname;
      AppCompatTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.pack_parent;
      LinearLayout packParent = ViewBindings.findChildViewById(rootView, id);
      if (packParent == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The root is not looked up, since the search covers only views under rootView; the cast
      // fails with ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The same rootView is passed twice, once as the private root and once as the public root
      // field.
      return new ItemPgcArtistListBinding((ConstraintLayout) rootView, avatar, bgAvatar, bgItem,
          bgTop, desc, fans, follow, nickname, packParent, placeholder, root);
    }
    // The message uses the resource name of the first id that was missing, not a list of all
    // missing ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
