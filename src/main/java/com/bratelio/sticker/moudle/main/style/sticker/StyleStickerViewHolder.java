/*
 * Binds one FeedStickerItem into a reusable list cell showing a preview image, HD and DIY flags, a
 * download count and an author, and forwards taps to the adapter's action. Only
 * FeedOnlineStickerItem values can turn on the flags and fill the count. FeedWAStickerItem values
 * hide the author. Every field is reset on each render because cells are recycled.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.base.FeedWAStickerItem;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseViewHolder;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.ViewUtils;

/**
 * T is the item type passed to the click callback; the item is cast to it unchecked.
 */
public class StyleStickerViewHolder<T extends FeedStickerItem> extends StickerBaseViewHolder {
    private static final String TAG = "StickerViewHolder";

    private SimpleDraweeView mPreviewView;
    private TextView mAuthorTV;
    private TextView mDownloadTV;
    private ImageView mHDFlagV;
    private ImageView diyFlag;

    public StyleStickerViewHolder(View itemView) {
        super(itemView);

        mPreviewView = itemView.findViewById(R.id.sticker_preview);
        mAuthorTV = itemView.findViewById(R.id.author);
        mDownloadTV = itemView.findViewById(R.id.download_count);
        mHDFlagV = itemView.findViewById(R.id.hd_flag);
        diyFlag = itemView.findViewById(R.id.diy_flag);
    }
    /**
     * Shows the view only for an online item whose getListDiyFlag() is 1; otherwise it uses
     * INVISIBLE, which keeps its space. A null view is ignored.
     */
    private void tryAddDiyFlag(View view, FeedStickerItem item) {
        if (view == null) {
            return;
        }
        int diyflag = 0;
        if (item instanceof FeedOnlineStickerItem) {
            FeedOnlineStickerItem onlineStickerItem = (FeedOnlineStickerItem)item;
            if (onlineStickerItem.getListDiyFlag() == 1) {
                diyflag = View.VISIBLE;
            } else {
                diyflag = View.INVISIBLE;
            }
        } else {
            diyflag = View.INVISIBLE;
        }
        view.setVisibility(diyflag);
    }
    public void render(final FeedStickerItem item, StickerBaseAdapter.OnItemAction<T> action) {

        // The placeholder is set before loading so a recycled cell does not show the previous
        // sticker meanwhile.
        mPreviewView.setImageResource(R.drawable.sticker_error);
        ImageLoader.loadImage(mPreviewView, item.getImgUrl());

        mHDFlagV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), Constants.PROJECT_TYPE.isAnim() ? R.drawable.anim_hd_icon : R.drawable.style_hd_icon));
        // Reset to hidden first; only an online item with getIsHD() equal to 1 shows it again.
        mHDFlagV.setVisibility(View.INVISIBLE);

        boolean onlineSticker = item instanceof FeedOnlineStickerItem;
        if (onlineSticker) {
            OnlineSticker remoteSticker = ((FeedOnlineStickerItem) item).getItem();
            mHDFlagV.setVisibility(remoteSticker.getIsHD() == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        tryAddDiyFlag(diyFlag, item);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that come too close together.
                if (ViewUtils.isClickTooFrequently(view)) {
                    return;
                }
                if (action != null) {
                    action.onClick(view, (T) item);
                }
            }
        });

        if (onlineSticker) {
            OnlineSticker remoteSticker = ((FeedOnlineStickerItem) item).getItem();
            // Fills the download-count string resource with getdCount(), using the context held by
            // ObjectStore.
            mDownloadTV.setText(ObjectStore.getContext().getResources().getString(R.string.style_sticker_downloads, String.valueOf(remoteSticker.getdCount())));
        } else {
            // Clears the text so a recycled cell does not keep an earlier item's count.
            mDownloadTV.setText("");
        }
        mAuthorTV.setText(item.getAuthorName());

        // FeedWAStickerItem removes the author with GONE; every other type shows it.
        if (item instanceof FeedWAStickerItem) {
            mAuthorTV.setVisibility(View.GONE);
        } else {
            mAuthorTV.setVisibility(View.VISIBLE);
        }
    }

}
