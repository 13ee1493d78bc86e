/*
 * Lists eighteen sticker mask drawables as square preview cells and tracks which one the user
 * picked. The constructor copies MASK_RES into mMaskRes, which drives both the item count and
 * every position lookup. Until setBitmap supplies an image, each cell shows the bare mask
 * drawable; afterwards every cell renders that image through its mask. A tap stores the row index
 * in mSelectPos, shows that row's flag and reports the drawable id and index to the listener, and
 * getSelectMaskRes and getSelectPos read the same index back.
 */
package com.bratelio.sticker.moudle.maker.sticker.editor;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.sticker.widget.MaskForegroundImageView;
import com.bratelio.sticker.moudle.maker.sticker.widget.MaskImageView;

import java.util.ArrayList;
import java.util.List;

public class MaskTemplateAdapter extends RecyclerView.Adapter<MaskTemplateAdapter.MaskViewHolder> {
    private static final String TAG = "TextTemplateAdapter";
    /**
     * Null until setBitmap is called; while null, onBindViewHolder shows the mask drawables
     * themselves.
     */
    private Bitmap mBitmap;
    private static int[] MASK_RES = new int[]{
            R.drawable.sticker_filled_1,
            R.drawable.sticker_filled_2,
            R.drawable.sticker_filled_3,
            R.drawable.sticker_filled_4,
            R.drawable.sticker_filled_5,
            R.drawable.sticker_filled_6,
            R.drawable.sticker_filled_7,
            R.drawable.sticker_filled_8,
            R.drawable.sticker_filled_9,
            R.drawable.sticker_filled_10,
            R.drawable.sticker_filled_11,
            R.drawable.sticker_filled_12,
            R.drawable.sticker_filled_13,
            R.drawable.sticker_filled_14,
            R.drawable.sticker_filled_15,
            R.drawable.sticker_filled_16,
            R.drawable.sticker_filled_17,
            R.drawable.sticker_filled_18


    };
    /**
     * Working list of drawable ids in display order, so position n maps to MASK_RES[n].
     */
    private List<Integer> mMaskRes = new ArrayList<>();
    /**
     * Starts at 0, so before any tap getSelectMaskRes returns the first mask.
     */
    private int mSelectPos = 0;


    private OnMaskSelectListener mSelectListener;

    public MaskTemplateAdapter() {
        for (int res :
                MASK_RES) {
            mMaskRes.add(res);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Every cell depends on the bitmap, so the whole list is rebound rather than single items.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MaskViewHolder holder, int position) {
        // The lambda keeps the position from this bind, and that is the index stored and reported.
        holder.preview.setOnClickListener(view -> {
            mSelectPos = position;
            holder.selectedFlag.setVisibility(View.VISIBLE);
            if (mSelectListener != null) {
                mSelectListener.onSelected(mMaskRes.get(position), position);
            }
        });
        // Rebinding sets the flag from mSelectPos, so a recycled view shows it only for the stored
        // selection.
        holder.selectedFlag.setVisibility(mSelectPos == position ? View.VISIBLE : View.INVISIBLE);
        try{
            // Both widgets get the same drawable id: with a bitmap the preview takes image and
            // mask together, and without one it shows the drawable directly. Any exception thrown
            // here is caught and ignored.
            if (mBitmap != null) {
                holder.preview.setBitmapAndMask(mBitmap, mMaskRes.get(position));
                holder.maskPreview.setMaskRes(mMaskRes.get(position));
            } else {
                holder.preview.setImageResource(mMaskRes.get(position));
                holder.maskPreview.setMaskRes(mMaskRes.get(position));
            }
        } catch (Exception ex) {

        }


    }

    @NonNull
    @Override
    public MaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_mask_layout, parent, false);
        MaskViewHolder holder = new MaskViewHolder(view);
        // One dimension resource sizes the container, preview and overlay alike, so every cell is
        // the same square.
        int size = parent.getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_100);
        holder.previewContainer.getLayoutParams().width = size;
        holder.previewContainer.getLayoutParams().height = size;
        holder.preview.getLayoutParams().width = size;
        holder.preview.getLayoutParams().height = size;
        holder.maskPreview.getLayoutParams().width = size;
        holder.maskPreview.getLayoutParams().height = size;

        return holder;
    }

    @Override
    public int getItemCount() {
        return mMaskRes.size();
    }

    public int getSelectMaskRes() {
        // Resolves the stored index to its drawable id; for example, after a tap on the third cell
        // this returns MASK_RES[2].
        return mMaskRes.get(mSelectPos);
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    public void setSelectListener(OnMaskSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    static class MaskViewHolder extends RecyclerView.ViewHolder {
        MaskImageView preview;
        MaskForegroundImageView maskPreview;
        View previewContainer;
        View selectedFlag;

        public MaskViewHolder(View itemView) {
            super(itemView);
            previewContainer = itemView.findViewById(R.id.preview_container);
            selectedFlag = itemView.findViewById(R.id.selected_flag);
            preview = itemView.findViewById(R.id.preview);
            maskPreview = itemView.findViewById(R.id.mask_preview_bg_mask);
        }
    }

    public interface OnMaskSelectListener {
        /**
         * maskRes is the drawable id found at pos in the mask list.
         */
        void onSelected(int maskRes, int pos);
    }

}
