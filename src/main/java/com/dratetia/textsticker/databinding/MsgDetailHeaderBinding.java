/*
 * Wraps the msg_detail_header layout: a FrameLayout root holding a title, a description, a failure
 * cover and two ViewStubs, one for a pack item and one for a sticker item. inflate builds the tree
 * and passes its root to bind. bind finds all five children by ID and throws a
 * NullPointerException naming the first absent one. The stubs are returned as stubs, so their
 * contents do not exist until a caller inflates them.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class MsgDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout failedCover;

  @NonNull
  public final TextView msgDesc;

  @NonNull
  public final TextView msgTitle;

  /**
   * Points at the stub itself. After its inflate() the stub leaves the view tree, so the inflated
   * content must be taken from the value that call returns, not from this field.
   */
  @NonNull
  public final ViewStub packItem;

  @NonNull
  public final ViewStub stickerItem;

  private MsgDetailHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout failedCover, @NonNull TextView msgDesc, @NonNull TextView msgTitle,
      @NonNull ViewStub packItem, @NonNull ViewStub stickerItem) {
    this.rootView = rootView;
    this.failedCover = failedCover;
    this.msgDesc = msgDesc;
    this.msgTitle = msgTitle;
    this.packItem = packItem;
    this.stickerItem = stickerItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view as the layout root for bind. With
    // attachToParent true, the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.msg_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgDetailHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.failed_cover;
      FrameLayout failedCover = ViewBindings.findChildViewById(rootView, id);
      if (failedCover == null) {
        break missingId;
      }

      id = R.id.msg_desc;
      TextView msgDesc = ViewBindings.findChildViewById(rootView, id);
      if (msgDesc == null) {
        break missingId;
      }

      id = R.id.msg_title;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      // Binding has to run while both stubs are still in the tree, because an inflated stub is
      // removed and this lookup can then find nothing.
      id = R.id.pack_item;
      ViewStub packItem = ViewBindings.findChildViewById(rootView, id);
      if (packItem == null) {
        break missingId;
      }

      id = R.id.sticker_item;
      ViewStub stickerItem = ViewBindings.findChildViewById(rootView, id);
      if (stickerItem == null) {
        break missingId;
      }

      return new MsgDetailHeaderBinding((FrameLayout) rootView, failedCover, msgDesc, msgTitle,
          packItem, stickerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
