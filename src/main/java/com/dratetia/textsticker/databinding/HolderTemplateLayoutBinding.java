/*
 * Holds typed references to the views of the holder_template_layout layout, whose root is a
 * CardView. Either inflate overload builds the view tree and hands it to bind. bind looks up each
 * required child by ID and throws a NullPointerException naming the first one it cannot find. The
 * constructor only stores what bind found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.sticker.template.TextTemplate;

public final class HolderTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final TextView selectedFlag;

  @NonNull
  public final TextTemplate template;

  private HolderTemplateLayoutBinding(@NonNull CardView rootView, @NonNull ImageView preview,
      @NonNull CardView previewContainer, @NonNull TextView selectedFlag,
      @NonNull TextTemplate template) {
    this.rootView = rootView;
    this.preview = preview;
    this.previewContainer = previewContainer;
    this.selectedFlag = selectedFlag;
    this.template = template;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching, so the root takes no
    // layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. Attaching is
    // done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.holder_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderTemplateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookups run in the order preview, selected_flag, template. If preview and template are
    // both absent, the message names preview.
    missingId: {
      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is cast, so previewContainer and getRoot() return
      // the same CardView. A root of any other type throws ClassCastException.
      CardView previewContainer = (CardView) rootView;

      id = R.id.selected_flag;
      TextView selectedFlag = ViewBindings.findChildViewById(rootView, id);
      if (selectedFlag == null) {
        break missingId;
      }

      id = R.id.template;
      TextTemplate template = ViewBindings.findChildViewById(rootView, id);
      if (template == null) {
        break missingId;
      }

      return new HolderTemplateLayoutBinding((CardView) rootView, preview, previewContainer,
          selectedFlag, template);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
