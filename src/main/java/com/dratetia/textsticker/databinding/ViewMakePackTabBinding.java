/*
 * Binds a tab layout for making packs: a CardView named new_pot, a title TextView and an
 * ImageView, all under a ConstraintLayout root. inflate produces the views and passes the root to
 * bind, which checks new_pot, tab_title and wa_icon_image in that order. The first absent ID stops
 * binding, with its resource name in the exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ViewMakePackTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView newPot;

  @NonNull
  public final TextView tabTitle;

  @NonNull
  public final ImageView waIconImage;

  /**
   * Private, so bind is the only way to build one, and it passes only non-null views.
   */
  private ViewMakePackTabBinding(@NonNull ConstraintLayout rootView, @NonNull CardView newPot,
      @NonNull TextView tabTitle, @NonNull ImageView waIconImage) {
    this.rootView = rootView;
    this.newPot = newPot;
    this.tabTitle = tabTitle;
    this.waIconImage = waIconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMakePackTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMakePackTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters but attaching is done separately, so a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_make_pack_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMakePackTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup so that the code after the block reports the right view.
    missingId: {
      id = R.id.new_pot;
      CardView newPot = ViewBindings.findChildViewById(rootView, id);
      if (newPot == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.wa_icon_image;
      ImageView waIconImage = ViewBindings.findChildViewById(rootView, id);
      if (waIconImage == null) {
        break missingId;
      }

      // Returned only when all three lookups found a view; the root cast throws if the layout's
      // top element is not a ConstraintLayout.
      return new ViewMakePackTabBinding((ConstraintLayout) rootView, newPot, tabTitle, waIconImage);
    }
    // For example, with new_pot and tab_title present but wa_icon_image absent, id equals
    // R.id.wa_icon_image here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
