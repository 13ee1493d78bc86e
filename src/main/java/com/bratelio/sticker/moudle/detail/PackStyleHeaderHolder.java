/*
 * Binds the header of a pack detail list for either an online pack or a local pack, checking the
 * online one first, and hides the row when neither is set. It fills the name, author and avatar,
 * and counts usable stickers to decide whether the add button is enabled. It also sets the follow,
 * Facebook and Instagram buttons from the pack author's details, falling back to configured
 * official accounts. Author, avatar and add clicks go through the adapter's action; follow and
 * social clicks are handled here and sent as analytics events.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.ShareHelper;
import com.bratelio.sticker.helper.UserHelper;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.List;

public class PackStyleHeaderHolder extends PackOperateViewHolder {

    private final static String TAG = "PackStyleHeaderHolder";

    @Override
    public void render(FeedPackOperateItem item, PackDetailAdapter.OnItemAction itemAction) {
        itemView.setVisibility(View.VISIBLE);

        // Inflates the header stub only on the first bind, since an inflated ViewStub no longer
        // has a parent.
        ViewStub headerInfoLayout = itemView.findViewById(R.id.header_area);
        if (headerInfoLayout != null && headerInfoLayout.getParent() != null) {
            headerInfoLayout.inflate();
        }


        TextView packName = itemView.findViewById(R.id.pack_name);
        View userCard = itemView.findViewById(R.id.user_card);
        TextView author = itemView.findViewById(R.id.author);
        SimpleDraweeView userAvatar = itemView.findViewById(R.id.user_avatar);

        // For an online pack the user card is shown, and the author name is empty when the pack
        // has no author info.
        if (item.getPack() != null) {
            userCard.setVisibility(View.VISIBLE);

            OnlineStickerPack onlineStickerPack = item.getPack();
            packName.setText(onlineStickerPack.getName());
            author.setText(onlineStickerPack.getAuthorInfo() != null ? onlineStickerPack.getAuthorInfo().getName() : "");

            View.OnClickListener authorClick = view -> {
                itemAction.onClick(view, item);
            };

            author.setOnClickListener(authorClick);
            userAvatar.setOnClickListener(authorClick);
        } else if (item.getLocalPack() != null) {
            userCard.setVisibility(View.GONE);

            StickerPack stickerPack = item.getLocalPack();
            packName.setText(stickerPack.getName());
            author.setText(stickerPack.getPublisher());
        } else {
            itemView.setVisibility(View.GONE);
        }

        // Online packs with author info load the author's avatar. Local packs load the current
        // UserCenter user's avatar and name.
        if (item.getPack() != null && item.getPack().getAuthorInfo() != null) {
            ImageLoader.loadAvatar(userAvatar, item.getPack().getAuthorInfo().getAvartar(), item.getPack().getAuthorInfo().getName());
        } else if (item.getLocalPack() != null) {
            ImageLoader.loadAvatar(userAvatar, UserCenter.getInstance().getUserAvatar(), UserCenter.getInstance().getUser().getName());
        }


        TextView stickerCount = itemView.findViewById(R.id.sticker_count);
        View addBtn = itemView.findViewById(R.id.add_btn);

        // Online packs count MEDIUM thumbnails, and only when author info exists. A local pack
        // replaces that count because it is checked second.
        int count = 0;
        if (item.getPack() != null && item.getPack().getAuthorInfo() != null) {
            count = CollectionUtils.count(item.getPack().getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM));
        }


        if (item.getLocalPack() != null) {
            List<Sticker> stickerList = item.getLocalPack().getStickers();
            count = CollectionUtils.count(stickerList);
            if (count > 0) {
                for (Sticker sticker : stickerList) {
                    // Entries whose image file name contains "empty_sticker" are subtracted: 5
                    // stickers with 2 such entries give a count of 3.
                    if (TextUtilsEx.contains(sticker.getImageFileName(), "empty_sticker")) {
                        count--;
                    }
                }
            }
        }

        stickerCount.setText(ObjectStore.getContext().getResources().getString(R.string.style_sticker_count, String.valueOf(count)));

        // Add needs at least 3 counted stickers, so a count of 3 enables it and a count of 2 does
        // not.
        addBtn.setEnabled(count >= 3);
        addBtn.setOnClickListener(v -> {
            // Taps that come too quickly are ignored so the add action is not fired twice.
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }

            if (itemAction != null) {
                itemAction.onAdd();
            }
        });

        // Without online author info a new AuthorInfo is used, so the follow and social lambdas
        // below capture a non-null object.
        OnlineStickerPack.AuthorInfo authorInfo;
        if (item.getPack() != null && item.getPack().getAuthorInfo() != null) {
            authorInfo = item.getPack().getAuthorInfo();
        } else {
            authorInfo = new OnlineStickerPack.AuthorInfo();
        }

        View followBtn = itemView.findViewById(R.id.header_follow_btn);
        followBtn.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }

            // The button is hidden and the toast shown right after the call, without checking any
            // result from followUser.
            UserHelper.followUser(authorInfo.getId());
            AnalysisManager.sendEvent("PackDetail_Follow_Clicked");

            followBtn.setVisibility(View.GONE);
            ToastUtils.longShow(ObjectStore.getContext(), "Follow Success!");
        });

        // Set after the listener: the button is hidden when the author id is empty or that author
        // is already followed.
        followBtn.setVisibility(TextUtilsEx.isEmpty(authorInfo.getId()) || UserHelper.isFollowed(authorInfo.getId()) ? View.GONE : View.VISIBLE);

        View fbBtn = itemView.findViewById(R.id.header_fb_btn);
        // An author without a Facebook name falls back to the official page from ConfigLoader. The
        // name is resolved at bind time, not on click.
        final String fbName = TextUtilsEx.isEmpty(authorInfo.getFbName()) ? ConfigLoader.getInstance().getOfficeFB() : authorInfo.getFbName();
        fbBtn.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }

            AnalysisManager.sendEvent("PackDetail_FB_Clicked");
            ShareHelper.goFacebook(ObjectStore.getContext(), ShareHelper.getFBUri(ObjectStore.getContext(), fbName));
        });

        View insBtn = itemView.findViewById(R.id.header_ins_btn);
        // Same fallback for Instagram, using the configured official account when the author has
        // no Instagram name.
        final String instagramName = TextUtilsEx.isEmpty(authorInfo.getInsName()) ? ConfigLoader.getInstance().getOfficeIns() : authorInfo.getInsName();
        insBtn.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }

            AnalysisManager.sendEvent("PackDetail_Ins_Clicked");
            ShareHelper.goInstagram(ObjectStore.getContext(), ShareHelper.getInsUri(ObjectStore.getContext(), instagramName));
        });

    }

    public PackStyleHeaderHolder(View itemView) {
        super(itemView);

    }
}
