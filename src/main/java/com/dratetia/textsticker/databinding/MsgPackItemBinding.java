/*
 * Holds typed references to the four child views of the msg_pack_item layout and its
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind, which can also
 * bind a root inflated elsewhere. bind builds the instance only when every lookup succeeds, and
 * throws otherwise.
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

public final class MsgPackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final TextView msgTitle;

  @NonNull
  public final SimpleDraweeView packTray;

  private MsgPackItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msgContent,
      @NonNull TextView msgTime, @NonNull TextView msgTitle, @NonNull SimpleDraweeView packTray) {
    this.rootView = rootView;
    this.msgContent = msgContent;
    this.msgTime = msgTime;
    this.msgTitle = msgTitle;
    this.packTray = packTray;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgPackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgPackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand, so bind gets the layout root. A
    // true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.msg_pack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgPackItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookups run in the order content, time, title, tray, and id is set before each one. The
    // thrown message therefore names the first missing view in that order.
    missingId: {
      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.msg_title;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.pack_tray;
      SimpleDraweeView packTray = ViewBindings.findChildViewById(rootView, id);
      if (packTray == null) {
        break missingId;
      }

      return new MsgPackItemBinding((ConstraintLayout) rootView, msgContent, msgTime, msgTitle,
          packTray);
    }
    // getResourceName turns the numeric ID into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
