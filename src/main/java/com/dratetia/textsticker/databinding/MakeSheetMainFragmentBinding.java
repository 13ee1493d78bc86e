/*
 * Wraps the make_sheet_main_fragment layout, exposing an allow button card, a RecyclerView for
 * content, an empty-state container and the root container as typed fields. inflate builds the
 * tree and passes its root to bind. bind resolves the three children in a fixed order and fails
 * with a NullPointerException naming the first absent ID.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class MakeSheetMainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView allowBtn;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ConstraintLayout sheetContainer;

  private MakeSheetMainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView allowBtn, @NonNull RecyclerView contentRv, @NonNull LinearLayout empty,
      @NonNull ConstraintLayout sheetContainer) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.contentRv = contentRv;
    this.empty = empty;
    this.sheetContainer = sheetContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeSheetMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeSheetMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind needs. addView then attaches
    // it when asked, so passing true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.make_sheet_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeSheetMainFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, so when several views are absent the exception names the
    // earliest one, for example allow_btn before empty.
    missingId: {
      id = R.id.allow_btn;
      CardView allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The sheet container is the root itself, not looked up, because findChildViewById searches
      // only below rootView and could not match the root's own ID. sheetContainer and rootView
      // therefore hold the same object.
      ConstraintLayout sheetContainer = (ConstraintLayout) rootView;

      return new MakeSheetMainFragmentBinding((ConstraintLayout) rootView, allowBtn, contentRv,
          empty, sheetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
