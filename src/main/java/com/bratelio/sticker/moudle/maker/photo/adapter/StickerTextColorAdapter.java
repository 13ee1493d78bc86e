/*
 * Shows a list of color swatches in a RecyclerView. Each item is a StyleBaseColor drawn into an
 * ImageView, either as a solid ColorDrawable or as a left-to-right GradientDrawable. Data comes in
 * as color resource ids, which are resolved through the shared context into StyleTextColor
 * objects, or as ready-made style colors, and either path replaces the whole list. A tap on a
 * swatch goes to an optional ItemListener along with the bound color and its position. The Type
 * given at construction only picks which item layout is inflated.
 */
package com.bratelio.sticker.moudle.maker.photo.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.maker.photo.StyleBaseColor;
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor;

import java.util.ArrayList;
import java.util.List;

public class StickerTextColorAdapter extends RecyclerView.Adapter<StickerTextColorAdapter.StickerTextColorViewHolder> {

    public enum Type {
        NORMAL,
        ANIM,
    }

    /**
     * Defaults to NORMAL for the no-argument constructor and has no setter, so it is fixed once
     * the adapter is built.
     */
    private Type type = Type.NORMAL;
    private List<StyleBaseColor> mDataList;
    private ItemListener mItemListener;

    public StickerTextColorAdapter() {
        this.mDataList = new ArrayList<>();
    }

    public StickerTextColorAdapter(Type type) {
        this.type = type;
        this.mDataList = new ArrayList<>();
    }

    /**
     * Clears the current list first, so calling this twice with the same ids does not duplicate
     * swatches. Each entry must be a color resource id, turned into an ARGB int with the context
     * from ObjectStore.
     */
    public void setData(List<Integer> data) {
        mDataList.clear();
        List<StyleTextColor> styleTextColors = new ArrayList<>();
        for (Integer res : data) {
            StyleTextColor color = new StyleTextColor(ContextCompat.getColor(ObjectStore.getContext(), res));
            styleTextColors.add(color);
        }
        mDataList.addAll(styleTextColors);
    }

    /**
     * Copies the given elements into the adapter's own list, so later adds or removes on the
     * caller's list are not seen here.
     */
    public void setStyleData(List<StyleBaseColor> styles){
        mDataList.clear();
        mDataList.addAll(styles);
    }

    @NonNull
    @Override
    public StickerTextColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // NORMAL uses pe_text_color_item and ANIM uses anim_maker_text_color_item. Both layouts
        // must hold an ImageView with id color_view for the holder lookup.
        View view = LayoutInflater.from(ObjectStore.getContext())
                .inflate(this.type==Type.NORMAL ?R.layout.pe_text_color_item: R.layout.anim_maker_text_color_item, parent, false);
        return new StickerTextColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerTextColorViewHolder holder, int position) {
        StyleBaseColor color = mDataList.get(position);

        // A gradient entry supplies an int array of colors for the drawable, and a solid entry
        // uses its single color.
        if(color.isGradient()){
            GradientDrawable mGradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    color.getColors());
            holder.colorView.setImageDrawable(mGradientDrawable);
        }else{
            ColorDrawable mColorDrawable = new ColorDrawable();
            mColorDrawable.setColor(color.getColor());
            holder.colorView.setImageDrawable(mColorDrawable);
        }


        holder.colorView.setOnClickListener(view -> {
            // The listener is read at click time, so one set after binding still gets taps. With
            // none set, the click is ignored.
            if (mItemListener == null) {
                return;
            }
            mItemListener.OnItemClick(color, position);
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class StickerTextColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorView;

        StickerTextColorViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.color_view);
        }
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    public interface ItemListener {
        void OnItemClick(StyleBaseColor color, int position);
    }

}
