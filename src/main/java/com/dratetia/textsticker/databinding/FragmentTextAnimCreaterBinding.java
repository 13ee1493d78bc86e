/*
 * Binds the fragment_text_anim_creater layout, a ConstraintLayout root holding a WebView, two
 * FrameLayouts each paired with a LoadingView, and a plain View named mask. bind looks up the six
 * children by id in field order and fails on the first one missing. The root is exposed twice,
 * through getRoot and through the public field root.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;

public final class FragmentTextAnimCreaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView animWebview;

  @NonNull
  public final FrameLayout creating;

  @NonNull
  public final LoadingView creatingImg;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LoadingView loadingImg;

  /**
   * Declared as a plain View, so callers must cast it to get a more specific type.
   */
  @NonNull
  public final View mask;

  /**
   * The same object as rootView, made public; it comes from a cast in bind, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  private FragmentTextAnimCreaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView animWebview, @NonNull FrameLayout creating, @NonNull LoadingView creatingImg,
      @NonNull FrameLayout loading, @NonNull LoadingView loadingImg, @NonNull View mask,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.animWebview = animWebview;
    this.creating = creating;
    this.creatingImg = creatingImg;
    this.loading = loading;
    this.loadingImg = loadingImg;
    this.mask = mask;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextAnimCreaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextAnimCreaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, reaches bind. The addView below then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_text_anim_creater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextAnimCreaterBinding bind(@NonNull View rootView) {
    // Lookups run in field order. For example, if creating_img is missing, anim_webview and
    // creating are found, the break leaves id equal to R.id.creating_img, and the exception names
    // that id.
    int id;
    missingId: {
      id = R.id.anim_webview;
      WebView animWebview = ViewBindings.findChildViewById(rootView, id);
      if (animWebview == null) {
        break missingId;
      }

      id = R.id.creating;
      FrameLayout creating = ViewBindings.findChildViewById(rootView, id);
      if (creating == null) {
        break missingId;
      }

      id = R.id.creating_img;
      LoadingView creatingImg = ViewBindings.findChildViewById(rootView, id);
      if (creatingImg == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_img;
      LoadingView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root field is taken by casting
      // rootView; a root that is not a ConstraintLayout fails here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentTextAnimCreaterBinding((ConstraintLayout) rootView, animWebview, creating,
          creatingImg, loading, loadingImg, mask, root);
    }
    // Reached only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
