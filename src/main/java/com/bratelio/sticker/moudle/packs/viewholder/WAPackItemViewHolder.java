/*
 * Binds one WhatsApp-internal sticker pack row: publisher, formatted size, name, a tap handler and
 * up to four thumbnail previews loaded from local file paths. render rebuilds the thumbnails on
 * every bind, because the holder is reused for other packs.
 */
package com.bratelio.sticker.moudle.packs.viewholder;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedWAPackItem;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;

public class WAPackItemViewHolder extends PackBaseItemViewHolder {

    private static final String TAG = "WAPackItemViewHolder";

    /**
     * Upper limit on preview thumbnails. For example, a pack of 10 stickers shows 4.
     */
    private static final int MAX_STICKER_SHOW_COUNT = 4;
    private TextView publisherView, filesizeView, titleView;
    public View container;
    private LinearLayout imageRowView;

    public WAPackItemViewHolder(View view) {
        super(view);
        container = view;

        titleView = view.findViewById(R.id.sticker_pack_title);

        publisherView = view.findViewById(R.id.sticker_pack_publisher);
        filesizeView = view.findViewById(R.id.sticker_pack_filesize);
        imageRowView = view.findViewById(R.id.sticker_packs_list_item_image_list);
    }

    public void render(final FeedWAPackItem feedWAPackItem, final PackBaseAdapter.OnPackItemClickedListener<FeedWAPackItem> clickedListener) {
        final WAInternalPack pack = feedWAPackItem.getItem();
        Context context = publisherView.getContext();

        String publisher = "@" + pack.getPackPublisher();

        publisherView.setText(publisher);

        // Formatter.formatShortFileSize turns the byte count into a short localized size string.
        filesizeView.setText(Formatter.formatShortFileSize(context, pack.getPackSize()));

        titleView.setText(pack.getPackName());

        container.setOnClickListener(view -> {
            // Debounces rapid repeat taps before notifying the listener.
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            clickedListener.onItemClicked(feedWAPackItem);
        });

        // Previous thumbnails are removed so a recycled row does not keep another pack's previews.
        imageRowView.removeAllViews();
        // The count goes through CollectionUtils.count, and the loop index never goes past the
        // smaller of four and that count.
        int stickerCount = Math.min(MAX_STICKER_SHOW_COUNT, CollectionUtils.count(pack.getStickers()));
        for (int i = 0; i < stickerCount; i++) {
            SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item_image, imageRowView, false);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Keeps each inflated thumbnail's other margins and sets its right margin to the
            // common_8 dimension to space the row.
            linearLayoutParams.setMargins(linearLayoutParams.leftMargin, linearLayoutParams.topMargin,
                    imageRowView.getContext().getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_8), linearLayoutParams.bottomMargin);
            imageView.setLayoutParams(linearLayoutParams);
            if (pack.getStickers().get(i) != null) {
                ImageLoader.loadImage(imageView,
                        UriUtils.parse("file://" + pack.getStickers().get(i).getFilePath()));
            }
            imageRowView.addView(imageView);
        }
    }

}
