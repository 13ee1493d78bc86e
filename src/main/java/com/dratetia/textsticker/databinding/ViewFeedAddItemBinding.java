/*
 * Binds the layout for the feed's add item, whose root is a RectFrameLayout from the ads widget
 * package and whose only named child is an AppCompatImageView. inflate creates the view and
 * optionally attaches it, then bind finds add_item and returns it with the root, or throws naming
 * add_item if it is absent.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class ViewFeedAddItemBinding implements ViewBinding {
  /**
   * Typed as RectFrameLayout, so getRoot gives callers that class without a cast.
   */
  @NonNull
  private final RectFrameLayout rootView;

  @NonNull
  public final AppCompatImageView addItem;

  private ViewFeedAddItemBinding(@NonNull RectFrameLayout rootView,
      @NonNull AppCompatImageView addItem) {
    this.rootView = rootView;
    this.addItem = addItem;
  }

  @Override
  @NonNull
  public RectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_feed_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedAddItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_item;
      AppCompatImageView addItem = ViewBindings.findChildViewById(rootView, id);
      if (addItem == null) {
        break missingId;
      }

      // If the layout's top element is not a RectFrameLayout, this cast throws ClassCastException
      // even though add_item was found.
      return new ViewFeedAddItemBinding((RectFrameLayout) rootView, addItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
