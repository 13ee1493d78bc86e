/*
 * Holds typed references to the dialog_send_sticker layout under a FrameLayout root: the ad_badge,
 * ad_layout and adroot views, a LoadingView, the content and loading ConstraintLayouts, the
 * loading_state text, two RecyclerViews, a close image and a tips text. inflate produces the view
 * tree and passes it to bind, which checks eleven ids in a fixed order. All of them must be found
 * before the private constructor stores them in final fields. The first missing one aborts binding
 * with a NullPointerException naming it.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class DialogSendStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adroot;

  @NonNull
  public final LoadingView animationView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final TextView loadingState;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvFunction;

  @NonNull
  public final TextView tips;

  private DialogSendStickerBinding(@NonNull FrameLayout rootView, @NonNull ImageView adBadge,
      @NonNull FrameLayout adLayout, @NonNull FrameLayout adroot,
      @NonNull LoadingView animationView, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout loading,
      @NonNull TextView loadingState, @NonNull RecyclerView rv, @NonNull RecyclerView rvFunction,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adLayout = adLayout;
    this.adroot = adroot;
    this.animationView = animationView;
    this.close = close;
    this.content = content;
    this.loading = loading;
    this.loadingState = loadingState;
    this.rv = rv;
    this.rvFunction = rvFunction;
    this.tips = tips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout parameters, while attachment is
    // deferred to the addView below.
    View root = inflater.inflate(R.layout.dialog_send_sticker, parent, false);
    // When true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendStickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup. If only rv_function were missing, the first nine views
    // would be found and the error would name rv_function.
    missingId: {
      id = R.id.ad_badge;
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adroot;
      FrameLayout adroot = ViewBindings.findChildViewById(rootView, id);
      if (adroot == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LoadingView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The lookup result is assigned as a ConstraintLayout, so a different view type under this
      // id or under loading throws ClassCastException at the assignment.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_state;
      TextView loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_function;
      RecyclerView rvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvFunction == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Reached only once all eleven views exist. The cast requires the layout's root to be a
      // FrameLayout.
      return new DialogSendStickerBinding((FrameLayout) rootView, adBadge, adLayout, adroot,
          animationView, close, content, loading, loadingState, rv, rvFunction, tips);
    }
    // After a break, id still names the failing lookup, and getResourceName turns it into the full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
