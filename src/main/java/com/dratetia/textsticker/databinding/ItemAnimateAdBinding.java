/*
 * Binds the item_animate_ad layout, a FrameLayout root with six required descendants: a badge
 * image, a loading view, a card and three FrameLayouts. inflate creates the tree and delegates to
 * bind. bind resolves the children one at a time by ID. The first missing child ends the search,
 * and its resource name is put into a NullPointerException. Only when all six are found is the
 * binding built.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class ItemAnimateAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final CardView cardView;

  private ItemAnimateAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView adBadge,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull FrameLayout adView, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.adView = adView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnimateAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimateAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent, if given, supply layout params without the inflater
    // attaching. The explicit addView then attaches only when asked, and it requires a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.item_animate_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimateAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The search order is ad_badge, ad_container, ad_loading, ad_placeholder, adView, card_view.
    // The exception names the earliest absent ID in that sequence, even if later ones are missing
    // too.
    missingId: {
      id = R.id.ad_badge;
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

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing child is reported
      // before a wrong root type. A root that is not a FrameLayout throws ClassCastException.
      return new ItemAnimateAdBinding((FrameLayout) rootView, adBadge, adContainer, adLoading,
          adPlaceholder, adView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
