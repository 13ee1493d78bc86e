/*
 * Binds the anim_maker_style_dialog layout: a LinearLayout root holding a CardView, a RecyclerView
 * and a TextView. bind looks up edit_done, rv and tips in that order and returns a binding only if
 * all three exist. inflate just inflates the layout and then calls bind. Nothing here sets an
 * adapter on rv or text on tips; that falls to whoever holds the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class AnimMakerStyleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView editDone;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tips;

  private AnimMakerStyleDialogBinding(@NonNull LinearLayout rootView, @NonNull CardView editDone,
      @NonNull RecyclerView rv, @NonNull TextView tips) {
    this.rootView = rootView;
    this.editDone = editDone;
    this.rv = rv;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimMakerStyleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller adds the root to a container itself if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimMakerStyleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflated root, not the parent, comes back; attaching is done
    // below only on request.
    View root = inflater.inflate(R.layout.anim_maker_style_dialog, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimMakerStyleDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // If edit_done and rv are found but tips is not, id is R.id.tips at the break, and that name
      // goes into the exception.
      id = R.id.edit_done;
      CardView editDone = ViewBindings.findChildViewById(rootView, id);
      if (editDone == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new AnimMakerStyleDialogBinding((LinearLayout) rootView, editDone, rv, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
