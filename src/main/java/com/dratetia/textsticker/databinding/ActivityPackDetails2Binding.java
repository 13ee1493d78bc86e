/*
 * Binds the activity_pack_details_2 layout to typed fields so callers can reach its views without
 * looking them up again. A caller either uses an inflate overload, which parses the layout and
 * passes the result to bind, or passes an already inflated root straight to bind. bind looks up
 * all 31 child views by resource id in a fixed order. It builds the object only when every one is
 * found; otherwise it throws, naming the first absent id. Every field is final and set once in the
 * constructor, so a binding describes one view tree for its whole life.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.widgets.ProgressBtn;

/**
 * Instances come only from bind, because the constructor is private, so every instance holds
 * references that were checked for null at bind time.
 */
public final class ActivityPackDetails2Binding implements ViewBinding {
  /**
   * The top-level view of the layout, exposed through getRoot. bind casts the root to FrameLayout,
   * so a root of any other type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field here is the view that bind found under the matching id, assigned once and
   * never reassigned.
   */
  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ProgressBtn addBtn;

  @NonNull
  public final CardView addBtn1;

  @NonNull
  public final TextView addTitle;

  @NonNull
  public final TextView addTitle1;

  @NonNull
  public final LinearLayout addUploadContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout backContainer;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final FrameLayout gestureParent;

  @NonNull
  public final FrameLayout menuBtn;

  @NonNull
  public final LinearLayout onlineInfoLayout;

  @NonNull
  public final LinearLayout operationContainer;

  @NonNull
  public final ConstraintLayout packInfoLayout;

  @NonNull
  public final TextView packName;

  @NonNull
  public final FrameLayout pgcContainer;

  @NonNull
  public final ProgressBtn publishBtn;

  @NonNull
  public final CardView shareBtn;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView stickerCount;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleArea;

  @NonNull
  public final SimpleDraweeView trayImage;

  @NonNull
  public final CardView trayImageContainer;

  /**
   * Stores the references as given, without checking them; the non-null guarantee comes from bind,
   * which calls this only after every lookup succeeds. Argument order must follow the order bind
   * passes, because many parameters share a type (several TextView, FrameLayout and CardView), so
   * swapped arguments would still compile.
   */
  private ActivityPackDetails2Binding(@NonNull FrameLayout rootView, @NonNull LoadingView adLoading,
      @NonNull FrameLayout adPlaceholder, @NonNull FrameLayout adView,
      @NonNull ProgressBtn addBtn, @NonNull CardView addBtn1, @NonNull TextView addTitle,
      @NonNull TextView addTitle1, @NonNull LinearLayout addUploadContainer,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView author, @NonNull ImageView backBtn,
      @NonNull ConstraintLayout backContainer, @NonNull AppCompatImageView close,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView downloadCount,
      @NonNull FrameLayout gestureParent, @NonNull FrameLayout menuBtn,
      @NonNull LinearLayout onlineInfoLayout, @NonNull LinearLayout operationContainer,
      @NonNull ConstraintLayout packInfoLayout, @NonNull TextView packName,
      @NonNull FrameLayout pgcContainer, @NonNull ProgressBtn publishBtn,
      @NonNull CardView shareBtn, @NonNull TextView shareCount, @NonNull TextView stickerCount,
      @NonNull RecyclerView stickerList, @NonNull TextView title,
      @NonNull ConstraintLayout titleArea, @NonNull SimpleDraweeView trayImage,
      @NonNull CardView trayImageContainer) {
    this.rootView = rootView;
    this.adLoading = adLoading;
    this.adPlaceholder = adPlaceholder;
    this.adView = adView;
    this.addBtn = addBtn;
    this.addBtn1 = addBtn1;
    this.addTitle = addTitle;
    this.addTitle1 = addTitle1;
    this.addUploadContainer = addUploadContainer;
    this.appBarLayout = appBarLayout;
    this.author = author;
    this.backBtn = backBtn;
    this.backContainer = backContainer;
    this.close = close;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.downloadCount = downloadCount;
    this.gestureParent = gestureParent;
    this.menuBtn = menuBtn;
    this.onlineInfoLayout = onlineInfoLayout;
    this.operationContainer = operationContainer;
    this.packInfoLayout = packInfoLayout;
    this.packName = packName;
    this.pgcContainer = pgcContainer;
    this.publishBtn = publishBtn;
    this.shareBtn = shareBtn;
    this.shareCount = shareCount;
    this.stickerCount = stickerCount;
    this.stickerList = stickerList;
    this.title = title;
    this.titleArea = titleArea;
    this.trayImage = trayImage;
    this.trayImageContainer = trayImageContainer;
  }

  /**
   * Implements ViewBinding by returning the same root object that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller has to add it to a hierarchy.
   */
  @NonNull
  public static ActivityPackDetails2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityPackDetails2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive layout params from parent
    // while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_pack_details_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails the root stays attached to parent while the
    // exception propagates.
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds the required ids, not only one inflated by this class.
   * ViewBindings.findChildViewById searches the root's children and their descendants, so a view
   * is found at any depth below the root.
   */
  @NonNull
  public static ActivityPackDetails2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed check jump past the constructor call to the throw below,
    // with id still holding the id just tried. Example: if ad_loading is found but ad_placeholder
    // is not, id equals R.id.ad_placeholder at the break, the message names that id, and the ids
    // after it are never looked up.
    missingId: {
      id = R.id.ad_loading;
      // The generic return type is inferred from this local, so a view of another class under this
      // id raises ClassCastException here instead of yielding null.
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

      id = R.id.add_btn;
      ProgressBtn addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.add_btn1;
      CardView addBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (addBtn1 == null) {
        break missingId;
      }

      id = R.id.add_title;
      TextView addTitle = ViewBindings.findChildViewById(rootView, id);
      if (addTitle == null) {
        break missingId;
      }

      id = R.id.add_title1;
      TextView addTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (addTitle1 == null) {
        break missingId;
      }

      id = R.id.add_upload_container;
      LinearLayout addUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (addUploadContainer == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_container;
      ConstraintLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.download_count;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.gesture_parent;
      FrameLayout gestureParent = ViewBindings.findChildViewById(rootView, id);
      if (gestureParent == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      FrameLayout menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.online_info_layout;
      LinearLayout onlineInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineInfoLayout == null) {
        break missingId;
      }

      id = R.id.operation_container;
      LinearLayout operationContainer = ViewBindings.findChildViewById(rootView, id);
      if (operationContainer == null) {
        break missingId;
      }

      id = R.id.pack_info_layout;
      ConstraintLayout packInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (packInfoLayout == null) {
        break missingId;
      }

      id = R.id.pack_name;
      TextView packName = ViewBindings.findChildViewById(rootView, id);
      if (packName == null) {
        break missingId;
      }

      id = R.id.pgc_container;
      FrameLayout pgcContainer = ViewBindings.findChildViewById(rootView, id);
      if (pgcContainer == null) {
        break missingId;
      }

      id = R.id.publish_btn;
      ProgressBtn publishBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      CardView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.sticker_count;
      TextView stickerCount = ViewBindings.findChildViewById(rootView, id);
      if (stickerCount == null) {
        break missingId;
      }

      id = R.id.sticker_list;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_area;
      ConstraintLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.tray_image;
      SimpleDraweeView trayImage = ViewBindings.findChildViewById(rootView, id);
      if (trayImage == null) {
        break missingId;
      }

      id = R.id.tray_image_container;
      CardView trayImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (trayImageContainer == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null. The cast requires the root to be a
      // FrameLayout, which matches the return type of getRoot.
      return new ActivityPackDetails2Binding((FrameLayout) rootView, adLoading, adPlaceholder,
          adView, addBtn, addBtn1, addTitle, addTitle1, addUploadContainer, appBarLayout, author,
          backBtn, backContainer, close, collapsingToolbarLayout, downloadCount, gestureParent,
          menuBtn, onlineInfoLayout, operationContainer, packInfoLayout, packName, pgcContainer,
          publishBtn, shareBtn, shareCount, stickerCount, stickerList, title, titleArea, trayImage,
          trayImageContainer);
    }
    // getResourceName yields the qualified form, e.g.
    // com.dratetia.textsticker:id/ad_loading, so the message names the id rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
