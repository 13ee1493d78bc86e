/*
 * Binds the activity_tag_sticker_new layout, whose root is a ConstraintLayout, to six typed view
 * fields. inflate builds the layout and passes the root to bind, which looks up six ids in field
 * order. The first id absent from the tree stops the lookup with a NullPointerException naming it,
 * and the private constructor runs only when all six are found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class ActivityTagStickerNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout title1;

  @NonNull
  public final ConstraintLayout titleArea;

  @NonNull
  public final TextView titleText1;

  /**
   * Private and check-free; every argument comes from bind after its null checks.
   */
  private ActivityTagStickerNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back1, @NonNull RecyclerView recyclerView,
      @NonNull AccentColorSwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout title1,
      @NonNull ConstraintLayout titleArea, @NonNull TextView titleText1) {
    this.rootView = rootView;
    this.back1 = back1;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title1 = title1;
    this.titleArea = titleArea;
    this.titleText1 = titleText1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagStickerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagStickerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens by hand, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tag_sticker_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagStickerNewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path after this block, and id still holds the id that
    // failed.
    missingId: {
      id = R.id.back1;
      ImageView back1 = ViewBindings.findChildViewById(rootView, id);
      if (back1 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // Typed to the library's swipe-refresh class; a view with this id but another class throws
      // ClassCastException here instead of being reported as missing.
      AccentColorSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      LinearLayout title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_area;
      // Looked up below the root, skipping the root itself, so this ConstraintLayout must be a
      // descendant and is a different object from the root.
      ConstraintLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.title_text1;
      TextView titleText1 = ViewBindings.findChildViewById(rootView, id);
      if (titleText1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout with a different root type fails
      // with ClassCastException after all lookups passed.
      return new ActivityTagStickerNewBinding((ConstraintLayout) rootView, back1, recyclerView,
          swipeRefreshLayout, title1, titleArea, titleText1);
    }
    // Converts the failing id to its full resource name so the message points at the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
