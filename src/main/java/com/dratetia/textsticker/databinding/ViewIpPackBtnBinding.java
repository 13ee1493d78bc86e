/*
 * Binds a pack button layout whose root is a CardView holding a background FrameLayout, an ad
 * label text and a title. bind checks ad_logo, then bg, then ip_pack_title, and throws with the
 * resource name of the first one absent. ipPackBtn is the root itself, so it and getRoot return
 * one object.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ViewIpPackBtnBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView adLogo;

  @NonNull
  public final FrameLayout bg;

  /**
   * Same object as rootView, so setting a click listener or visibility here acts on the whole
   * button.
   */
  @NonNull
  public final CardView ipPackBtn;

  @NonNull
  public final TextView ipPackTitle;

  private ViewIpPackBtnBinding(@NonNull CardView rootView, @NonNull AppCompatTextView adLogo,
      @NonNull FrameLayout bg, @NonNull CardView ipPackBtn, @NonNull TextView ipPackTitle) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.bg = bg;
    this.ipPackBtn = ipPackBtn;
    this.ipPackTitle = ipPackTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIpPackBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIpPackBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ip_pack_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIpPackBtnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched, so a break leaves the failing ID for the message
    // below.
    missingId: {
      id = R.id.ad_logo;
      AppCompatTextView adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.bg;
      FrameLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The cast happens between lookups, so a root that is not a CardView throws
      // ClassCastException here, before ip_pack_title is checked.
      CardView ipPackBtn = (CardView) rootView;

      id = R.id.ip_pack_title;
      TextView ipPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (ipPackTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as ipPackBtn.
      return new ViewIpPackBtnBinding((CardView) rootView, adLogo, bg, ipPackBtn, ipPackTitle);
    }
    // For example, if bg is present but ip_pack_title is not, id equals R.id.ip_pack_title and
    // that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
