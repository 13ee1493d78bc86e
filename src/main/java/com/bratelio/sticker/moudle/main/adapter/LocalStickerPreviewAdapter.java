/*
 * Shows a grid of sticker previews from a list of path strings, loading each image through Fresco
 * into a fixed square cell. setDatas stores the list and getItemCount reads it. onCreateViewHolder
 * sizes and pads each cell, and onBindViewHolder builds one image request per sticker and wires
 * tap and long-press to the OnItemAction callback. Cell size, padding and the placeholder drawable
 * are fixed at construction.
 */
package com.bratelio.sticker.moudle.main.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.mvp.base.IBaseAdapter;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.utils.UriUtils;

import java.io.File;
import java.util.List;

public class LocalStickerPreviewAdapter extends RecyclerView.Adapter<LocalStickerPreviewViewHolder> implements IBaseAdapter<String> {
    private static final String TAG = "LocalStickerPreviewAdapter";

    private final int cellSize;
    private final LayoutInflater layoutInflater;
    private OnItemAction mOnItemAction;

    /**
     * Held by reference exactly as passed to setDatas. It is null until then, which getItemCount
     * treats as an empty list.
     */
    private List<String> stickers;

    private int cellPadding;

    @DrawableRes private final int errorResource;

    LocalStickerPreviewAdapter(OnItemAction mOnItemAction, @NonNull LayoutInflater layoutInflater, @DrawableRes int errorResource,
                               int cellSize, int cellPadding) {
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
        this.layoutInflater = layoutInflater;
        this.errorResource = errorResource;
        this.mOnItemAction = mOnItemAction;
    }

    @Override
    public int getItemCount() {
        if (stickers == null) {
            return 0;
        } else {
            return stickers.size();
        }
    }

    @Override
    public void setDatas(List<String> stickers) {
        // The field is replaced only when a different list object is passed; passing the same list
        // again leaves it as is.
        if (this.stickers != stickers) {
            this.stickers = stickers;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LocalStickerPreviewViewHolder holder, int position) {
        final String sticker = stickers.get(position);
        // The error drawable is shown first, so a recycled cell does not keep the previous
        // sticker's image while the new request loads.
        holder.stickerPreviewView.setImageResource(errorResource);

        // Strings that UriUtils treats as SD card paths become file Uris; anything else is
        // resolved through StickerPackLoader. Decoding is resized to a cellSize square, so a large
        // sticker shown in a small cell is not decoded at full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                UriUtils.isSDCardUrl(sticker) ? Uri.fromFile(new File(sticker)) : StickerPackLoader.getStickerFileUri(sticker))
                .setResizeOptions(new ResizeOptions(cellSize, cellSize)).build();
        // Passing the holder's current controller lets Fresco reuse it for the recycled view.
        // Animation autoplay follows the global config flag.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).setAutoPlayAnimations(ConfigLoader.getInstance().isAnimAutoPlay())
                .setOldController(holder.stickerPreviewView.getController()).build();
        holder.stickerPreviewView.setController(draweeController);

        holder.stickerPreviewView.setOnClickListener(view -> {
            if (mOnItemAction != null) {
                // The position is looked up with indexOf at click time, not taken from the bound
                // position. It therefore reflects the list's current order, gives the first match
                // if the same path appears twice, and gives -1 if the path is no longer in the
                // list.
                mOnItemAction.onClick(view, sticker, stickers.indexOf(sticker));
            }
        });

        holder.stickerPreviewView.setOnLongClickListener(view -> {
            if (mOnItemAction != null) {
                mOnItemAction.onLongClick(view, sticker, stickers.indexOf(sticker));
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @NonNull
    @Override
    public LocalStickerPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = layoutInflater.inflate(R.layout.local_sticker_image, parent, false);
        LocalStickerPreviewViewHolder holder = new LocalStickerPreviewViewHolder(contentView);

        ViewGroup.LayoutParams layoutParams = holder.stickerPreviewView.getLayoutParams();
        // Each cell is forced to a cellSize square with equal padding on all sides, so every
        // preview takes the same space whatever the layout file declares.
        layoutParams.height = layoutParams.width = cellSize;
        holder.stickerPreviewView.setLayoutParams(layoutParams);
        ImageView stickerPreviewView = holder.stickerPreviewView;
        stickerPreviewView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        return holder;
    }

    public interface OnItemAction {
        void onClick(View view, String item, int position);
        void onLongClick(View view, String item, int position);
    }
}
