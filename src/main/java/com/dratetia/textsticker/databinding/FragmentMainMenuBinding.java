/*
 * Inflates the fragment_main_menu layout and keeps typed references to its FrameLayout root and
 * thirteen child views: twelve are TextViews, one is a LineDivider and one is an ImageView. A
 * binding comes from inflate or bind. bind finds all thirteen ids in a fixed order, then calls the
 * private constructor. If any id is absent, bind throws, naming the first missing one. The
 * instance holds nothing but these final references.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.LineDivider;
import com.dratetia.textsticker.R;

public final class FragmentMainMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type from View to
   * FrameLayout, so callers get the layout type without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btEraseUserData;

  @NonNull
  public final TextView menuAbout;

  @NonNull
  public final TextView menuAd;

  @NonNull
  public final TextView menuCmp;

  @NonNull
  public final LineDivider menuCmpLine;


  @NonNull
  public final TextView menuDeleteAccount;

  @NonNull
  public final TextView menuDiscord;


  @NonNull
  public final TextView menuFeedback;

  @NonNull
  public final TextView menuPp;

  @NonNull
  public final TextView menuRate;

  @NonNull
  public final TextView menuShareApp;

  @NonNull
  public final TextView menuTos;


  @NonNull
  public final ImageView superEntry;

  private FragmentMainMenuBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btEraseUserData, @NonNull TextView menuAbout,
      @NonNull TextView menuAd, @NonNull TextView menuCmp,
      @NonNull LineDivider menuCmpLine,
      @NonNull TextView menuDeleteAccount, @NonNull TextView menuDiscord,
      @NonNull TextView menuFeedback, @NonNull TextView menuPp,
      @NonNull TextView menuRate, @NonNull TextView menuShareApp, @NonNull TextView menuTos,
      @NonNull ImageView superEntry) {
    this.rootView = rootView;
    this.btEraseUserData = btEraseUserData;
    this.menuAbout = menuAbout;
    this.menuAd = menuAd;
    this.menuCmp = menuCmp;
    this.menuCmpLine = menuCmpLine;
    this.menuDeleteAccount = menuDeleteAccount;
    this.menuDiscord = menuDiscord;
    this.menuFeedback = menuFeedback;
    this.menuPp = menuPp;
    this.menuRate = menuRate;
    this.menuShareApp = menuShareApp;
    this.menuTos = menuTos;
    this.superEntry = superEntry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root has no container and no layout params from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind gets the layout's own root. The
    // parent still shapes the layout params, and addView attaches the root only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The block holds thirteen lookups in the order the fields are declared. Each null breaks out
    // with id still set to that lookup. Example: if menu_cmp_line is absent, the five earlier
    // lookups have already succeeded, id equals R.id.menu_cmp_line, and menu_delete_account and
    // the rest are never searched.
    missingId: {
      id = R.id.btEraseUserData;
      TextView btEraseUserData = ViewBindings.findChildViewById(rootView, id);
      if (btEraseUserData == null) {
        break missingId;
      }

      id = R.id.menu_about;
      TextView menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menu_ad;
      TextView menuAd = ViewBindings.findChildViewById(rootView, id);
      if (menuAd == null) {
        break missingId;
      }

      id = R.id.menu_cmp;
      TextView menuCmp = ViewBindings.findChildViewById(rootView, id);
      if (menuCmp == null) {
        break missingId;
      }

      id = R.id.menu_cmp_line;
      LineDivider menuCmpLine = ViewBindings.findChildViewById(rootView, id);
      if (menuCmpLine == null) {
        break missingId;
      }

      id = R.id.menu_delete_account;
      TextView menuDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (menuDeleteAccount == null) {
        break missingId;
      }

      id = R.id.menu_discord;
      TextView menuDiscord = ViewBindings.findChildViewById(rootView, id);
      if (menuDiscord == null) {
        break missingId;
      }

      id = R.id.menu_feedback;
      TextView menuFeedback = ViewBindings.findChildViewById(rootView, id);
      if (menuFeedback == null) {
        break missingId;
      }

      id = R.id.menu_pp;
      TextView menuPp = ViewBindings.findChildViewById(rootView, id);
      if (menuPp == null) {
        break missingId;
      }

      id = R.id.menu_rate;
      TextView menuRate = ViewBindings.findChildViewById(rootView, id);
      if (menuRate == null) {
        break missingId;
      }

      id = R.id.menu_share_app;
      TextView menuShareApp = ViewBindings.findChildViewById(rootView, id);
      if (menuShareApp == null) {
        break missingId;
      }

      id = R.id.menu_tos;
      TextView menuTos = ViewBindings.findChildViewById(rootView, id);
      if (menuTos == null) {
        break missingId;
      }

      id = R.id.super_entry;
      ImageView superEntry = ViewBindings.findChildViewById(rootView, id);
      if (superEntry == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast requires a FrameLayout
      // root and throws ClassCastException otherwise.
      return new FragmentMainMenuBinding((FrameLayout) rootView, btEraseUserData, menuAbout, menuAd,
          menuCmp, menuCmpLine, menuDeleteAccount, menuDiscord, menuFeedback, menuPp, menuRate,
          menuShareApp, menuTos, superEntry);
    }
    // Turns the integer id into its package:type/entry name, so the exception states which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
