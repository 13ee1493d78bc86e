/*
 * Binds uikit_dialog_list: a LinearLayout root holding a LinearLayout item_container. inflate
 * builds the tree and defers to bind. bind finds the container by id and throws naming it if
 * absent, so a returned binding always has both views.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;

public final class UikitDialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  private UikitDialogListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UikitDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is a separate addView call so that bind gets
    // the layout root, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.uikit_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UikitDialogListBinding bind(@NonNull View rootView) {
    int id = R.id.item_container;
    // findChildViewById looks only among descendants of the root. Even though both views are
    // LinearLayouts, item_container cannot be the root itself.
    LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
    if (itemContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The LinearLayout cast is unchecked. A root of any other type throws ClassCastException.
    return new UikitDialogListBinding((LinearLayout) rootView, itemContainer);
  }
}
