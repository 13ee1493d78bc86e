/*
 * Gives typed access to five children of the fragment_mine_child layout: a RecyclerView, a
 * TextView scan button, an AVLoadingIndicatorView, a CardView and a SwipeRefreshLayout. Both
 * inflate overloads delegate to bind. bind finds the children in the order list, scan button,
 * progress view, tip card, swipe layout, and builds the holder only when all five are present. A
 * failure throws a NullPointerException carrying the resource name of the first id not found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.dratetia.textsticker.R;

public final class FragmentMineChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView scanBtn;

  @NonNull
  public final AVLoadingIndicatorView scanProgressing;

  @NonNull
  public final CardView scanTipLayout;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private FragmentMineChildBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView scanBtn,
      @NonNull AVLoadingIndicatorView scanProgressing, @NonNull CardView scanTipLayout,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.scanBtn = scanBtn;
    this.scanProgressing = scanProgressing;
    this.scanTipLayout = scanTipLayout;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root is not attached, and the layout params on the XML root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout root; the manual
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_view;
      // Each assignment casts the found view to the declared type, so a view with this id but a
      // different class throws ClassCastException here instead of breaking out.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      TextView scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.scan_progressing;
      AVLoadingIndicatorView scanProgressing = ViewBindings.findChildViewById(rootView, id);
      if (scanProgressing == null) {
        break missingId;
      }

      id = R.id.scan_tip_layout;
      CardView scanTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanTipLayout == null) {
        break missingId;
      }

      // This id is camelCase unlike the others, so the reference must stay R.id.swipeLayout;
      // renaming it in the layout changes this constant too.
      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Every lookup above passed, so all constructor arguments are non-null, matching the
      // @NonNull fields; the root must be a LinearLayout for the cast.
      return new FragmentMineChildBinding((LinearLayout) rootView, listView, scanBtn,
          scanProgressing, scanTipLayout, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
