/*
 * Holds typed references to the views of the fragment_pgc_artist_list layout, whose root is an
 * AccentColorSwipeRefreshLayout. The inflate overloads inflate that layout and call bind. bind
 * finds banner, rv, tegister and title among the root's descendants and throws a
 * NullPointerException naming the first one it cannot find. refreshLayout is not looked up; it is
 * the root itself, so the refreshLayout field and getRoot() return the same object.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentPgcArtistListBinding implements ViewBinding {
  @NonNull
  private final AccentColorSwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatImageView banner;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final AccentColorSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tegister;

  @NonNull
  public final AppCompatTextView title;

  private FragmentPgcArtistListBinding(@NonNull AccentColorSwipeRefreshLayout rootView,
      @NonNull AppCompatImageView banner, @NonNull AccentColorSwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull AppCompatTextView tegister,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tegister = tegister;
    this.title = title;
  }

  @Override
  @NonNull
  public AccentColorSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPgcArtistListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPgcArtistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true, parent must be non-null, and
    // the root is added afterwards so bind still receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pgc_artist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPgcArtistListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById skips the root, so the refresh layout, being the root, is taken by a
      // cast rather than by a lookup.
      id = R.id.banner;
      AppCompatImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root view itself is the refresh layout.
      AccentColorSwipeRefreshLayout refreshLayout = (AccentColorSwipeRefreshLayout) rootView;

      // Because the cast sits between lookups, a root of the wrong type raises ClassCastException
      // only after banner is found and before rv, tegister and title are checked.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tegister;
      AppCompatTextView tegister = ViewBindings.findChildViewById(rootView, id);
      if (tegister == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as refreshLayout, so both fields refer to one
      // view.
      return new FragmentPgcArtistListBinding((AccentColorSwipeRefreshLayout) rootView, banner,
          refreshLayout, rv, tegister, title);
    }
    // Maps the id of the first absent view to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
