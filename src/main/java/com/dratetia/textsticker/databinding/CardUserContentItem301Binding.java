/*
 * Binds card_user_content_item_301, a LinearLayout holding a SimpleDraweeView and a TextView, to
 * final fields. inflate builds the item and passes its root to bind. bind resolves user_avatar and
 * then user_name, and constructs the binding only when both exist.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class CardUserContentItem301Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This must be a SimpleDraweeView or a subclass, since bind assigns the lookup result to this
   * type.
   */
  @NonNull
  public final SimpleDraweeView userAvatar;

  @NonNull
  public final TextView userName;

  private CardUserContentItem301Binding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView userAvatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUserContentItem301Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUserContentItem301Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this step. Whether the item is added
    // to it depends on attachToParent.
    View root = inflater.inflate(R.layout.card_user_content_item_301, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUserContentItem301Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If user_avatar is absent, the break happens with id equal to R.id.user_avatar and user_name
    // is not searched. If only user_name is absent, the message names user_name.
    missingId: {
      id = R.id.user_avatar;
      SimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new CardUserContentItem301Binding((LinearLayout) rootView, userAvatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
