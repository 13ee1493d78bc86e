/*
 * Binds the fragment_tenor_combine layout, a LinearLayout root holding a search bar card, a text
 * field, a clear icon, a cancel text and a content frame. bind finds the five child views by id,
 * in alphabetical order of their ids. Both inflate overloads pass through it, so a binding exists
 * only when all five were found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentTenorCombineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final ImageView searchInputClear;

  /**
   * Takes the views already checked by bind; it is private so no caller can build a binding with
   * null fields.
   */
  private FragmentTenorCombineBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull FrameLayout contentContainer, @NonNull EditText editText,
      @NonNull CardView searchBar, @NonNull ImageView searchInputClear) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentContainer = contentContainer;
    this.editText = editText;
    this.searchBar = searchBar;
    this.searchInputClear = searchInputClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTenorCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTenorCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root. The root is added to parent below
    // only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tenor_combine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTenorCombineBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a null lookup breaks out with id naming the view that failed,
    // and the views after it are never looked up. For example, if search_bar is missing,
    // cancel_btn, content_container and edit_text are found and the exception names search_bar.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_input_clear;
      ImageView searchInputClear = ViewBindings.findChildViewById(rootView, id);
      if (searchInputClear == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException
      // instead of the missing-view exception.
      return new FragmentTenorCombineBinding((LinearLayout) rootView, cancelBtn, contentContainer,
          editText, searchBar, searchInputClear);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
