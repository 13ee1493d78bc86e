/*
 * Binds the wa_banner layout: a join button text, three other text views and two
 * ConstraintLayouts. inflate builds the tree from the layout and hands the root to bind. bind
 * looks up four children by id in a fixed order and fails on the first one missing, but takes
 * hoverWagroupStyle1 from the root itself. A successful bind therefore yields a binding in which
 * hoverWagroupStyle1 and getRoot() are the same object.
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

import com.dratetia.textsticker.R;

public final class WaBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnJoinNow1;

  @NonNull
  public final ConstraintLayout hoverWagroupStyle1;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView onWhatsapp1;

  @NonNull
  public final ConstraintLayout textArea;

  /**
   * Called only from bind once all four looked-up children are found; rootView and
   * hoverWagroupStyle1 arrive as the same instance.
   */
  private WaBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnJoinNow1,
      @NonNull ConstraintLayout hoverWagroupStyle1, @NonNull TextView info1,
      @NonNull TextView onWhatsapp1, @NonNull ConstraintLayout textArea) {
    this.rootView = rootView;
    this.btnJoinNow1 = btnJoinNow1;
    this.hoverWagroupStyle1 = hoverWagroupStyle1;
    this.info1 = info1;
    this.onWhatsapp1 = onWhatsapp1;
    this.textArea = textArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are made for the banner root; attach it to a container
    // before it is laid out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, because that would return the parent instead of the banner root;
    // attaching, when asked, happens in the next step.
    View root = inflater.inflate(R.layout.wa_banner, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaBannerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_join_now_1;
      TextView btnJoinNow1 = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinNow1 == null) {
        break missingId;
      }

      // No lookup and no id check happen for this field: it reuses the root view, cast to
      // ConstraintLayout. A root of another type throws ClassCastException here, before info_1 is
      // searched.
      ConstraintLayout hoverWagroupStyle1 = (ConstraintLayout) rootView;

      id = R.id.info_1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.on_whatsapp_1;
      TextView onWhatsapp1 = ViewBindings.findChildViewById(rootView, id);
      if (onWhatsapp1 == null) {
        break missingId;
      }

      // text_area is the last check, so a missing text_area is reported only when the three
      // earlier lookups have all succeeded.
      id = R.id.text_area;
      ConstraintLayout textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      return new WaBannerBinding((ConstraintLayout) rootView, btnJoinNow1, hoverWagroupStyle1,
          info1, onWhatsapp1, textArea);
    }
    // id is the first missing id in lookup order: btn_join_now_1, info_1, on_whatsapp_1, then
    // text_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
