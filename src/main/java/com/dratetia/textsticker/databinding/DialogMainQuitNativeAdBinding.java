/*
 * Binds the dialog_main_quit_native_ad layout, whose FrameLayout root contains seven required
 * views, to public final fields. inflate builds the view tree and forwards it to bind. bind finds
 * each child by ID, returns a new instance only when all seven are found, and otherwise throws,
 * naming the first one missing.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class DialogMainQuitNativeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actualContent;

  /**
   * adLayout and adroot come from two distinct IDs, ad_layout and adroot, both FrameLayouts; bind
   * resolves them separately, so the layout must carry both.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adroot;

  @NonNull
  public final FrameLayout cancelButton;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final FrameLayout quitButton;

  @NonNull
  public final TextView quitTitle;

  private DialogMainQuitNativeAdBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actualContent, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adroot, @NonNull FrameLayout cancelButton, @NonNull TextView cancelText,
      @NonNull FrameLayout quitButton, @NonNull TextView quitTitle) {
    this.rootView = rootView;
    this.actualContent = actualContent;
    this.adLayout = adLayout;
    this.adroot = adroot;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.quitButton = quitButton;
    this.quitTitle = quitTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainQuitNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainQuitNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself; with attachToParent true the view is added
    // afterwards, which keeps the return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_main_quit_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainQuitNativeAdBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // ViewBindings.findChildViewById searches beneath rootView rather than matching rootView
    // itself, so each ID must belong to a descendant; the first lookup that returns null ends the
    // block.
    missingId: {
      id = R.id.actual_content;
      LinearLayout actualContent = ViewBindings.findChildViewById(rootView, id);
      if (actualContent == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adroot;
      FrameLayout adroot = ViewBindings.findChildViewById(rootView, id);
      if (adroot == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      FrameLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.quit_button;
      FrameLayout quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.quit_title;
      TextView quitTitle = ViewBindings.findChildViewById(rootView, id);
      if (quitTitle == null) {
        break missingId;
      }

      return new DialogMainQuitNativeAdBinding((FrameLayout) rootView, actualContent, adLayout,
          adroot, cancelButton, cancelText, quitButton, quitTitle);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into text of the form package:id/entry, for instance ending in id/cancel_text when that view
    // alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
