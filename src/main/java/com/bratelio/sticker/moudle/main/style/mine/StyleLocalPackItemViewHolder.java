/*
 * Renders one row of a local sticker pack list: the title, publisher, sticker count, an
 * animated-pack marker and a strip of thumbnail images. The fragment's adapter is expected to call
 * render for each bound pack; render fills the text views, wires the click listener and rebuilds
 * the thumbnail strip through createRowIV. When needAdd is set, the strip's first slot shows an
 * add-sticker icon ahead of the pack's own stickers.
 */
package com.bratelio.sticker.moudle.main.style.mine;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.moudle.packs.viewholder.PackBaseItemViewHolder;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

public class StyleLocalPackItemViewHolder extends PackBaseItemViewHolder {
    public View container;
    private TextView titleView;
    private TextView publisherView;
    private TextView stickerCountTV;
    private LinearLayout imageRowView;
    private ImageView animTag;

    /**
     * Caps the thumbnail strip at this many slots, and the add icon counts as one of them.
     */
    private static final int MAX_STICKER_SHOW_COUNT = 5;

    public StyleLocalPackItemViewHolder(View itemView) {
        super(itemView);

        this.container = itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        stickerCountTV = itemView.findViewById(R.id.sticker_count);

        imageRowView = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
        animTag = itemView.findViewById(R.id.anim_tag);
    }

    /**
     * Builds the thumbnail for slot curIndex; when needAddButton is set, slot 0 is the add icon
     * and later slots shift back by one sticker, so curIndex 3 shows sticker 2. Returns null for a
     * sticker whose file name contains "brand_preset" or when any exception is thrown, and the
     * caller then skips that slot.
     */
    private SimpleDraweeView createRowIV(Context context, StickerPack stickerPack, boolean needAddButton, int curIndex) {
        try {
            final SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context)
                    .inflate(R.layout.pack_style_item_image, imageRowView, false);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Equal weight makes every thumbnail take the same share of the row width.
            linearLayoutParams.weight = 1;
            imageView.setLayoutParams(linearLayoutParams);
            Uri url;
            int noAddButtonIndex = needAddButton ? curIndex - 1 : curIndex;
            if (needAddButton && curIndex == 0) {
                // A "res" scheme URI whose path is the drawable's resource id, so the image loader
                // takes the icon from app resources.
                url = new Uri.Builder().scheme("res")
                        .path(String.valueOf(R.drawable.ico_list_addsticker))
                        .build();
            } else {
                String imageFileName = stickerPack.getStickers().get(noAddButtonIndex).getImageFileName();
                if (TextUtilsEx.contains(imageFileName, "brand_preset")) {
                    return null;
                }
                url = StickerPackLoader.getStickerAssetUri(stickerPack.getIdentifier(), imageFileName);
            }
            // Loads the image at the width and height declared in the inflated layout parameters.
            ImageLoader.loadImage(imageView, url, linearLayoutParams.width, linearLayoutParams.height);
            return imageView;
        } catch (Exception e) {

        }
        return null;
    }

    public void render(final FeedLocalPackItem pack, boolean needAdd,
                       final PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem> onItemClicked) {
        final StickerPack stickerPack = pack.getItem();
        if (stickerPack == null) {
            return;
        }
        Context context = publisherView.getContext();
        publisherView.setText(stickerPack.obtainPublisher());
        stickerCountTV.setText(ObjectStore.getContext().getResources().getString(R.string.style_sticker_count
                ,String.valueOf(stickerPack.getStickers().size())));
        titleView.setText(TextUtilsEx.trim(stickerPack.getName()));

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps that ImageUtils-style throttling in ViewUtils judges too
                // frequent, so one tap opens the pack once.
                if (ViewUtils.isClickTooFrequently(v)) {
                    return;
                }
                onItemClicked.onItemClicked(pack);
            }
        });

        // The holder is reused for other packs, so old thumbnails must be cleared or they would
        // pile up on each bind.
        imageRowView.removeAllViews();
        int maxSize = MAX_STICKER_SHOW_COUNT;
        // Example: 3 stickers with needAdd gives 4 slots and min(5, 4) = 4; 10 stickers gives 5. A
        // skipped null slot is not backfilled, so the strip can show fewer images than actualSize.
        int stickerListLength = stickerPack.getStickers().size() + (needAdd ? 1 : 0);
        int actualSize = Math.min(maxSize, stickerListLength);
        for (int i = 0; i < actualSize; i++) {
            SimpleDraweeView rowIm = createRowIV(context, stickerPack, needAdd, i);
            if (rowIm != null)
                imageRowView.addView(rowIm);
        }

        animTag.setVisibility(stickerPack.isAnimatedStickerPack() ? View.VISIBLE : View.GONE);
    }
}
