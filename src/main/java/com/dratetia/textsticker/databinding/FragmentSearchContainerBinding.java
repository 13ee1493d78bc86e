/*
 * Gives typed access to the ten views of the fragment_search_container layout, whose root must be
 * a LinearLayout. Both inflate overloads build the layout and hand the root to bind, and bind can
 * also be called on a root inflated elsewhere. bind resolves the ids in a fixed order and ends in
 * one of two ways: it returns a binding with every field set, or it throws before any instance is
 * created. No caller can hold a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class FragmentSearchContainerBinding implements ViewBinding {
  /**
   * Private and handed out only through getRoot, so code that attaches or removes the layout works
   * on the whole tree via that accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView searchBarBack;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchInputClear;

  /**
   * Private so that bind is the only way to create an instance, and bind passes only views it has
   * already found.
   */
  private FragmentSearchContainerBinding(@NonNull LinearLayout rootView, @NonNull ImageView adBadge,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull FrameLayout adView,
      @NonNull FrameLayout container, @NonNull TextView searchBarBack,
      @NonNull ImageView searchIcon, @NonNull EditText searchInput,
      @NonNull ImageView searchInputClear) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.adView = adView;
    this.container = container;
    this.searchBarBack = searchBarBack;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchInputClear = searchInputClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, and attaching is done just below instead. Passing the
    // parent still lets the root's XML layout parameters be built for that parent's type.
    View root = inflater.inflate(R.layout.fragment_search_container, parent, false);
    // If attachToParent is true and parent is null, this line fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // This is the break target. Control leaves the block early only when a lookup returned null,
    // and id then still holds that lookup's id. Reaching the return inside means all ten views
    // were found.
    missingId: {
      id = R.id.ad_badge;
      // findChildViewById returns null when the root has no descendant with this id. Its generic
      // result is cast to the declared variable type, so a view of another class under this id
      // fails with a ClassCastException instead of taking the error path below.
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_loading;
      LoadingView adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.search_bar_back;
      TextView searchBarBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBarBack == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_input_clear;
      ImageView searchInputClear = ViewBindings.findChildViewById(rootView, id);
      if (searchInputClear == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentSearchContainerBinding((LinearLayout) rootView, adBadge, adContainer,
          adLoading, adPlaceholder, adView, container, searchBarBack, searchIcon, searchInput,
          searchInputClear);
    }
    // A missing ad_badge ends the message with "com.dratetia.textsticker:id/ad_badge".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the missing one never run. Because NullPointerException is unchecked, callers
    // are not forced by the compiler to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
