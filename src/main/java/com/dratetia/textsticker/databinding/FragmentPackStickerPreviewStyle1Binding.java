/*
 * Holds typed references to the views of the fragment_pack_sticker_preview_style_1 layout, whose
 * root is a FrameLayout. Both inflate overloads inflate that layout and pass its root to bind, and
 * bind also accepts a root inflated elsewhere. bind resolves seventeen views by id, one after
 * another, and throws a NullPointerException naming the first id it cannot resolve. Any instance
 * it returns therefore has all seventeen fields non-null. The search covers every descendant of
 * the root, so how deeply a view is nested does not matter.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;
import com.bratelio.sticker.moudle.stickers.detail.StickerOperationBarView;

public final class FragmentPackStickerPreviewStyle1Binding implements ViewBinding {
  /**
   * Private top-level view. bind casts the view it is given to FrameLayout and stores it here, and
   * getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once by the constructor from the view bind located under the
   * matching id, for example adContainer from ad_container and adView from adView.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView adLogo;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout addedTips;

  @NonNull
  public final AppBarLayout contentParent;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CardView downloadBtn;

  @NonNull
  public final FrameLayout downloadContainer;

  @NonNull
  public final TextView downloadTxt;

  @NonNull
  public final LoadingView downloading;

  /**
   * Typed as StickerOperationBarView, so the view under operation_bar must be of that class or a
   * subclass. A mismatch surfaces as ClassCastException at the assignment in bind, not as an
   * absent view.
   */
  @NonNull
  public final StickerOperationBarView operationBar;

  @NonNull
  public final TextView packBoxBtn;

  @NonNull
  public final RectFrameLayout previewLayout;

  @NonNull
  public final RecyclerView stickerGallery;

  @NonNull
  public final FrameLayout stickerGalleryParent;

  @NonNull
  public final RecyclerView stickerPagerGroup;

  @NonNull
  public final NestedScrollView sv;

  /**
   * Private, so every instance passes through bind's checks. It copies each argument into its
   * field and validates nothing itself.
   */
  private FragmentPackStickerPreviewStyle1Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatTextView adLogo,
      @NonNull FrameLayout adView, @NonNull LinearLayout addedTips,
      @NonNull AppBarLayout contentParent, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CardView downloadBtn, @NonNull FrameLayout downloadContainer,
      @NonNull TextView downloadTxt, @NonNull LoadingView downloading,
      @NonNull StickerOperationBarView operationBar, @NonNull TextView packBoxBtn,
      @NonNull RectFrameLayout previewLayout, @NonNull RecyclerView stickerGallery,
      @NonNull FrameLayout stickerGalleryParent, @NonNull RecyclerView stickerPagerGroup,
      @NonNull NestedScrollView sv) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLogo = adLogo;
    this.adView = adView;
    this.addedTips = addedTips;
    this.contentParent = contentParent;
    this.coordinatorLayout = coordinatorLayout;
    this.downloadBtn = downloadBtn;
    this.downloadContainer = downloadContainer;
    this.downloadTxt = downloadTxt;
    this.downloading = downloading;
    this.operationBar = operationBar;
    this.packBoxBtn = packBoxBtn;
    this.previewLayout = previewLayout;
    this.stickerGallery = stickerGallery;
    this.stickerGalleryParent = stickerGalleryParent;
    this.stickerPagerGroup = stickerPagerGroup;
    this.sv = sv;
  }

  /**
   * Returns the FrameLayout that bind received, with its narrower type so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The root then carries no
   * parent-derived layout parameters until something adds it to a container.
   */
  @NonNull
  public static FragmentPackStickerPreviewStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackStickerPreviewStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed but attaching is always false here, which lets the parent supply layout
    // parameters while the returned view stays the layout root that bind needs. Attaching, when
    // requested, happens on the next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pack_sticker_preview_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackStickerPreviewStyle1Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read the id of the lookup that
    // failed.
    int id;
    missingId: {
      // Each step sets id before looking the view up. On a null result the break leaves id
      // pointing at that view and skips all later lookups, so with several views absent the
      // earliest one in this order is reported.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_logo;
      // A view of another class under ad_logo is not treated as absent; the assignment to
      // AppCompatTextView throws ClassCastException instead.
      AppCompatTextView adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.added_tips;
      LinearLayout addedTips = ViewBindings.findChildViewById(rootView, id);
      if (addedTips == null) {
        break missingId;
      }

      id = R.id.content_parent;
      AppBarLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.download_btn;
      CardView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_container;
      FrameLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.download_txt;
      TextView downloadTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadTxt == null) {
        break missingId;
      }

      id = R.id.downloading;
      LoadingView downloading = ViewBindings.findChildViewById(rootView, id);
      if (downloading == null) {
        break missingId;
      }

      id = R.id.operation_bar;
      StickerOperationBarView operationBar = ViewBindings.findChildViewById(rootView, id);
      if (operationBar == null) {
        break missingId;
      }

      id = R.id.pack_box_btn;
      TextView packBoxBtn = ViewBindings.findChildViewById(rootView, id);
      if (packBoxBtn == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RectFrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.sticker_gallery;
      RecyclerView stickerGallery = ViewBindings.findChildViewById(rootView, id);
      if (stickerGallery == null) {
        break missingId;
      }

      id = R.id.sticker_gallery_parent;
      FrameLayout stickerGalleryParent = ViewBindings.findChildViewById(rootView, id);
      if (stickerGalleryParent == null) {
        break missingId;
      }

      id = R.id.sticker_pager_group;
      RecyclerView stickerPagerGroup = ViewBindings.findChildViewById(rootView, id);
      if (stickerPagerGroup == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      // Runs only when all seventeen lookups returned a view. The cast to FrameLayout throws
      // ClassCastException if the root is some other view type.
      return new FragmentPackStickerPreviewStyle1Binding((FrameLayout) rootView, adContainer,
          adLogo, adView, addedTips, contentParent, coordinatorLayout, downloadBtn,
          downloadContainer, downloadTxt, downloading, operationBar, packBoxBtn, previewLayout,
          stickerGallery, stickerGalleryParent, stickerPagerGroup, sv);
    }
    // Converts the failing numeric id into its resource name, of the form package:id/name, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here replaces a null return, so bind never yields a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
