/*
 * Binds the sticker maker result layout, which has a LinearLayout root used as mainContainer, a
 * text view, a preview image and a CardView save control. Inflation passes the root to bind, which
 * checks the three children in order and either returns the binding or throws NullPointerException
 * naming the first missing ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ActivityStickerMakerResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView makePackTv;

  @NonNull
  public final ImageView preview;

  /**
   * Typed as CardView, so bind throws ClassCastException if the view with ID sticker_save_btn is
   * of another class.
   */
  @NonNull
  public final CardView stickerSaveBtn;

  private ActivityStickerMakerResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull TextView makePackTv,
      @NonNull ImageView preview, @NonNull CardView stickerSaveBtn) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.makePackTv = makePackTv;
    this.preview = preview;
    this.stickerSaveBtn = stickerSaveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerMakerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerMakerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off during inflation so that bind gets the layout root. The parent only lends
    // layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_sticker_maker_result, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerMakerResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast, not searched for, so a root of any other type fails with
      // ClassCastException before any child lookup.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.make_pack_tv;
      TextView makePackTv = ViewBindings.findChildViewById(rootView, id);
      if (makePackTv == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.sticker_save_btn;
      CardView stickerSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (stickerSaveBtn == null) {
        break missingId;
      }

      return new ActivityStickerMakerResultBinding((LinearLayout) rootView, mainContainer,
          makePackTv, preview, stickerSaveBtn);
    }
    // For example, if preview is missing, make_pack_tv has already been found and sticker_save_btn
    // is never searched. The message ends with the full package:id/preview name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
