/*
 * Wraps the fragment_maker_meme layout, whose root is a ConstraintLayout, in typed view fields.
 * Both inflate overloads build that layout and hand its root to bind, which resolves eleven
 * required children beneath it in a fixed order and throws on the first one missing. The binding
 * is built only when all of them are found, so every public field refers to a view inside that one
 * inflated tree.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentMakerMemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView del;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final EditText input;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final RecyclerView stickerRv;

  @NonNull
  public final FrameLayout textCreatorContainer;

  @NonNull
  public final FrameLayout textCreatorContainerClick;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Private, so instances come only from bind and every field is set exactly once.
   */
  private FragmentMakerMemeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView del, @NonNull ImageView icSearch, @NonNull EditText input,
      @NonNull FrameLayout loading, @NonNull ConstraintLayout searchBar,
      @NonNull ConstraintLayout searchContainer, @NonNull RecyclerView stickerRv,
      @NonNull FrameLayout textCreatorContainer,
      @NonNull FrameLayout textCreatorContainerClick, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.del = del;
    this.icSearch = icSearch;
    this.input = input;
    this.loading = loading;
    this.searchBar = searchBar;
    this.searchContainer = searchContainer;
    this.stickerRv = stickerRv;
    this.textCreatorContainer = textCreatorContainer;
    this.textCreatorContainerClick = textCreatorContainerClick;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakerMemeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakerMemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can create layout params for the root, but
    // attachToParent stays false so the returned view is the layout root; addView then attaches it
    // when asked.
    View root = inflater.inflate(R.layout.fragment_maker_meme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMakerMemeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still holds the absent view's id; if
      // back, del and ic_search resolve but input does not, the error names input and nothing
      // after it is tried.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.input;
      // The generic result is cast to EditText, so a view with the input id of another class
      // throws ClassCastException instead of the missing-id error.
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.search_bar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.sticker_rv;
      RecyclerView stickerRv = ViewBindings.findChildViewById(rootView, id);
      if (stickerRv == null) {
        break missingId;
      }

      id = R.id.text_creator_container;
      FrameLayout textCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (textCreatorContainer == null) {
        break missingId;
      }

      // This is looked up separately from text_creator_container, so both views must exist under
      // their own distinct ids.
      id = R.id.text_creator_container_click;
      FrameLayout textCreatorContainerClick = ViewBindings.findChildViewById(rootView, id);
      if (textCreatorContainerClick == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type throws ClassCastException only after
      // all eleven children resolved.
      return new FragmentMakerMemeBinding((ConstraintLayout) rootView, back, del, icSearch, input,
          loading, searchBar, searchContainer, stickerRv, textCreatorContainer,
          textCreatorContainerClick, titleBar);
    }
    // The resource name comes in package:type/entry form, so the message points at the exact id
    // entry; an id unknown to the resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
