/*
 * Gives typed access to an inflated pack_operate_share_layout: five image buttons, a title text
 * view, and the root LinearLayout, which doubles as shareOperateContent. Inflation goes through
 * the three-argument inflate, which hands the root to bind. bind resolves the six children one at
 * a time in a fixed order and stops at the first one absent, throwing NullPointerException with
 * that id's resource name. A successful bind yields a holder whose fields are all non-null.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class PackOperateShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fbBtn;

  @NonNull
  public final ImageView insBtn;

  @NonNull
  public final ImageView insStoryBtn;

  @NonNull
  public final ImageView otherBtn;

  @NonNull
  public final LinearLayout shareOperateContent;

  /**
   * Bound from R.id.star_layout_title in this layout, the same id name that
   * PackOperateStarLayoutBinding binds to its own title.
   */
  @NonNull
  public final TextView starLayoutTitle;

  @NonNull
  public final ImageView waShareBtn;

  private PackOperateShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView fbBtn,
      @NonNull ImageView insBtn, @NonNull ImageView insStoryBtn, @NonNull ImageView otherBtn,
      @NonNull LinearLayout shareOperateContent, @NonNull TextView starLayoutTitle,
      @NonNull ImageView waShareBtn) {
    this.rootView = rootView;
    this.fbBtn = fbBtn;
    this.insBtn = insBtn;
    this.insStoryBtn = insStoryBtn;
    this.otherBtn = otherBtn;
    this.shareOperateContent = shareOperateContent;
    this.starLayoutTitle = starLayoutTitle;
    this.waShareBtn = waShareBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackOperateShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackOperateShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent. Attaching is then done by
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pack_operate_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackOperateShareLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.fb_btn;
      ImageView fbBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbBtn == null) {
        break missingId;
      }

      id = R.id.ins_btn;
      ImageView insBtn = ViewBindings.findChildViewById(rootView, id);
      if (insBtn == null) {
        break missingId;
      }

      id = R.id.ins_story_btn;
      ImageView insStoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (insStoryBtn == null) {
        break missingId;
      }

      id = R.id.other_btn;
      ImageView otherBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherBtn == null) {
        break missingId;
      }

      // The root is reused by cast rather than looked up, so it never triggers the missing-id
      // path. A root that is not a LinearLayout throws ClassCastException, and only after fb_btn
      // through other_btn were found.
      LinearLayout shareOperateContent = (LinearLayout) rootView;

      id = R.id.star_layout_title;
      TextView starLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (starLayoutTitle == null) {
        break missingId;
      }

      id = R.id.wa_share_btn;
      ImageView waShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (waShareBtn == null) {
        break missingId;
      }

      return new PackOperateShareLayoutBinding((LinearLayout) rootView, fbBtn, insBtn, insStoryBtn,
          otherBtn, shareOperateContent, starLayoutTitle, waShareBtn);
    }
    // id holds whichever lookup broke out. For instance, a layout lacking other_btn, after fb_btn,
    // ins_btn and ins_story_btn were found, reports the package:id/other_btn resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
