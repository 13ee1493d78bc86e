/*
 * Binds the card_sticker_content_item_202 layout, a LinearLayout row with two TextViews, an
 * ITextView and a RectSimpleDraweeView, to final fields. inflate builds the row and forwards its
 * root to bind. bind resolves author_name, download_count, sticker_image and update_time in that
 * order, then constructs the binding. If any is absent, it throws naming the first one that is.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.ITextView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;

public final class CardStickerContentItem202Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorName;

  /**
   * Declared as ITextView, so the view under download_count must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ITextView downloadCount;

  @NonNull
  public final RectSimpleDraweeView stickerImage;

  @NonNull
  public final TextView updateTime;

  private CardStickerContentItem202Binding(@NonNull LinearLayout rootView,
      @NonNull TextView authorName, @NonNull ITextView downloadCount,
      @NonNull RectSimpleDraweeView stickerImage, @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.downloadCount = downloadCount;
    this.stickerImage = stickerImage;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStickerContentItem202Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStickerContentItem202Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a parent given with attachToParent false only lends layout
    // params and does not adopt the row.
    View root = inflater.inflate(R.layout.card_sticker_content_item_202, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStickerContentItem202Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Suppose sticker_image is absent. author_name and download_count resolve, the break leaves id
    // equal to R.id.sticker_image, and update_time is never looked up.
    missingId: {
      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.download_count;
      ITextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.sticker_image;
      RectSimpleDraweeView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      return new CardStickerContentItem202Binding((LinearLayout) rootView, authorName,
          downloadCount, stickerImage, updateTime);
    }
    // This uses the id saved before the failed lookup to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
