/*
 * Binds the card_preset_content_509 layout, a CardView containing a LinearLayout, three image
 * views and a TextView, to final fields. inflate creates the tree and hands its root to bind. bind
 * looks up five ids in sequence and builds the binding only if none is absent; otherwise it throws
 * for the first one missing.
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

public final class CardPresetContent509Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardPresetContent;

  /**
   * status1, status2 and status3 come from ids status_1, status_2 and status_3, and each must be a
   * SimpleDraweeView or a subclass of it.
   */
  @NonNull
  public final SimpleDraweeView status1;

  @NonNull
  public final SimpleDraweeView status2;

  @NonNull
  public final SimpleDraweeView status3;

  @NonNull
  public final TextView statusMore;

  private CardPresetContent509Binding(@NonNull CardView rootView,
      @NonNull LinearLayout cardPresetContent, @NonNull SimpleDraweeView status1,
      @NonNull SimpleDraweeView status2, @NonNull SimpleDraweeView status3,
      @NonNull TextView statusMore) {
    this.rootView = rootView;
    this.cardPresetContent = cardPresetContent;
    this.status1 = status1;
    this.status2 = status2;
    this.status3 = status3;
    this.statusMore = statusMore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPresetContent509Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the inflated root keeps no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPresetContent509Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is always the layout root, which is what
    // bind expects to cast to CardView.
    View root = inflater.inflate(R.layout.card_preset_content_509, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPresetContent509Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Suppose status_3 is absent. Then status_1 and status_2 resolve, the break leaves id equal to
    // R.id.status_3, and status_more is never searched.
    missingId: {
      id = R.id.card_preset_content;
      LinearLayout cardPresetContent = ViewBindings.findChildViewById(rootView, id);
      if (cardPresetContent == null) {
        break missingId;
      }

      id = R.id.status_1;
      SimpleDraweeView status1 = ViewBindings.findChildViewById(rootView, id);
      if (status1 == null) {
        break missingId;
      }

      id = R.id.status_2;
      SimpleDraweeView status2 = ViewBindings.findChildViewById(rootView, id);
      if (status2 == null) {
        break missingId;
      }

      id = R.id.status_3;
      SimpleDraweeView status3 = ViewBindings.findChildViewById(rootView, id);
      if (status3 == null) {
        break missingId;
      }

      id = R.id.status_more;
      TextView statusMore = ViewBindings.findChildViewById(rootView, id);
      if (statusMore == null) {
        break missingId;
      }

      return new CardPresetContent509Binding((CardView) rootView, cardPresetContent, status1,
          status2, status3, statusMore);
    }
    // This runs only after a break, using the id saved just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
