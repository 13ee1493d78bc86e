/*
 * Fills the message detail header: the message title and text, plus a card for the sticker or pack
 * the message points at. The fragment must call initViews with the inflated header before
 * bindMessage, which inflates the matching card from its ViewStub and starts a fetch. Each fetch
 * runs as an InjectBackTask and passes its result, possibly null, to a show method that fills the
 * card as an InjectUITask; a null result shows the failed cover. The card fields are written by
 * bindMessage and read by the show methods, so each show call relies on its card having been
 * inflated first.
 */
package com.bratelio.sticker.moudle.msgs;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.pojo.Message;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.TimeUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.Date;

class MsgDetailHeaderHelper {

    private View headerView;

    private TextView titleView;
    private TextView descView;

    private View packItemView;
    private View stickerItemView;

    private MsgDetailFragment fragment;


    MsgDetailHeaderHelper(MsgDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The hundreds digit of the type selects the card: 1 for a sticker, 2 for a pack. Any other
     * value inflates no card and fetches nothing, though the title and text are still bound.
     * Example: type 104 gives 1, so the sticker stub is inflated and loadStickerInfo gets the
     * target id.
     */
    void bindMessage(Message message) {
        switch (message.getType() / 100) {
            case 1: {
                View stickerItemStub = headerView.findViewById(R.id.sticker_item);
                // An inflated ViewStub leaves the layout, so the null and instanceof checks keep a
                // second bind from inflating again, and the stored card is reused.
                if (stickerItemView == null && stickerItemStub instanceof ViewStub) {
                    stickerItemView = ((ViewStub)stickerItemStub).inflate();
                }

                loadStickerInfo(message.getTargetId());
                break;
            }
            case 2: {
                View packItemStub = headerView.findViewById(R.id.pack_item);
                if (packItemView == null && packItemStub instanceof ViewStub) {
                    packItemView = ((ViewStub)packItemStub).inflate();
                }

                loadPackInfo(message.getTargetId());
                break;
            }
        }

        // A null or empty title or content hides its view instead of showing a blank line.
        if (!TextUtils.isEmpty(message.getTitle())) {
            titleView.setText(message.getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message.getContent())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(message.getContent());
        } else {
            descView.setVisibility(View.GONE);
        }
    }


    /**
     * Must run before bindMessage: bindMessage and both show methods read headerView and these
     * text views.
     */
    void initViews(View headerView) {
        this.headerView = headerView;

        this.titleView = headerView.findViewById(R.id.msg_title);
        this.descView = headerView.findViewById(R.id.msg_desc);
    }

    @TaskMode(mode = 0)
    private void loadPackInfo(String packId) {
        TaskHelper.exec(new InjectBackTask() {

            @Override
            public void run() {
                // The result can be null; showPackInfo treats that as a failed load.
                OnlineStickerPack pack = PackApiHelper.loadOnlinePackInfo(packId, 10000L);
                showPackInfo(pack);
            }
        }, 0L);
    }

    @TaskMode(mode = 0)
    private void loadStickerInfo(String stickerId) {
        TaskHelper.exec(new InjectBackTask() {

            @Override
            public void run() {
                OnlineSticker sticker = StickerApiHelper.loadOnlineStickerInfo(stickerId, 10000L);
                showStickerInfo(sticker);
            }
        }, 0L);
    }

    @TaskMode(mode = 1)
    private void showPackInfo(OnlineStickerPack pack) {
        TaskHelper.exec(new InjectUITask() {

            // Ignores taps that ViewUtils counts as too frequent, then opens the pack with the
            // application context and the source "msg_detail_header".
            private static void onPackClicked(OnlineStickerPack pack, View v) {
                if (ViewUtils.isClickTooFrequently(v)) {
                    return;
                }

                ContentOpener.openPack(ObjectStore.getContext(), pack, "msg_detail_header");
            }

            @Override
            public void run() {
                // A null pack shows the failed cover over the header and leaves the card's views
                // unfilled.
                if (pack == null) {
                    headerView.findViewById(R.id.failed_cover).setVisibility(View.VISIBLE);
                    return;
                }

                TextView packName = packItemView.findViewById(R.id.sticker_pack_title);
                TextView packPublisher = packItemView.findViewById(R.id.sticker_pack_publisher);
                TextView packSizeView = packItemView.findViewById(R.id.sticker_pack_filesize);
                View packSizeDot = packItemView.findViewById(R.id.sticker_pack_list_item_dot1);
                TextView packGenTime = packItemView.findViewById(R.id.sticker_pack_gen_time);
                SimpleDraweeView avatarView = packItemView.findViewById(R.id.user_avatar);
                LinearLayout imageList = packItemView.findViewById(R.id.sticker_packs_list_item_image_list);
                TextView likeTextView = packItemView.findViewById(R.id.like_count);
                TextView downloadTextView = packItemView.findViewById(R.id.download_count);
                TextView shareTextView = packItemView.findViewById(R.id.share_count);

                Context context = packPublisher.getContext();

                // The author name and avatar come from the pack's author info; the default avatar
                // is set first, so the view starts from it rather than from an earlier image.
                packPublisher.setText("@" + pack.getAuthorInfo().getName());
                avatarView.setImageResource(R.drawable.default_avatar);
                ImageLoader.loadAvatar(avatarView, pack.getAuthorInfo().getAvartar(), pack.getAuthorInfo().getName());
                packSizeView.setVisibility(View.GONE);
                packSizeDot.setVisibility(View.GONE);
                packSizeView.setText(Formatter.formatShortFileSize(context, pack.getTotalSize()));
                packGenTime.setText(TimeUtils.formatDate(pack.getTimestamp()));
                downloadTextView.setText(String.valueOf(pack.getdCount()));
                shareTextView.setText(String.valueOf(pack.getsCount()));

                // The like count is marked selected when UGCPackHelper reports the pack as
                // operated on with code 2.
                boolean selected = UGCPackHelper.isOnlinePackOperated(pack.getIdentifier(), 2);
                likeTextView.setSelected(selected);
                long count = pack.getlCount();
                // A count below 1 is shown as 1 when the like is selected and as 0 otherwise:
                // lCount 0 with a selected like shows "1", and lCount -2 unselected shows "0".
                // Counts of 1 or more are shown unchanged.
                if (count < 1) {
                    if (likeTextView.isSelected()) {
                        count = 1;
                    } else {
                        count = 0;
                    }
                }
                likeTextView.setText(String.valueOf(count));

                packName.setText(TextUtilsEx.trim(pack.getName()));

                packItemView.setOnClickListener((v) -> onPackClicked(pack, v));
                // Cleared before filling, so a repeated show does not stack previews.
                imageList.removeAllViews();

                // At most four previews: a pack of 7 stickers gets 4, a pack of 2 gets 2. The
                // medium thumbnail list is indexed up to the same bound, so it must hold at least
                // maxIndex entries.
                int maxIndex = Math.min(4, pack.getStickers().size());
                for (int i = 0; i < maxIndex; i++) {
                    SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.pack_online_item_image, imageList, false);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // Only the right margin is replaced, with the common_8 dimension, to space the
                    // previews; the other margins keep their layout values.
                    lp.setMargins(lp.leftMargin, lp.topMargin, imageList.getContext().getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_8), lp.bottomMargin);
                    imageView.setLayoutParams(lp);
                    ImageLoader.loadImage(imageView, pack.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM).get(i), lp.width, lp.height);
                    imageList.addView(imageView);
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void showStickerInfo(OnlineSticker sticker) {
        TaskHelper.exec(new InjectUITask() {

            // Skips taps that come too quickly, logs a header-click event and opens the sticker by
            // id with its HD and animation flags and the source "msg_detail_header".
            private static void onStickerClicked(OnlineSticker sticker, View v) {
                if (ViewUtils.isClickTooFrequently(v)) {
                    return;
                }

                AnalysisManager.sendEvent("MsgDetail_Header_Click");

                ContentOpener.openSticker(ObjectStore.getContext(), sticker.getId(),
                        null,
                        null,
                        true,
                        "msg_detail_header",
                        null,
                        sticker.getIsHD(),
                        sticker.getAnim(),
                        null,
                        null);
            }

            @Override
            public void run() {
                // On a null sticker the failed cover shows and the sticker card is hidden.
                if (sticker == null) {
                    headerView.findViewById(R.id.failed_cover).setVisibility(View.VISIBLE);
                    stickerItemView.setVisibility(View.GONE);
                    return;
                }

                SimpleDraweeView avatarView = stickerItemView.findViewById(R.id.user_avatar);
                SimpleDraweeView stickerView = stickerItemView.findViewById(R.id.sticker_preview);
                TextView author = stickerItemView.findViewById(R.id.author);
                TextView timeView = stickerItemView.findViewById(R.id.time);
                TextView downloadCount = stickerItemView.findViewById(R.id.download_count);
                TextView shareCount = stickerItemView.findViewById(R.id.share_count);

                stickerItemView.setOnClickListener((v) -> onStickerClicked(sticker, v));

                author.setText(sticker.getAuthorName());
                timeView.setText(TimeUtils.formatDate(new Date(sticker.getCreateTime())));
                downloadCount.setText(String.valueOf(sticker.getdCount()));
                shareCount.setText(String.valueOf(sticker.getsCount()));
                stickerView.setImageResource(R.drawable.sticker_error);
                // A sticker with no thumbnail loads its full URL instead; sticker_error stays in
                // the view until the image arrives.
                ImageLoader.loadImage(stickerView, TextUtils.isEmpty(sticker.getThumb()) ? sticker.getUrl() : sticker.getThumb());
                avatarView.setImageResource(R.drawable.default_avatar);
                ImageLoader.loadAvatar(avatarView, sticker.getAuthorAvatar(), sticker.getAuthorName());
            }
        }, 0L, 0L);
    }
}
