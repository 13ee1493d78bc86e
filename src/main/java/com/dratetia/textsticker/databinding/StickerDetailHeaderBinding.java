/*
 * Gives typed access to every required child of the sticker_detail_header layout, whose root is a
 * ConstraintLayout. Callers either call inflate, which inflates the layout detached, optionally
 * adds it to a parent and passes the root to bind, or call bind directly on a view that was
 * already inflated. bind looks each child up by id in a fixed order. It stops at the first one
 * that is absent and throws a NullPointerException naming it; otherwise it hands every view to the
 * private constructor. The resulting holder keeps only final references, so it stays tied to that
 * one inflated view tree.
 */
package com.dratetia.textsticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.calrolin.uikit.widget.ITextView;
import com.calrolin.uikit.widget.LineDivider;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.widget.RectFrameLayout;
import com.bratelio.sticker.widgets.ConnectWABanner;

/**
 * Each field is set once in the constructor and never reassigned, so each inflated header needs
 * its own binding instance.
 */
public final class StickerDetailHeaderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that class; it is private
   * and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is non-null only because bind refuses to build the binding
   * when any lookup returns null; the constructor itself checks nothing.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AVLoadingIndicatorView adLoading;

  @NonNull
  public final AppCompatTextView adLogo;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ITextView author;

  @NonNull
  public final ConnectWABanner connectBanner;

  @NonNull
  public final TextView date;

  @NonNull
  public final LineDivider divider;

  @NonNull
  public final FrameLayout dividerContainer;

  @NonNull
  public final CardView downloadBtn;

  @NonNull
  public final TextView downloadTxt;

  @NonNull
  public final AVLoadingIndicatorView downloading;

  /**
   * favorBtn through favorShadow line up with thumbupBtn through thumbupShadow further down: each
   * set is an ImageView button, a plain View, an ImageView icon, two TextViews and a FrameLayout,
   * declared in the same order.
   */
  @NonNull
  public final ImageView favorBtn;

  @NonNull
  public final View favorExpand;

  @NonNull
  public final ImageView favorIv;

  @NonNull
  public final TextView favorNum;

  @NonNull
  public final TextView favorNumTv;

  @NonNull
  public final FrameLayout favorShadow;

  /**
   * Declared as LinearLayout despite the name frameLayout; bind casts the found view to this type,
   * so a different view class under this id in the layout would throw ClassCastException there.
   */
  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final ImageView hdFlag;

  /**
   * One of three separate AVLoadingIndicatorView fields, with adLoading and downloading; nothing
   * in this class links their states.
   */
  @NonNull
  public final AVLoadingIndicatorView headerLoading;

  @NonNull
  public final LottieAnimationView icSpread;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final LinearLayout operationContainer;

  @NonNull
  public final RectFrameLayout previewContainer;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final AppCompatTextView rightAdLogo;

  @NonNull
  public final FrameLayout rightBg;

  @NonNull
  public final LinearLayout rightDownloadBtn;

  @NonNull
  public final LottieAnimationView rightDownloadIcon;

  @NonNull
  public final TextView rightDownloadTips;

  @NonNull
  public final ConstraintLayout sdSpreadLayout;

  @NonNull
  public final FrameLayout shareBtnContainer;

  @NonNull
  public final ConstraintLayout showContainer;

  @NonNull
  public final SimpleDraweeView stickerPreview;

  @NonNull
  public final FrameLayout tagBarContainer;

  @NonNull
  public final ImageView thumbupBtn;

  @NonNull
  public final View thumbupExpand;

  @NonNull
  public final ImageView thumbupIv;

  @NonNull
  public final TextView thumbupNum;

  @NonNull
  public final TextView thumbupNumTv;

  @NonNull
  public final FrameLayout thumbupShadow;

  @NonNull
  public final ITextView time;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final TextView tryEdit;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final SimpleDraweeView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final CardView waStickerTip;

  /**
   * Private, so the only way to get an instance is bind, which supplies every argument after its
   * null checks. Many parameters share a type (FrameLayout, TextView, ImageView), so the compiler
   * cannot catch two of them swapped in bind's call; keep that call in the same order as this
   * list.
   */
  private StickerDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AVLoadingIndicatorView adLoading,
      @NonNull AppCompatTextView adLogo, @NonNull FrameLayout adPlaceholder,
      @NonNull FrameLayout adView, @NonNull ITextView author, @NonNull ConnectWABanner connectBanner,
      @NonNull TextView date, @NonNull LineDivider divider, @NonNull FrameLayout dividerContainer,
      @NonNull CardView downloadBtn, @NonNull TextView downloadTxt,
      @NonNull AVLoadingIndicatorView downloading, @NonNull ImageView favorBtn,
      @NonNull View favorExpand, @NonNull ImageView favorIv, @NonNull TextView favorNum,
      @NonNull TextView favorNumTv, @NonNull FrameLayout favorShadow,
      @NonNull LinearLayout frameLayout, @NonNull ImageView hdFlag,
      @NonNull AVLoadingIndicatorView headerLoading, @NonNull LottieAnimationView icSpread,
      @NonNull RelativeLayout infoContainer, @NonNull LinearLayout operateLayout,
      @NonNull LinearLayout operationContainer, @NonNull RectFrameLayout previewContainer,
      @NonNull RelativeLayout previewLayout, @NonNull AppCompatTextView rightAdLogo,
      @NonNull FrameLayout rightBg, @NonNull LinearLayout rightDownloadBtn,
      @NonNull LottieAnimationView rightDownloadIcon, @NonNull TextView rightDownloadTips,
      @NonNull ConstraintLayout sdSpreadLayout, @NonNull FrameLayout shareBtnContainer,
      @NonNull ConstraintLayout showContainer, @NonNull SimpleDraweeView stickerPreview,
      @NonNull FrameLayout tagBarContainer, @NonNull ImageView thumbupBtn,
      @NonNull View thumbupExpand, @NonNull ImageView thumbupIv, @NonNull TextView thumbupNum,
      @NonNull TextView thumbupNumTv, @NonNull FrameLayout thumbupShadow, @NonNull ITextView time,
      @NonNull ImageView tipClose, @NonNull TextView tryEdit,
      @NonNull LinearLayout userContainer, @NonNull SimpleDraweeView userImage,
      @NonNull TextView userName, @NonNull CardView waStickerTip) {
    // Plain field copies with no checks; the @NonNull promises rest entirely on bind.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adLogo = adLogo;
    this.adPlaceholder = adPlaceholder;
    this.adView = adView;
    this.author = author;
    this.connectBanner = connectBanner;
    this.date = date;
    this.divider = divider;
    this.dividerContainer = dividerContainer;
    this.downloadBtn = downloadBtn;
    this.downloadTxt = downloadTxt;
    this.downloading = downloading;
    this.favorBtn = favorBtn;
    this.favorExpand = favorExpand;
    this.favorIv = favorIv;
    this.favorNum = favorNum;
    this.favorNumTv = favorNumTv;
    this.favorShadow = favorShadow;
    this.frameLayout = frameLayout;
    this.hdFlag = hdFlag;
    this.headerLoading = headerLoading;
    this.icSpread = icSpread;
    this.infoContainer = infoContainer;
    this.operateLayout = operateLayout;
    this.operationContainer = operationContainer;
    this.previewContainer = previewContainer;
    this.previewLayout = previewLayout;
    this.rightAdLogo = rightAdLogo;
    this.rightBg = rightBg;
    this.rightDownloadBtn = rightDownloadBtn;
    this.rightDownloadIcon = rightDownloadIcon;
    this.rightDownloadTips = rightDownloadTips;
    this.sdSpreadLayout = sdSpreadLayout;
    this.shareBtnContainer = shareBtnContainer;
    this.showContainer = showContainer;
    this.stickerPreview = stickerPreview;
    this.tagBarContainer = tagBarContainer;
    this.thumbupBtn = thumbupBtn;
    this.thumbupExpand = thumbupExpand;
    this.thumbupIv = thumbupIv;
    this.thumbupNum = thumbupNum;
    this.thumbupNumTv = thumbupNumTv;
    this.thumbupShadow = thumbupShadow;
    this.time = time;
    this.tipClose = tipClose;
    this.tryEdit = tryEdit;
    this.userContainer = userContainer;
    this.userImage = userImage;
    this.userName = userName;
    this.waStickerTip = waStickerTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes are not resolved
    // against any parent; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; if it attached, it would return parent, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.sticker_detail_header, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws a
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      // Because parent was passed to inflate, the root already carries layout params generated by
      // parent, and addView keeps them.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, such as one from an include tag or a recycled
   * item, and does no inflation itself.
   */
  @NonNull
  public static StickerDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out past the return, so the code after the block
    // runs only when a required view was absent, and id then still holds that view's id.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing has the id or rootView is not a ViewGroup. The result is cast to the
      // local's type, so a view with the right id but the wrong class throws ClassCastException
      // here instead of the missing-view error.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_loading;
      AVLoadingIndicatorView adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.ad_logo;
      AppCompatTextView adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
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

      id = R.id.author;
      ITextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.connect_banner;
      ConnectWABanner connectBanner = ViewBindings.findChildViewById(rootView, id);
      if (connectBanner == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      LineDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_container;
      FrameLayout dividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainer == null) {
        break missingId;
      }

      id = R.id.download_btn;
      CardView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_txt;
      TextView downloadTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadTxt == null) {
        break missingId;
      }

      id = R.id.downloading;
      AVLoadingIndicatorView downloading = ViewBindings.findChildViewById(rootView, id);
      if (downloading == null) {
        break missingId;
      }

      id = R.id.favor_btn;
      ImageView favorBtn = ViewBindings.findChildViewById(rootView, id);
      if (favorBtn == null) {
        break missingId;
      }

      id = R.id.favor_expand;
      View favorExpand = ViewBindings.findChildViewById(rootView, id);
      if (favorExpand == null) {
        break missingId;
      }

      id = R.id.favor_iv;
      ImageView favorIv = ViewBindings.findChildViewById(rootView, id);
      if (favorIv == null) {
        break missingId;
      }

      id = R.id.favor_num;
      TextView favorNum = ViewBindings.findChildViewById(rootView, id);
      if (favorNum == null) {
        break missingId;
      }

      id = R.id.favor_num_tv;
      TextView favorNumTv = ViewBindings.findChildViewById(rootView, id);
      if (favorNumTv == null) {
        break missingId;
      }

      id = R.id.favor_shadow;
      FrameLayout favorShadow = ViewBindings.findChildViewById(rootView, id);
      if (favorShadow == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      LinearLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.hd_flag;
      ImageView hdFlag = ViewBindings.findChildViewById(rootView, id);
      if (hdFlag == null) {
        break missingId;
      }

      // Example: if the layout lacked header_loading, every earlier lookup would succeed, this
      // check would break with id equal to R.id.header_loading, and bind would throw with a
      // message ending in id/header_loading. Lookups after this one would never run, so only the
      // first missing view is reported.
      id = R.id.header_loading;
      AVLoadingIndicatorView headerLoading = ViewBindings.findChildViewById(rootView, id);
      if (headerLoading == null) {
        break missingId;
      }

      id = R.id.ic_spread;
      LottieAnimationView icSpread = ViewBindings.findChildViewById(rootView, id);
      if (icSpread == null) {
        break missingId;
      }

      id = R.id.info_container;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.operation_container;
      LinearLayout operationContainer = ViewBindings.findChildViewById(rootView, id);
      if (operationContainer == null) {
        break missingId;
      }

      id = R.id.preview_container;
      RectFrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.right_ad_logo;
      AppCompatTextView rightAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (rightAdLogo == null) {
        break missingId;
      }

      id = R.id.right_bg;
      FrameLayout rightBg = ViewBindings.findChildViewById(rootView, id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.right_download_btn;
      LinearLayout rightDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightDownloadBtn == null) {
        break missingId;
      }

      id = R.id.right_download_icon;
      LottieAnimationView rightDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightDownloadIcon == null) {
        break missingId;
      }

      id = R.id.right_download_tips;
      TextView rightDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (rightDownloadTips == null) {
        break missingId;
      }

      id = R.id.sd_spread_layout;
      ConstraintLayout sdSpreadLayout = ViewBindings.findChildViewById(rootView, id);
      if (sdSpreadLayout == null) {
        break missingId;
      }

      id = R.id.share_btn_container;
      FrameLayout shareBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnContainer == null) {
        break missingId;
      }

      id = R.id.show_container;
      ConstraintLayout showContainer = ViewBindings.findChildViewById(rootView, id);
      if (showContainer == null) {
        break missingId;
      }

      id = R.id.sticker_preview;
      SimpleDraweeView stickerPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerPreview == null) {
        break missingId;
      }

      id = R.id.tag_bar_container;
      FrameLayout tagBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagBarContainer == null) {
        break missingId;
      }

      id = R.id.thumbup_btn;
      ImageView thumbupBtn = ViewBindings.findChildViewById(rootView, id);
      if (thumbupBtn == null) {
        break missingId;
      }

      id = R.id.thumbup_expand;
      View thumbupExpand = ViewBindings.findChildViewById(rootView, id);
      if (thumbupExpand == null) {
        break missingId;
      }

      id = R.id.thumbup_iv;
      ImageView thumbupIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbupIv == null) {
        break missingId;
      }

      id = R.id.thumbup_num;
      TextView thumbupNum = ViewBindings.findChildViewById(rootView, id);
      if (thumbupNum == null) {
        break missingId;
      }

      id = R.id.thumbup_num_tv;
      TextView thumbupNumTv = ViewBindings.findChildViewById(rootView, id);
      if (thumbupNumTv == null) {
        break missingId;
      }

      id = R.id.thumbup_shadow;
      FrameLayout thumbupShadow = ViewBindings.findChildViewById(rootView, id);
      if (thumbupShadow == null) {
        break missingId;
      }

      id = R.id.time;
      ITextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.try_edit;
      TextView tryEdit = ViewBindings.findChildViewById(rootView, id);
      if (tryEdit == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_image;
      SimpleDraweeView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds are all the locals assigned, which is why the
      // constructor call sits inside the block.
      id = R.id.wa_sticker_tip;
      CardView waStickerTip = ViewBindings.findChildViewById(rootView, id);
      if (waStickerTip == null) {
        break missingId;
      }

      // The cast runs only after every child was found; if rootView is not a ConstraintLayout it
      // throws ClassCastException rather than the missing-view error.
      return new StickerDetailHeaderBinding((ConstraintLayout) rootView, adContainer, adLoading,
          adLogo, adPlaceholder, adView, author, connectBanner, date, divider, dividerContainer,
          downloadBtn, downloadTxt, downloading, favorBtn, favorExpand, favorIv, favorNum,
          favorNumTv, favorShadow, frameLayout, hdFlag, headerLoading, icSpread, infoContainer,
          operateLayout, operationContainer, previewContainer, previewLayout, rightAdLogo,
          rightBg, rightDownloadBtn, rightDownloadIcon, rightDownloadTips, sdSpreadLayout,
          shareBtnContainer, showContainer, stickerPreview, tagBarContainer, thumbupBtn,
          thumbupExpand, thumbupIv, thumbupNum, thumbupNumTv, thumbupShadow, time, tipClose,
          tryEdit, userContainer, userImage, userName, waStickerTip);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message shows which view is absent; it throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so every missing view
    // surfaces as the same exception type, and only the message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
