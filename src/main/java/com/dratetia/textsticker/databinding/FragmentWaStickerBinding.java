/*
 * Inflates the fragment_wa_sticker layout, whose root is a LinearLayout, and binds eight views
 * beneath it, including a RecyclerView, a swipe refresh container, scan controls and a closable
 * tip card. inflate passes the new root to bind, which resolves the ids in a fixed order and
 * throws on the first one that is absent, so a returned binding always has every field set.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentWaStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout connectContainer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final CardView scanBtn;

  @NonNull
  public final LoadingView scanProgressing;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final CardView waStickerTip;

  /**
   * Called only from bind after every lookup has succeeded, so none of these arguments is null.
   */
  private FragmentWaStickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout connectContainer, @NonNull LinearLayout mainContainer,
      @NonNull RecyclerView mainList, @NonNull CardView scanBtn,
      @NonNull LoadingView scanProgressing, @NonNull AccentColorSwipeRefreshLayout swipeContainer,
      @NonNull ImageView tipClose, @NonNull CardView waStickerTip) {
    this.rootView = rootView;
    this.connectContainer = connectContainer;
    this.mainContainer = mainContainer;
    this.mainList = mainList;
    this.scanBtn = scanBtn;
    this.scanProgressing = scanProgressing;
    this.swipeContainer = swipeContainer;
    this.tipClose = tipClose;
    this.waStickerTip = waStickerTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView because inflate with attach set would return the parent instead
    // of the root that bind needs; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_wa_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaStickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.connect_container;
      // findChildViewById searches the root's descendants and not the root itself, so an id set on
      // the LinearLayout root would not be found by these lookups.
      LinearLayout connectContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      CardView scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.scan_progressing;
      LoadingView scanProgressing = ViewBindings.findChildViewById(rootView, id);
      if (scanProgressing == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      AccentColorSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.wa_sticker_tip;
      CardView waStickerTip = ViewBindings.findChildViewById(rootView, id);
      if (waStickerTip == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when bind receives a view of another type,
      // such as the root of a different layout.
      return new FragmentWaStickerBinding((LinearLayout) rootView, connectContainer, mainContainer,
          mainList, scanBtn, scanProgressing, swipeContainer, tipClose, waStickerTip);
    }
    // getResourceName turns the int id that failed back into its package:id/name string. For
    // example, if the scan card is absent the message names scan_btn, and the three lookups after
    // it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
