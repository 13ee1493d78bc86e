package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;

/**
 * A view binding class for the {@code pack_operate_item.xml} layout.
 */
public final class PackOperateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * These fields keep pointing at the stubs. Once a stub is inflated it leaves the hierarchy, so
   * the inflated content has to be reached through the view that ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub contactArea;

  @NonNull
  public final ViewStub headerArea;

  @NonNull
  public final ViewStub infoArea;

  @NonNull
  public final ViewStub reportArea;

  @NonNull
  public final ViewStub shareArea;

  @NonNull
  public final ViewStub starArea;

  @NonNull
  public final ViewStub tagArea;

  private PackOperateItemBinding(@NonNull FrameLayout rootView, @NonNull ViewStub contactArea,
      @NonNull ViewStub headerArea, @NonNull ViewStub infoArea, @NonNull ViewStub reportArea,
      @NonNull ViewStub shareArea, @NonNull ViewStub starArea, @NonNull ViewStub tagArea) {
    this.rootView = rootView;
    this.contactArea = contactArea;
    this.headerArea = headerArea;
    this.infoArea = infoArea;
    this.reportArea = reportArea;
    this.shareArea = shareArea;
    this.starArea = starArea;
    this.tagArea = tagArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link PackOperateItemBinding} from resource file
   * {@code R.layout.pack_operate_item} without a parent view.
   */
  @NonNull
  public static PackOperateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link PackOperateItemBinding} from resource file
   * {@code R.layout.pack_operate_item}, adding the root view to {@code parent}
   * when {@code attachToParent} is set.
   */
  @NonNull
  public static PackOperateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the layout's own FrameLayout. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pack_operate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView}, which must be an inflated
   * {@code pack_operate_item} layout.
   *
   * @return A new {@link PackOperateItemBinding} instance; throws
   * {@link NullPointerException} if a required child view is missing.
   */
  @NonNull
  public static PackOperateItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order and stop at the first missing view. Binding has to happen before
    // any stub is inflated, because an inflated ViewStub removes itself and its lookup would then
    // return null.
    missingId: {
      id = R.id.contact_area;
      ViewStub contactArea = ViewBindings.findChildViewById(rootView, id);
      if (contactArea == null) {
        break missingId;
      }

      id = R.id.header_area;
      ViewStub headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.info_area;
      ViewStub infoArea = ViewBindings.findChildViewById(rootView, id);
      if (infoArea == null) {
        break missingId;
      }

      id = R.id.report_area;
      ViewStub reportArea = ViewBindings.findChildViewById(rootView, id);
      if (reportArea == null) {
        break missingId;
      }

      id = R.id.share_area;
      ViewStub shareArea = ViewBindings.findChildViewById(rootView, id);
      if (shareArea == null) {
        break missingId;
      }

      id = R.id.star_area;
      ViewStub starArea = ViewBindings.findChildViewById(rootView, id);
      if (starArea == null) {
        break missingId;
      }

      id = R.id.tag_area;
      ViewStub tagArea = ViewBindings.findChildViewById(rootView, id);
      if (tagArea == null) {
        break missingId;
      }

      // The root is only cast, never searched for. A root that is not a FrameLayout throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new PackOperateItemBinding((FrameLayout) rootView, contactArea, headerArea, infoArea,
          reportArea, shareArea, starArea, tagArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
