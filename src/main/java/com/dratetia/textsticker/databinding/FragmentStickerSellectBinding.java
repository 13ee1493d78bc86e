/*
 * Binds the fragment_sticker_sellect layout: a ConstraintLayout root with five required child
 * views, among them a TabLayout and a ViewPager2. The inflate overloads inflate the layout without
 * attaching it, add it to the parent only on request, and pass the root to bind. bind resolves
 * done, exit, tab, title and viewpager2 in that order. It returns only once all five are found,
 * and otherwise throws a NullPointerException naming the first absent id.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dratetia.textsticker.R;

public final class FragmentStickerSellectBinding implements ViewBinding {
  /**
   * Private root handed out by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView done;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TabLayout tab;

  /**
   * Holds a ConstraintLayout nested under the root, distinct from the root itself.
   */
  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Called only from bind with arguments already checked for null, so each final field is
   * non-null.
   */
  private FragmentStickerSellectBinding(@NonNull ConstraintLayout rootView, @NonNull CardView done,
      @NonNull ImageView exit, @NonNull TabLayout tab, @NonNull ConstraintLayout title,
      @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.done = done;
    this.exit = exit;
    this.tab = tab;
    this.title = title;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form: the root receives no layout params from a container.
   */
  @NonNull
  public static FragmentStickerSellectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerSellectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root is returned; attaching, if
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_sticker_sellect, parent, false);
    // parent must be non-null on this path, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerSellectBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; on failure it names the first view that was not
    // found.
    int id;
    // Each null lookup breaks out of this block. For example, with done and exit present but tab
    // missing, id is R.id.tab, and title and viewpager2 are never looked up.
    missingId: {
      id = R.id.done;
      CardView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentStickerSellectBinding((ConstraintLayout) rootView, done, exit, tab, title,
          viewpager2);
    }
    // Resolves the numeric id to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
