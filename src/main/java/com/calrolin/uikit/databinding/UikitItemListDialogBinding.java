/*
 * Wraps a list-dialog item layout that is inflated straight into a caller-supplied parent, holding
 * typed references to its divider and name views. inflate adds the layout's views to the parent
 * and then binds the parent itself, so the parent becomes the root; bind looks up each required
 * child by ID and fails fast when one is absent.
 */
package com.calrolin.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.R;
import com.calrolin.uikit.widget.ITextView;
import com.calrolin.uikit.widget.LineDivider;

import java.util.Objects;

public final class UikitItemListDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LineDivider itemLine;

  @NonNull
  public final ITextView itemName;

  private UikitItemListDialogBinding(@NonNull View rootView, @NonNull LineDivider itemLine,
      @NonNull ITextView itemName) {
    this.rootView = rootView;
    this.itemLine = itemLine;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UikitItemListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are added directly to the parent, and the parent then serves as the root,
    // so a null parent is rejected here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.uikit_item_list_dialog, parent);
    return bind(parent);
  }

  @NonNull
  public static UikitItemListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first missing view: if item_line is found but item_name is not, the exception
    // names item_name.
    missingId: {
      id = R.id.item_line;
      LineDivider itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.item_name;
      ITextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      return new UikitItemListDialogBinding(rootView, itemLine, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
