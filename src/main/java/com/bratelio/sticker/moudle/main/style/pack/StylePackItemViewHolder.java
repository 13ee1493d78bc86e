/*
 * Binds one FeedOnlinePackItem into a pack card showing the title, author name, sticker count, an
 * animation tag and a row of up to five medium thumbnails. Views are looked up once in the
 * constructor and refreshed on each render. Each render also reinstalls the click listeners, which
 * forward to the adapter's OnPackItemClickedListener. Stickers whose id contains "brand_preset"
 * are left out of the thumbnail row.
 */
package com.bratelio.sticker.moudle.main.style.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.moudle.packs.viewholder.PackBaseItemViewHolder;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

public class StylePackItemViewHolder extends PackBaseItemViewHolder {
    private static final String TAG = "StylePackItemViewHolder";
    /**
     * Upper bound on thumbnails placed in the row, counting only non-preset stickers.
     */
    private static final int MAX_STICKER_SHOW_COUNT = 5;
    public View container;
    private TextView titleView;
    private TextView publisherView;
    private LinearLayout imageRowView;
    private TextView stickerCountTV;
    private View shareBtn;
    private View addBtn;
    private ImageView animTag;

    public StylePackItemViewHolder(View itemView) {
        super(itemView);
        container = itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        stickerCountTV = itemView.findViewById(R.id.sticker_count);
        imageRowView = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
        shareBtn = itemView.findViewById(R.id.share_btn);
        addBtn = itemView.findViewById(R.id.add_btn);
        animTag = itemView.findViewById(R.id.anim_tag);
    }

    public void render(FeedOnlinePackItem item, PackBaseAdapter.OnPackItemClickedListener<FeedOnlinePackItem> onItemClickListener, boolean isAdminApp) {
        final OnlineStickerPack onlineStickerPack = item.getItem();
        // With no pack the holder keeps whatever it showed for its previous binding, since nothing
        // is reset.
        if (onlineStickerPack == null) {
            return;
        }

        Context context = publisherView.getContext();

        publisherView.setText(onlineStickerPack.getAuthorInfo().getName());
        // The count is the size of the medium thumbnail list, presets included; for example, 7
        // thumbs with 2 presets shows 7, while the row shows at most 5.
        stickerCountTV.setText(ObjectStore.getContext().getResources().getString(com.yalantis.ucrop.R.string.style_sticker_count, String.valueOf(CollectionUtils.count(onlineStickerPack.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM)))));

        titleView.setText(TextUtilsEx.trim(onlineStickerPack.getName()));
        container.setOnClickListener(v -> {
            // Throttles repeated taps before the listener is notified.
            if (ViewUtils.isClickTooFrequently(v)) return;
            onItemClickListener.onItemClicked(item);
        });

        if (item.getItem().isWhitelisted()) {
            shareBtn.setVisibility(View.VISIBLE);
            addBtn.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.GONE);
        }

        shareBtn.setVisibility(View.GONE);
        addBtn.setVisibility(View.GONE);

        shareBtn.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) return;
            onItemClickListener.onItemOperate(4, item);
        });

        addBtn.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) return;
            onItemClickListener.onItemOperate(1, item);
        });

        // show stickers row
        imageRowView.removeAllViews();
        // Index i is used for both getStickers() and the medium thumbnail list, so the two lists
        // are expected to line up by position.
        int totalCount = onlineStickerPack.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM).size();
        int totalShow = Math.min(MAX_STICKER_SHOW_COUNT, totalCount);
        int totalShowed = 0;
        // Walks the thumbnails until totalShow non-preset ones have been added; for example, with
        // 8 thumbs where index 1 is a preset, indices 0, 2, 3, 4 and 5 are shown.
        for (int i = 0; totalShowed < totalShow && i < totalCount; i++) {
            try {
                String id = onlineStickerPack.getStickers().get(i).getId();
                boolean isPresetSticker = TextUtilsEx.contains(id, "brand_preset");
                if (isPresetSticker) {
                    continue;
                }
                totalShowed++;

                SimpleDraweeView stickerImageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.pack_style_item_image, imageRowView, false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stickerImageView.getLayoutParams();
                // A weight of 1 on each image makes the shown thumbnails share the row width
                // equally.
                layoutParams.weight = 1;
                stickerImageView.setLayoutParams(layoutParams);

                // The loader is given the width and height from the inflated layout params as its
                // target size.
                ImageLoader.loadImage(stickerImageView, onlineStickerPack.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM).get(i), layoutParams.width, layoutParams.height);

                imageRowView.addView(stickerImageView);

            } catch (Exception e) {
            }
        }

        // The tag is shown only when getAnim() is 1; any other value hides it.
        animTag.setVisibility(onlineStickerPack.getAnim() == 1 ? View.VISIBLE : View.GONE);
    }
}
