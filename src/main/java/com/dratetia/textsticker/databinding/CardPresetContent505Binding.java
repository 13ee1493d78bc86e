/*
 * Holds typed references to the card_preset_content_505 layout: a CardView root around a
 * LinearLayout with a tray icon image, a message text and an add button. inflate creates the
 * layout and then calls bind, which can also wrap a view already inflated from this layout. bind
 * looks up all four children, starting with add_pack_btn, and throws NullPointerException naming
 * the first one missing. A returned instance therefore has no null fields.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;

public final class CardPresetContent505Binding implements ViewBinding {
  /**
   * Cast from the view given to bind, so any root that is not a CardView throws ClassCastException
   * there.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addPackBtn;

  @NonNull
  public final LinearLayout cardPresetContent;

  @NonNull
  public final TextView packMsg;

  @NonNull
  public final SimpleDraweeView trayIcon;

  /**
   * Private, so instances only come from bind once every child is confirmed present.
   */
  private CardPresetContent505Binding(@NonNull CardView rootView, @NonNull TextView addPackBtn,
      @NonNull LinearLayout cardPresetContent, @NonNull TextView packMsg,
      @NonNull SimpleDraweeView trayIcon) {
    this.rootView = rootView;
    this.addPackBtn = addPackBtn;
    this.cardPresetContent = cardPresetContent;
    this.packMsg = packMsg;
    this.trayIcon = trayIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPresetContent505Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetContent505Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the returned view is the layout root. The addView below does the
    // attaching when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.card_preset_content_505, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetContent505Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // For example, if tray_icon alone is absent, the first three lookups pass, the break leaves id
    // as R.id.tray_icon, and the message names it.
    missingId: {
      id = R.id.add_pack_btn;
      TextView addPackBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPackBtn == null) {
        break missingId;
      }

      id = R.id.card_preset_content;
      LinearLayout cardPresetContent = ViewBindings.findChildViewById(rootView, id);
      if (cardPresetContent == null) {
        break missingId;
      }

      id = R.id.pack_msg;
      TextView packMsg = ViewBindings.findChildViewById(rootView, id);
      if (packMsg == null) {
        break missingId;
      }

      id = R.id.tray_icon;
      SimpleDraweeView trayIcon = ViewBindings.findChildViewById(rootView, id);
      if (trayIcon == null) {
        break missingId;
      }

      return new CardPresetContent505Binding((CardView) rootView, addPackBtn, cardPresetContent,
          packMsg, trayIcon);
    }
    // Only reached through a break, so id here always holds the id of a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
