/*
 * Binds the views of R.layout.activity_market: a RelativeLayout root holding a title bar, a
 * content frame and two ViewStubs. inflate builds the tree and passes its root to bind. bind finds
 * four children by id and throws for the first one absent. The root itself is stored both as the
 * private root and as mainContainer.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.CustomTitleBar;

public final class ActivityMarketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the stub, not the view it later inflates. A ViewStub removes itself from its parent when
   * inflated, so bind finds it only if called before the stub is inflated.
   */
  @NonNull
  public final ViewStub commonPopToast;

  @NonNull
  public final ViewStub iconPopToast;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final CustomTitleBar mainTitle;

  @NonNull
  public final FrameLayout packListContent;

  private ActivityMarketBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub commonPopToast, @NonNull ViewStub iconPopToast,
      @NonNull RelativeLayout mainContainer, @NonNull CustomTitleBar mainTitle,
      @NonNull FrameLayout packListContent) {
    this.rootView = rootView;
    this.commonPopToast = commonPopToast;
    this.iconPopToast = iconPopToast;
    this.mainContainer = mainContainer;
    this.mainTitle = mainTitle;
    this.packListContent = packListContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, reaches bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_pop_toast;
      ViewStub commonPopToast = ViewBindings.findChildViewById(rootView, id);
      if (commonPopToast == null) {
        break missingId;
      }

      id = R.id.icon_pop_toast;
      ViewStub iconPopToast = ViewBindings.findChildViewById(rootView, id);
      if (iconPopToast == null) {
        break missingId;
      }

      // The root fills mainContainer without a lookup. Because this cast runs before the
      // main_title lookup, a root of the wrong class throws ClassCastException even when later
      // children are missing.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.main_title;
      CustomTitleBar mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.pack_list_content;
      FrameLayout packListContent = ViewBindings.findChildViewById(rootView, id);
      if (packListContent == null) {
        break missingId;
      }

      return new ActivityMarketBinding((RelativeLayout) rootView, commonPopToast, iconPopToast,
          mainContainer, mainTitle, packListContent);
    }
    // Resolves the id left by the failed lookup into its resource name, so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
