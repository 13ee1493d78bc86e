/*
 * Binds the activity_text_maker layout, whose RelativeLayout root doubles as mainContainer and
 * which must contain a FrameLayout with id maker_layout. inflate builds the layout and passes the
 * root to bind, which either returns a binding holding both views or throws a NullPointerException
 * naming maker_layout.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class ActivityTextMakerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final FrameLayout makerLayout;

  private ActivityTextMakerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContainer, @NonNull FrameLayout makerLayout) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.makerLayout = makerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_text_maker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextMakerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself rather than looked up, so id is not yet assigned here; the cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.maker_layout;
      FrameLayout makerLayout = ViewBindings.findChildViewById(rootView, id);
      if (makerLayout == null) {
        break missingId;
      }

      // Both the root argument and mainContainer are the same RelativeLayout.
      return new ActivityTextMakerBinding((RelativeLayout) rootView, mainContainer, makerLayout);
    }
    // Only the maker_layout lookup can break out of the block, so this message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
