/*
 * Binds the fragment_tenor_auto_keyword layout, a ConstraintLayout root with one RecyclerView,
 * contentRv. Every inflate path goes through bind, so a returned binding always has both views
 * set.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

public final class FragmentTenorAutoKeywordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  private FragmentTenorAutoKeywordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRv) {
    this.rootView = rootView;
    this.contentRv = contentRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTenorAutoKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTenorAutoKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the layout root, not the parent. When
    // attachToParent is true, the parent gets the root through addView and so must be non-null.
    View root = inflater.inflate(R.layout.fragment_tenor_auto_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTenorAutoKeywordBinding bind(@NonNull View rootView) {
    // content_rv is the only lookup, so a failure always names that id; the root must be a
    // ConstraintLayout for the cast below.
    int id;
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      return new FragmentTenorAutoKeywordBinding((ConstraintLayout) rootView, contentRv);
    }
    // Only reached through the break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
