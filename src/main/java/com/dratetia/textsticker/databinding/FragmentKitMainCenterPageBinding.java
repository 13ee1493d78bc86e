/*
 * Binds the fragment_kit_main_center_page layout: a LinearLayout root, three ComposeView children
 * and a ViewPager2, plus a container field that is the root itself. inflate inflates without
 * attaching, adds the root to the parent on request and calls bind. bind casts the root first,
 * then looks up the four children by ID in order, throwing with the first missing name.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dratetia.textsticker.R;

public final class FragmentKitMainCenterPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout instance as rootView; it is never looked up by ID.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ComposeView headerCreateView;

  @NonNull
  public final ComposeView headerToolView;

  /**
   * Typed as ComposeView. The view with tab_layout must be a ComposeView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ComposeView tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentKitMainCenterPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ComposeView headerCreateView,
      @NonNull ComposeView headerToolView, @NonNull ComposeView tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.headerCreateView = headerCreateView;
    this.headerToolView = headerToolView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKitMainCenterPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKitMainCenterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attaching happens only once, below. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_kit_main_center_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKitMainCenterPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before id is ever assigned, so a non-LinearLayout root fails here with
      // ClassCastException instead of the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header_create_view;
      ComposeView headerCreateView = ViewBindings.findChildViewById(rootView, id);
      if (headerCreateView == null) {
        break missingId;
      }

      id = R.id.header_tool_view;
      ComposeView headerToolView = ViewBindings.findChildViewById(rootView, id);
      if (headerToolView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ComposeView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All four lookups succeeded. The root is cast again and passed both as rootView and as
      // container.
      return new FragmentKitMainCenterPageBinding((LinearLayout) rootView, container,
          headerCreateView, headerToolView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
