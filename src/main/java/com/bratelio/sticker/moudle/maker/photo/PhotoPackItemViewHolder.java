/*
 * Binds one local sticker pack into a photo-pack row: publisher, sticker count, trimmed name, a
 * tray image from the pack's first sticker, and a selected marker driven by the item's "selected"
 * extra. The row click is throttled and then passed to the listener the adapter supplies.
 */
package com.bratelio.sticker.moudle.maker.photo;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;
import com.bratelio.sticker.moudle.packs.viewholder.PackBaseItemViewHolder;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;

public class PhotoPackItemViewHolder extends PackBaseItemViewHolder {
    /**
     * Same view as itemView, kept as the click target for the whole row.
     */
    public View container;
    private TextView titleView;
    private TextView publisherView;
    private TextView stickerCountTV;
    private SimpleDraweeView trayIconIV;
    private View selectedFlagV;

    public PhotoPackItemViewHolder(View itemView) {
        super(itemView);
        this.container = itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        stickerCountTV = itemView.findViewById(R.id.sticker_count);
        trayIconIV = itemView.findViewById(R.id.tray_icon);
        selectedFlagV = itemView.findViewById(R.id.selected_icon);
    }

    public void render(final FeedLocalPackItem item, PackBaseAdapter.OnPackItemClickedListener<FeedLocalPackItem> listener) {
        final StickerPack stickerPack = item.getItem();
        // Reset first because holders are recycled: a row bound earlier as selected would
        // otherwise keep its marker, and a null pack still leaves it hidden.
        selectedFlagV.setVisibility(View.INVISIBLE);

        if (stickerPack == null) {
            return;
        }

        publisherView.setText(stickerPack.obtainPublisher());
        // The count is the size of the pack's current sticker list, put into a string resource; 12
        // stickers fill the placeholder with "12".
        stickerCountTV.setText(ObjectStore.getContext().getResources().getString(com.yalantis.ucrop.R.string.style_sticker_count,String.valueOf(stickerPack.getStickers().size())));

        titleView.setText(TextUtilsEx.trim(stickerPack.getName()));

        // A new listener is set on every bind, replacing the one from the item this holder showed
        // before.
        container.setOnClickListener(view -> {
            // Rapid repeated taps are dropped before they reach the listener.
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }

            listener.onItemClicked(item);
        });

        if (item.getBooleanExtra("selected", false)) {
            selectedFlagV.setVisibility(View.VISIBLE);
        }

        //设置推荐表情（取第一个）
        Uri stickerUri = UriUtils.parse("res:///2131232061");
        // With no stickers the fixed resource URI above is kept; otherwise the first sticker's
        // file under the pack identifier becomes the tray image.
        if (!CollectionUtils.isEmpty(stickerPack.getStickers())) {
            stickerUri = StickerPackLoader.getStickerAssetUri(stickerPack.getIdentifier(), stickerPack.getStickers().get(0).getImageFileName());
        }
        ImageLoader.loadImage(trayIconIV, stickerUri);
    }
}
