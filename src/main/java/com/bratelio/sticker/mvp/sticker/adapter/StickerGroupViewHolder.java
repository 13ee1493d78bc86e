/*
 * Binds a grouped online sticker to a feed row: author, formatted creation time, download, share
 * and like counts, the preview image and up to three tag chips. render sets every view and
 * replaces every click listener on each bind, so a recycled holder reflects only the latest item.
 * Tag chips open the tag screen directly, while taps on the row and the count views go to the
 * adapter's OnItemAction.onClick.
 */
package com.bratelio.sticker.mvp.sticker.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.internal.FlowLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.StickerHelper;
import com.bratelio.sticker.moudle.base.FeedGroupStickerItem;
import com.bratelio.sticker.moudle.tag.TagStickerActivity;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TimeUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.Date;
import java.util.List;

public class StickerGroupViewHolder<T extends FeedGroupStickerItem> extends StickerBaseViewHolder {

    private static final String TAG = "StickerGroupViewHolder";
    private TextView tvUserName;
    private TextView tvMsgTime;
    private SimpleDraweeView stickerPreview;
    private TextView tvStickerTitle;
    private TextView tvDCount;
    private TextView tvSCount;
    private TextView tvLCount;
    private FlowLayout mTagView;

    public StickerGroupViewHolder(View itemView) {
        super(itemView);
        tvUserName = itemView.findViewById(R.id.user_name);
        tvMsgTime = itemView.findViewById(R.id.msg_time);
        stickerPreview = itemView.findViewById(R.id.sticker_preview);
        tvStickerTitle = itemView.findViewById(R.id.sticker_title);
        tvDCount = itemView.findViewById(R.id.download_count);
        tvSCount = itemView.findViewById(R.id.share_count);
        tvLCount = itemView.findViewById(R.id.like_count);
        mTagView = itemView.findViewById(R.id.tag_container);
    }

    @SuppressLint("SetTextI18n")
    private void bindTagView(FlowLayout tagView, List<String> tags) {
        if (CollectionUtils.isEmpty(tags)) {
            tagView.setVisibility(View.GONE);
            return;
        }
        tagView.removeAllViews();
        for (int i = 0; i < Math.min(tags.size(), 3); i++) {
            String tag = tags.get(i);
            View view = LayoutInflater.from(tagView.getContext()).inflate(R.layout.group_tag_item, tagView, false);
            // Each chip logs a click event and opens the tag screen with the tag as both name and
            // title, under the "OnlineSticker" source.
            view.setOnClickListener(v -> {
                AnalysisManager.sendEvent("StickerDetail_Tag_Clicked");
                TagStickerActivity.openTag(tagView.getContext(), tag, tag, "OnlineSticker");
            });
            ((TextView) view.findViewById(R.id.tag_tv)).setText("#" + tag);
            tagView.addView(view);
        }
        tagView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void render(FeedGroupStickerItem feedStickerItem, StickerBaseAdapter.OnItemAction<T> onItemAction) {
        tvUserName.setText(feedStickerItem.getAuthorName());
        tvMsgTime.setText(TimeUtils.formatDate(new Date(feedStickerItem.getCreateTime())));
        tvDCount.setText(String.valueOf(feedStickerItem.getItem().getdCount()));
        tvSCount.setText(String.valueOf(feedStickerItem.getItem().getsCount()));
        // When the local liked state is set, the like view is marked selected and shows the server
        // count plus one, so 41 is displayed as 42.
        boolean isLiked = StickerHelper.isOnlineStickerLiked(feedStickerItem.getId());
        tvLCount.setSelected(isLiked);
        tvLCount.setText(String.valueOf(isLiked ? feedStickerItem.getItem().getlCount() + 1L : feedStickerItem.getItem().getlCount()));
        // Rapid repeat taps are dropped; the row and all three counts report the same item, and
        // the tapped view tells the receiver which one was hit.
        itemView.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            if (onItemAction != null) {
                Logger.d(TAG, "onItemClick");
                // Unchecked cast of the bound item to the holder's type parameter.
                onItemAction.onClick(v, (T) feedStickerItem);
            }
        });
        tvLCount.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v) || onItemAction == null) {
                return;
            }
            onItemAction.onClick(v, (T) feedStickerItem);
        });
        tvDCount.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v) || onItemAction == null) {
                return;
            }
            onItemAction.onClick(v, (T) feedStickerItem);
        });
        tvSCount.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v) || onItemAction == null) {
                return;
            }
            onItemAction.onClick(v, (T) feedStickerItem);
        });
        ImageLoader.loadImage(stickerPreview, feedStickerItem.getImgUrl());
        // Tags come from the item cast to OnlineSticker.
        bindTagView(mTagView, ((OnlineSticker) feedStickerItem.getItem()).getTags());
    }
}
