/*
 * Binds the fragment_msg layout to typed fields: a TextView, a RecyclerView and an
 * AccentColorSwipeRefreshLayout below a FrameLayout root. The inflate overloads build the tree and
 * hand its root to bind. bind finds the three views by id in order and either constructs the
 * binding or throws a NullPointerException naming the first id not found.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final RecyclerView msgList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  /**
   * Only bind calls this, after all three lookups returned non-null views.
   */
  private FragmentMsgBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyTip,
      @NonNull RecyclerView msgList, @NonNull AccentColorSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyTip = emptyTip;
    this.msgList = msgList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attachToRoot is false. attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run empty_tip, msg_list, then swipeContainer. id is reassigned before each one, so
    // on a break it holds the id that failed, and later views are not searched.
    missingId: {
      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.msg_list;
      RecyclerView msgList = ViewBindings.findChildViewById(rootView, id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      AccentColorSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new FragmentMsgBinding((FrameLayout) rootView, emptyTip, msgList, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
