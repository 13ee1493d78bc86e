/*
 * Binds the search_suggest_viewholder layout, rooted at a ConstraintLayout, with a rank view and a
 * words_content TextView. bind looks up rank first and words_content second, then builds the
 * binding; inflate only creates the tree and forwards it to bind.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class SearchSuggestViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View rank;

  @NonNull
  public final TextView wordsContent;

  private SearchSuggestViewholderBinding(@NonNull ConstraintLayout rootView, @NonNull View rank,
      @NonNull TextView wordsContent) {
    this.rootView = rootView;
    this.rank = rank;
    this.wordsContent = wordsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_suggest_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestViewholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank;
      // rank is typed as a plain View, so any view class with this ID satisfies the lookup, and
      // callers can use only View methods on it without casting.
      View rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.words_content;
      TextView wordsContent = ViewBindings.findChildViewById(rootView, id);
      if (wordsContent == null) {
        break missingId;
      }

      return new SearchSuggestViewholderBinding((ConstraintLayout) rootView, rank, wordsContent);
    }
    // Reached only through a break. For example, if rank was found but words_content was not, id
    // is R.id.words_content and that resource's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
