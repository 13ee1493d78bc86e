/*
 * Gives callers typed access to the fragment_search layout: a search bar with back, input, clear
 * and button views inside a search layout, plus a suggestion list, a content list and an empty
 * tip. The inflate overloads inflate the layout and pass the root to bind. bind looks up eight
 * views in a fixed order and stops at the first one it cannot find, throwing with that id's name.
 * Only when all eight are found does it build the holder, whose fields are final and all non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so a layout with another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of two RecyclerViews here; suggestLayout is the other, each with its own id and both
   * required.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final ImageView searchBarBack;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchInputClear;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final RecyclerView suggestLayout;

  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentList, @NonNull TextView emptyTip,
      @NonNull ImageView searchBarBack, @NonNull TextView searchBtn,
      @NonNull EditText searchInput, @NonNull ImageView searchInputClear,
      @NonNull FrameLayout searchLayout, @NonNull RecyclerView suggestLayout) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.emptyTip = emptyTip;
    this.searchBarBack = searchBarBack;
    this.searchBtn = searchBtn;
    this.searchInput = searchInput;
    this.searchInputClear = searchInputClear;
    this.searchLayout = searchLayout;
    this.suggestLayout = suggestLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor and lands on the throw, with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.content_list;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // If content_list is found but empty_tip is not, id stays at R.id.empty_tip and the six
      // views after it are never looked up.
      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.search_bar_back;
      ImageView searchBarBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBarBack == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_input;
      // The generic result is cast to EditText on assignment; a view of another type under this id
      // throws ClassCastException rather than the missing-view error.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_input_clear;
      ImageView searchInputClear = ViewBindings.findChildViewById(rootView, id);
      if (searchInputClear == null) {
        break missingId;
      }

      id = R.id.search_layout;
      FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The last check; if only suggest_layout is missing, the seven lookups before it succeed and
      // the message names suggest_layout.
      id = R.id.suggest_layout;
      RecyclerView suggestLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; constructor arguments follow the order of
      // the lookups.
      return new FragmentSearchBinding((LinearLayout) rootView, contentList, emptyTip,
          searchBarBack, searchBtn, searchInput, searchInputClear, searchLayout, suggestLayout);
    }
    // getResourceName turns the id into its "package:id/name" form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
