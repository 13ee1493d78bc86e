/*
 * Binds the fragment_sticker_maker layout: a LinearLayout root plus thirteen required child views,
 * held in public final fields. The inflate overloads inflate the layout detached, optionally add
 * it to a parent, and then delegate to bind. bind checks the ids one at a time in a fixed order
 * and throws on the first miss. A binding is only constructed when every view was found, so code
 * holding one may use any field without a null check.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.sticker.widget.CustomPhotoDraweeView;
import com.bratelio.sticker.widgets.ViewPagerIndicator;
import com.bratelio.sticker.widgets.coordinator.CoordinatorLinearLayout;
import com.bratelio.sticker.widgets.coordinator.CoordinatorRecyclerView;

public final class FragmentStickerMakerBinding implements ViewBinding {
  /**
   * Private root reference, returned by getRoot as a LinearLayout; it is the same object passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appDerivativeStyle1;

  @NonNull
  public final FrameLayout appDerivativeStyle2;

  @NonNull
  public final CardView appTextBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final CoordinatorLinearLayout parentLayout;

  /**
   * Shares its view type with stickerRecyclerView; the two are told apart only by the ids
   * photo_recycler_view and sticker_recycler_view used in bind.
   */
  @NonNull
  public final CoordinatorRecyclerView photoRecyclerView;

  @NonNull
  public final CustomPhotoDraweeView photoView;

  @NonNull
  public final FrameLayout photoViewParent;

  @NonNull
  public final CardView rescaleBtn;

  @NonNull
  public final ViewPagerIndicator stickerIndicator;

  @NonNull
  public final CoordinatorRecyclerView stickerRecyclerView;

  @NonNull
  public final FrameLayout titleArea;

  /**
   * Only bind calls this, after every lookup has succeeded. It assigns each argument to its field,
   * so the fields are never null.
   */
  private FragmentStickerMakerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appDerivativeStyle1, @NonNull FrameLayout appDerivativeStyle2,
      @NonNull CardView appTextBtn, @NonNull ImageView closeBtn, @NonNull TextView nextBtn,
      @NonNull CoordinatorLinearLayout parentLayout,
      @NonNull CoordinatorRecyclerView photoRecyclerView, @NonNull CustomPhotoDraweeView photoView,
      @NonNull FrameLayout photoViewParent, @NonNull CardView rescaleBtn,
      @NonNull ViewPagerIndicator stickerIndicator,
      @NonNull CoordinatorRecyclerView stickerRecyclerView, @NonNull FrameLayout titleArea) {
    this.rootView = rootView;
    this.appDerivativeStyle1 = appDerivativeStyle1;
    this.appDerivativeStyle2 = appDerivativeStyle2;
    this.appTextBtn = appTextBtn;
    this.closeBtn = closeBtn;
    this.nextBtn = nextBtn;
    this.parentLayout = parentLayout;
    this.photoRecyclerView = photoRecyclerView;
    this.photoView = photoView;
    this.photoViewParent = photoViewParent;
    this.rescaleBtn = rescaleBtn;
    this.stickerIndicator = stickerIndicator;
    this.stickerRecyclerView = stickerRecyclerView;
    this.titleArea = titleArea;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, which bind guarantees by its cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentStickerMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; with true, the addView call on a null
   * parent throws.
   */
  @NonNull
  public static FragmentStickerMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root rather than the
    // parent. This is what bind needs to search, and it is why attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_sticker_maker, parent, false);
    // Added after inflation so the parent ends up holding the same root that bind wraps.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerMakerBinding bind(@NonNull View rootView) {
    // Written before each lookup and read only on the failure path, to report which id was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block. The id variable then holds the first
    // missing id in lookup order, for example R.id.close_btn when app_derivative_style_1,
    // app_derivative_style_2 and app_text_btn were all found.
    missingId: {
      // Lookups run in the order of the fields; only the first missing view is reported, and the
      // views after it are not checked.
      id = R.id.app_derivative_style_1;
      LinearLayout appDerivativeStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (appDerivativeStyle1 == null) {
        break missingId;
      }

      id = R.id.app_derivative_style_2;
      FrameLayout appDerivativeStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (appDerivativeStyle2 == null) {
        break missingId;
      }

      id = R.id.app_text_btn;
      CardView appTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (appTextBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      CoordinatorLinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.photo_recycler_view;
      CoordinatorRecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      CustomPhotoDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.photo_view_parent;
      FrameLayout photoViewParent = ViewBindings.findChildViewById(rootView, id);
      if (photoViewParent == null) {
        break missingId;
      }

      id = R.id.rescale_btn;
      CardView rescaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (rescaleBtn == null) {
        break missingId;
      }

      id = R.id.sticker_indicator;
      ViewPagerIndicator stickerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stickerIndicator == null) {
        break missingId;
      }

      id = R.id.sticker_recycler_view;
      CoordinatorRecyclerView stickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_area;
      FrameLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast requires the layout
      // root to be a LinearLayout.
      return new FragmentStickerMakerBinding((LinearLayout) rootView, appDerivativeStyle1,
          appDerivativeStyle2, appTextBtn, closeBtn, nextBtn, parentLayout, photoRecyclerView,
          photoView, photoViewParent, rescaleBtn, stickerIndicator, stickerRecyclerView, titleArea);
    }
    // Converts the failing numeric id to its resource name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, not by returning null, so no caller ever receives a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
