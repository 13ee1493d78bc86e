/*
 * Binds the fragment_tab_tenor layout: a search area made of a CardView with id search_bar, an
 * EditText, a clear ImageView and a cancel TextView, plus a FrameLayout with id content_container.
 * bind looks up the five children in the order cancel, container, edit text, search bar, clear
 * icon. The first one missing aborts the lookup with an exception naming it, so a returned binding
 * always has all five fields set.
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

public final class FragmentTabTenorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * A FrameLayout typed field, so code can add or replace content views inside it.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CardView searchBar;

  @NonNull
  public final ImageView searchInputClear;

  private FragmentTabTenorBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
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
  public static FragmentTabTenorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabTenorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root, not the parent, because attach is false; a true
    // attachToParent then calls addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_tenor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabTenorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_btn;
      // findChildViewById looks only below the root, so an id placed on the root element itself
      // would not be found and would trigger the exception.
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
      // Bound as EditText, so a plain TextView with this id in the layout would throw
      // ClassCastException at this assignment.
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

      // Reached only when all five lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new FragmentTabTenorBinding((LinearLayout) rootView, cancelBtn, contentContainer,
          editText, searchBar, searchInputClear);
    }
    // id keeps the value of the failed lookup; for example, a missing search_input_clear names
    // R.id.search_input_clear in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
