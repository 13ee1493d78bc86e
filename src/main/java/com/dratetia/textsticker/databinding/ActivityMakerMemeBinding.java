/*
 * Binds the views of R.layout.activity_maker_meme, whose root must be a ConstraintLayout, to final
 * fields. inflate builds the tree and passes its root to bind. bind looks up six children by id in
 * a fixed order, then either constructs the binding or throws naming the first absent id. Fields
 * are set once in the private constructor, so a binding always refers to the views present when
 * bind ran.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class ActivityMakerMemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adArea;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout content;

  /**
   * Private, so bind is the only caller. bind must pass arguments in parameter order, because
   * adContainer, adPlaceholder and content are all FrameLayouts and a swap would still compile.
   */
  private ActivityMakerMemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adArea, @NonNull ImageView adBadge,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.adArea = adArea;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakerMemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakerMemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's root rather than parent, which is
    // the view bind needs. Attaching is done afterwards by addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_maker_meme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakerMemeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id it searched for, so
    // the code after the block can name the missing view. Only the first failure in this order is
    // reported.
    missingId: {
      id = R.id.ad_area;
      ConstraintLayout adArea = ViewBindings.findChildViewById(rootView, id);
      if (adArea == null) {
        break missingId;
      }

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

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another class throws
      // ClassCastException rather than the missing-view error.
      return new ActivityMakerMemeBinding((ConstraintLayout) rootView, adArea, adBadge, adContainer,
          adLoading, adPlaceholder, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
