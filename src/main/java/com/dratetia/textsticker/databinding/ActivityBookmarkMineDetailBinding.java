/*
 * Wraps the activity_bookmark_mine_detail layout in one object that holds typed references to its
 * root and to thirty-one public view fields. A caller either calls inflate, which builds the view
 * tree from the layout and passes it to bind, or calls bind directly on a tree it already has.
 * bind looks up thirty required ids in a fixed order and throws NullPointerException naming the
 * first id it cannot find, so a returned binding never holds a null view. The root must be a
 * LinearLayout, and mainContainer is that same root object rather than a separate child.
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
import com.calrolin.uikit.widget.loading.LoadingView;
import com.calrolin.widget.accentcolorswiperefreshlayout.AccentColorSwipeRefreshLayout;
import com.dratetia.textsticker.R;

public final class ActivityBookmarkMineDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object that bind also stores in mainContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor, like every view field below; bind checks each one for null first,
   * so none is null on a binding that was built.
   */
  @NonNull
  public final ImageView adBadge;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LoadingView adLoading;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final CardView addBtn;

  @NonNull
  public final TextView addToWhat;

  @NonNull
  public final ImageView animTag;

  @NonNull
  public final View appbarDivider;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final CardView avatarLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final CardView cvSubscribe;

  @NonNull
  public final RecyclerView detailBookmarkList;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivUserMark;

  @NonNull
  public final LinearLayout llTitleAndCount;

  /**
   * Not looked up by id: bind assigns the root view itself here, so mainContainer and getRoot()
   * always return the same LinearLayout, and changing one changes the other.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CardView makeBtn;

  @NonNull
  public final TextView makeTv;

  @NonNull
  public final AppCompatImageView moreBtn;

  @NonNull
  public final CardView rightBtn;

  @NonNull
  public final AppCompatImageView shareBtn;

  @NonNull
  public final AppCompatImageView shareBtnIcon;

  @NonNull
  public final TextView stickerTitle;

  @NonNull
  public final AccentColorSwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBookmarkCount;

  @NonNull
  public final TextView tvBookmarkTitle;

  @NonNull
  public final TextView tvStickerCount;

  @NonNull
  public final TextView tvSubscribe;

  /**
   * Takes every view by position in field order, and several parameters share a type (eight
   * TextViews, five CardViews), so swapping two of them still compiles but binds the wrong view;
   * only bind in this class calls it.
   */
  private ActivityBookmarkMineDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView adBadge,
      @NonNull FrameLayout adContainer, @NonNull LoadingView adLoading, @NonNull FrameLayout adView,
      @NonNull CardView addBtn, @NonNull TextView addToWhat, @NonNull ImageView animTag,
      @NonNull View appbarDivider, @NonNull SimpleDraweeView avatar, @NonNull CardView avatarLayout,
      @NonNull ImageView backBtn, @NonNull ConstraintLayout clUserInfo, @NonNull CardView cvSubscribe,
      @NonNull RecyclerView detailBookmarkList, @NonNull View divider, @NonNull ImageView ivUserMark,
      @NonNull LinearLayout llTitleAndCount, @NonNull LinearLayout mainContainer,
      @NonNull CardView makeBtn, @NonNull TextView makeTv, @NonNull AppCompatImageView moreBtn,
      @NonNull CardView rightBtn, @NonNull AppCompatImageView shareBtn,
      @NonNull AppCompatImageView shareBtnIcon, @NonNull TextView stickerTitle,
      @NonNull AccentColorSwipeRefreshLayout swipeContainer, @NonNull TextView title,
      @NonNull TextView tvBookmarkCount, @NonNull TextView tvBookmarkTitle,
      @NonNull TextView tvStickerCount, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adContainer = adContainer;
    this.adLoading = adLoading;
    this.adView = adView;
    this.addBtn = addBtn;
    this.addToWhat = addToWhat;
    this.animTag = animTag;
    this.appbarDivider = appbarDivider;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.backBtn = backBtn;
    this.clUserInfo = clUserInfo;
    this.cvSubscribe = cvSubscribe;
    this.detailBookmarkList = detailBookmarkList;
    this.divider = divider;
    this.ivUserMark = ivUserMark;
    this.llTitleAndCount = llTitleAndCount;
    this.mainContainer = mainContainer;
    this.makeBtn = makeBtn;
    this.makeTv = makeTv;
    this.moreBtn = moreBtn;
    this.rightBtn = rightBtn;
    this.shareBtn = shareBtn;
    this.shareBtnIcon = shareBtnIcon;
    this.stickerTitle = stickerTitle;
    this.swipeContainer = swipeContainer;
    this.title = title;
    this.tvBookmarkCount = tvBookmarkCount;
    this.tvBookmarkTitle = tvBookmarkTitle;
    this.tvStickerCount = tvStickerCount;
    this.tvSubscribe = tvSubscribe;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityBookmarkMineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkMineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the inflater returns the layout's own root rather
    // than the parent. The parent is still passed so that the inflater can build layout params
    // that suit it.
    View root = inflater.inflate(R.layout.activity_bookmark_mine_detail, parent, false);
    // Attaching by hand keeps bind working on the layout root; a true flag with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree, not only one made by inflate, as long as its root is a LinearLayout and
   * every required id can be found under it.
   */
  @NonNull
  public static ActivityBookmarkMineDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null, id still names the view
    // that failed. Example: if ad_badge is present but ad_container is not, control leaves the
    // block with id equal to R.id.ad_container, and the remaining twenty-eight lookups never run.
    missingId: {
      id = R.id.ad_badge;
      // findChildViewById returns null when no view with this id is found under rootView. A view
      // of another class under this id fails with ClassCastException at the assignment instead of
      // taking the null path.
      ImageView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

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

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.add_btn;
      CardView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.add_to_what;
      TextView addToWhat = ViewBindings.findChildViewById(rootView, id);
      if (addToWhat == null) {
        break missingId;
      }

      id = R.id.anim_tag;
      ImageView animTag = ViewBindings.findChildViewById(rootView, id);
      if (animTag == null) {
        break missingId;
      }

      id = R.id.appbar_divider;
      View appbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appbarDivider == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      CardView avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.cv_subscribe;
      CardView cvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (cvSubscribe == null) {
        break missingId;
      }

      id = R.id.detail_bookmark_list;
      RecyclerView detailBookmarkList = ViewBindings.findChildViewById(rootView, id);
      if (detailBookmarkList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_user_mark;
      ImageView ivUserMark = ViewBindings.findChildViewById(rootView, id);
      if (ivUserMark == null) {
        break missingId;
      }

      id = R.id.ll_title_and_count;
      LinearLayout llTitleAndCount = ViewBindings.findChildViewById(rootView, id);
      if (llTitleAndCount == null) {
        break missingId;
      }

      // Casts the root itself instead of looking it up, so there is no null check and id is not
      // changed; a root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.make_btn;
      CardView makeBtn = ViewBindings.findChildViewById(rootView, id);
      if (makeBtn == null) {
        break missingId;
      }

      id = R.id.make_tv;
      TextView makeTv = ViewBindings.findChildViewById(rootView, id);
      if (makeTv == null) {
        break missingId;
      }

      id = R.id.more_btn;
      AppCompatImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      CardView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.share_btn;
      AppCompatImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.share_btn_icon;
      AppCompatImageView shareBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnIcon == null) {
        break missingId;
      }

      id = R.id.sticker_title;
      TextView stickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickerTitle == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      AccentColorSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_count;
      TextView tvBookmarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkCount == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_title;
      TextView tvBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkTitle == null) {
        break missingId;
      }

      id = R.id.tv_sticker_count;
      TextView tvStickerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerCount == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all thirty lookups found their
      // views.
      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // The root is cast again for the private field; the same cast for mainContainer has already
      // succeeded, so it cannot fail here.
      return new ActivityBookmarkMineDetailBinding((LinearLayout) rootView, adBadge, adContainer,
          adLoading, adView, addBtn, addToWhat, animTag, appbarDivider, avatar, avatarLayout,
          backBtn, clUserInfo, cvSubscribe, detailBookmarkList, divider, ivUserMark,
          llTitleAndCount, mainContainer, makeBtn, makeTv, moreBtn, rightBtn, shareBtn,
          shareBtnIcon, stickerTitle, swipeContainer, title, tvBookmarkCount, tvBookmarkTitle,
          tvStickerCount, tvSubscribe);
    }
    // Reached only through a break out of the labeled block. getResourceName turns the numeric id
    // into its full resource name, so the message shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists when this throws, so a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
