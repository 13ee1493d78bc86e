/*
 * Shows a list of image paths in Fresco image views and hands a bitmap snapshot of a tapped image
 * to a listener. setData replaces the whole list and calls notifyDataSetChanged inside one task
 * given to TaskHelper.exec. onBindViewHolder loads each path through ImageLoader after
 * UriUtils.parse. A tap does nothing until setItemListener has supplied a listener.
 */
package com.bratelio.sticker.moudle.maker.photo.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

public class StickerMarkAdapter extends RecyclerView.Adapter<StickerMarkAdapter.StickerMarkViewHolder> {
    /**
     * Cleared and refilled in place by setData; getItemCount and binding both read from this same
     * list object.
     */
    private List<String> mDataList;
    private ItemListener mItemListener;

    public StickerMarkAdapter() {
        this.mDataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public StickerMarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ObjectStore.getContext()).inflate(R.layout.pe_sticker_mark_item, parent, false);
        return new StickerMarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerMarkViewHolder holder, int position) {
        String path = mDataList.get(position);
        ImageLoader.loadImage(holder.image, UriUtils.parse(path));
        // The listener is set again on every bind, so a recycled holder reports the image it shows
        // now, not the one it held before.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemListener == null) {
                    return;
                }
                // The drawing cache gives the view's rendered pixels. It is turned on only for the
                // copy and off right after, so the view keeps no cache between taps and the
                // listener gets a bitmap created from the snapshot.
                holder.image.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(holder.image.getDrawingCache());
                holder.image.setDrawingCacheEnabled(false);
                mItemListener.OnItemClick(bitmap);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @TaskMode(mode = 1)
    public void setData(List<String> paths) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Clearing, refilling and notifying run together, so getItemCount and the shown
                // rows agree; a null list makes addAll throw here.
                mDataList.clear();
                mDataList.addAll(paths);
                notifyDataSetChanged();
            }
        }, 0, 0);
    }

    static class StickerMarkViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        StickerMarkViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.sticker_mark_item_image);
        }
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    public interface ItemListener {
        void OnItemClick(Bitmap bitmap);
    }

}
