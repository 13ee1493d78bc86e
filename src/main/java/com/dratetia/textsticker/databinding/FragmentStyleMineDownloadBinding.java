/*
 * Holds the inflated fragment_style_mine_download view tree, whose root is a LinearLayout, along
 * with direct references to its title bar, sticker pack list and swipe-refresh layout. Both
 * inflate overloads end in bind. bind looks up each required view by id and either returns a
 * binding holding all three or throws for the first one it cannot find.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class FragmentStyleMineDownloadBinding implements ViewBinding {
  /**
   * Private so callers reach it through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar fragmentTitle;

  @NonNull
  public final RecyclerView stickerPackList;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  private FragmentStyleMineDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleBar fragmentTitle, @NonNull RecyclerView stickerPackList,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.fragmentTitle = fragmentTitle;
    this.stickerPackList = stickerPackList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStyleMineDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStyleMineDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // still return the layout root; with true it would return parent, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_style_mine_download, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStyleMineDownloadBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup stores its id and breaks out of this labelled block, so the error names only
    // the first missing view in the order title, list, refresh layout.
    missingId: {
      CustomTitleBar fragmentTitle = ViewBindings.findChildViewById(rootView, R.id.fragment_title);
      if (fragmentTitle == null) {
        id = R.id.fragment_title;
        break missingId;
      }

      RecyclerView stickerPackList = ViewBindings.findChildViewById(rootView, R.id.sticker_pack_list);
      if (stickerPackList == null) {
        id = R.id.sticker_pack_list;
        break missingId;
      }

      AccentColorSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, R.id.swipeContainer);
      if (swipeContainer == null) {
        id = R.id.swipeContainer;
        break missingId;
      }

      return new FragmentStyleMineDownloadBinding((LinearLayout) rootView, fragmentTitle,
          stickerPackList, swipeContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // id/fragment_title, for example, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
