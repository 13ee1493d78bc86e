/*
 * Wraps the mine_header_layout, a ConstraintLayout holding an avatar, a user name, pack and
 * sticker counts with their hint texts, an operate button and text, a guideline and a vertical
 * divider. The inflate overloads build the tree and send its root to bind. bind resolves ten
 * children by ID in a fixed order and assembles the holder, taking stickersBox from the root
 * rather than searching for it. An absent child ends binding with a NullPointerException naming
 * the first missing ID, so any layout variant must keep every one of these IDs.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.LineDivider;
import com.dratetia.textsticker.R;

public final class MineHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CardView operateBtn;

  @NonNull
  public final TextView operateText;

  @NonNull
  public final TextView packCount;

  @NonNull
  public final TextView packHint;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final TextView stickerHint;

  @NonNull
  public final ConstraintLayout stickersBox;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LineDivider verticalDivider;

  private MineHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull Guideline guideline, @NonNull CardView operateBtn,
      @NonNull TextView operateText, @NonNull TextView packCount, @NonNull TextView packHint,
      @NonNull TextView stickerCount, @NonNull TextView stickerHint,
      @NonNull ConstraintLayout stickersBox, @NonNull TextView userName,
      @NonNull LineDivider verticalDivider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.guideline = guideline;
    this.operateBtn = operateBtn;
    this.operateText = operateText;
    this.packCount = packCount;
    this.packHint = packHint;
    this.stickerCount = stickerCount;
    this.stickerHint = stickerHint;
    this.stickersBox = stickersBox;
    this.userName = userName;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the layout root. When attachToParent is
    // true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets each failed lookup jump past the constructor call to the shared error path,
    // with id still holding the resource that failed.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is a View too, so it must be present under the root like the visible children
      // or binding fails.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.operate_btn;
      CardView operateBtn = ViewBindings.findChildViewById(rootView, id);
      if (operateBtn == null) {
        break missingId;
      }

      id = R.id.operate_text;
      TextView operateText = ViewBindings.findChildViewById(rootView, id);
      if (operateText == null) {
        break missingId;
      }

      id = R.id.pack_count;
      TextView packCount = ViewBindings.findChildViewById(rootView, id);
      if (packCount == null) {
        break missingId;
      }

      id = R.id.pack_hint;
      TextView packHint = ViewBindings.findChildViewById(rootView, id);
      if (packHint == null) {
        break missingId;
      }

      id = R.id.sticker_count;
      TextView stickerCount = ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      id = R.id.sticker_hint;
      TextView stickerHint = ViewBindings.findChildViewById(rootView, id);
      if (stickerHint == null) {
        break missingId;
      }

      // findChildViewById only looks below the root, so the box whose ID the root carries is taken
      // by casting the root. id still holds sticker_hint here, which is harmless because nothing
      // at this step can break out.
      ConstraintLayout stickersBox = (ConstraintLayout) rootView;

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      // The lookup is generic, so the cast to LineDivider happens at this assignment. A view of a
      // different class under this ID throws ClassCastException, not the missing-view error.
      LineDivider verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for stickersBox, so both fields end up
      // as the same ConstraintLayout.
      return new MineHeaderLayoutBinding((ConstraintLayout) rootView, avatar, guideline, operateBtn,
          operateText, packCount, packHint, stickerCount, stickerHint, stickersBox, userName,
          verticalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
