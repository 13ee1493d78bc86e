/*
 * Holds typed references to the views of the fragment_pack_sticker_preview layout, whose root is a
 * ScrollView, so callers need no repeated id lookups. Both inflate overloads inflate the layout
 * and hand its root to bind, and bind can also be called on a root obtained elsewhere. bind
 * resolves sixteen descendant views by id in a fixed order. If any is absent, it throws a
 * NullPointerException naming the first absent id, so any instance it returns has every field set.
 * All fields are final and are only assigned in the private constructor.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public final class FragmentPackStickerPreviewBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts the
   * view it receives to ScrollView, so this is the very object that was passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field below, this is set once by the constructor from the view bind found
   * under the matching id, here ad_container. No field can be null once an instance exists.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout addedTips;

  @NonNull
  public final CardView downloadBtn;

  @NonNull
  public final FrameLayout downloadContainer;

  @NonNull
  public final TextView downloadTxt;

  @NonNull
  public final LoadingView downloading;

  @NonNull
  public final LottieAnimationView icSpread;

  @NonNull
  public final TextView packBoxBtn;

  @NonNull
  public final RectFrameLayout previewLayout;

  @NonNull
  public final ConstraintLayout sdSpreadLayout;

  @NonNull
  public final RecyclerView stickerGallery;

  @NonNull
  public final RecyclerView stickerPagerGroup;

  @NonNull
  public final TextView tryEdit;

  /**
   * Private so that every instance comes from bind after all sixteen lookups succeeded. It copies
   * its arguments into the fields and checks nothing itself.
   */
  private FragmentPackStickerPreviewBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull FrameLayout adView,
      @NonNull LinearLayout addedTips, @NonNull CardView downloadBtn,
      @NonNull FrameLayout downloadContainer, @NonNull TextView downloadTxt,
      @NonNull LoadingView downloading, @NonNull LottieAnimationView icSpread,
      @NonNull TextView packBoxBtn, @NonNull RectFrameLayout previewLayout,
      @NonNull ConstraintLayout sdSpreadLayout, @NonNull RecyclerView stickerGallery,
      @NonNull RecyclerView stickerPagerGroup, @NonNull TextView tryEdit) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.adView = adView;
    this.addedTips = addedTips;
    this.downloadBtn = downloadBtn;
    this.downloadContainer = downloadContainer;
    this.downloadTxt = downloadTxt;
    this.downloading = downloading;
    this.icSpread = icSpread;
    this.packBoxBtn = packBoxBtn;
    this.previewLayout = previewLayout;
    this.sdSpreadLayout = sdSpreadLayout;
    this.stickerGallery = stickerGallery;
    this.stickerPagerGroup = stickerPagerGroup;
    this.tryEdit = tryEdit;
  }

  /**
   * Returns the same ScrollView object that bind was given, typed as ScrollView rather than View
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters on the root element are
   * not resolved against any container.
   */
  @NonNull
  public static FragmentPackStickerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentPackStickerPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked to. parent is still
    // passed so it can supply the root's layout parameters. Adding the root afterwards with
    // addView keeps the inflated root as the view given to bind; if inflate attached, it would
    // return the parent instead.
    View root = inflater.inflate(R.layout.fragment_pack_sticker_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackStickerPreviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the id that could not be found.
    int id;
    // A break from this block skips the constructor call and falls through to the exception below.
    // Leaving the block normally cannot happen because it ends in a return.
    missingId: {
      // Lookups stop at the first miss, so if several views are absent only the earliest in this
      // order is reported, starting with ad_container. findChildViewById searches the root's
      // descendants, not the root itself.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_loading;
      LoadingView adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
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

      id = R.id.ic_spread;
      // A view of a different class under this id is not treated as absent; the assignment to
      // LottieAnimationView throws ClassCastException instead.
      LottieAnimationView icSpread = ViewBindings.findChildViewById(rootView, id);
      if (icSpread == null) {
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

      id = R.id.sd_spread_layout;
      ConstraintLayout sdSpreadLayout = ViewBindings.findChildViewById(rootView, id);
      if (sdSpreadLayout == null) {
        break missingId;
      }

      id = R.id.sticker_gallery;
      RecyclerView stickerGallery = ViewBindings.findChildViewById(rootView, id);
      if (stickerGallery == null) {
        break missingId;
      }

      id = R.id.sticker_pager_group;
      RecyclerView stickerPagerGroup = ViewBindings.findChildViewById(rootView, id);
      if (stickerPagerGroup == null) {
        break missingId;
      }

      id = R.id.try_edit;
      TextView tryEdit = ViewBindings.findChildViewById(rootView, id);
      if (tryEdit == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The cast throws ClassCastException
      // if the given root is not a ScrollView.
      return new FragmentPackStickerPreviewBinding((ScrollView) rootView, adContainer, adLoading,
          adPlaceholder, adView, addedTips, downloadBtn, downloadContainer, downloadTxt, downloading,
          icSpread, packBoxBtn, previewLayout, sdSpreadLayout, stickerGallery, stickerPagerGroup,
          tryEdit);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported by throwing rather than by returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
