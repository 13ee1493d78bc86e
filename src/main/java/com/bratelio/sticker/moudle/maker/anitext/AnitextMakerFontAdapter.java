/*
 * Shows a list of fonts, each row a button drawn in its own typeface, and tracks one selected
 * font. A click makes the holder find its owning adapter, store the font as current and rebind
 * every row, then passes the font to the listener. Rows decide their selected look by comparing
 * font resource ids, not object identity, so two models sharing an id both appear selected.
 */
package com.bratelio.sticker.moudle.maker.anitext;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;

import java.util.List;

public class AnitextMakerFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TextFontModel> mData;
    private final LayoutInflater mLayoutInflater;
    private final FontSelectListener mFontSelectListener;
    /**
     * Null until the first click or setCurrentTypeFace call; while null, no row is marked
     * selected.
     */
    private TextFontModel mCurrent;

    public AnitextMakerFontAdapter(List<TextFontModel> data, LayoutInflater inflater, FontSelectListener listener) {
        mData = data;
        mFontSelectListener = listener;
        mLayoutInflater = inflater;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FontViewHolder) {
            ((FontViewHolder) holder).bind(mData.get(position), mCurrent, mFontSelectListener);
        }
    }

    public void setCurrentTypeFace(TextFontModel typeFaceResId) {
        this.mCurrent = typeFaceResId;
        // Rebinds every row because both the new and the previously selected row must refresh, and
        // the old position is not remembered.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(mLayoutInflater.inflate(R.layout.anitext_maker_font_item, parent, false));
    }

    private static class FontViewHolder extends RecyclerView.ViewHolder {
        private final TextView faceButton;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            faceButton = itemView.findViewById(R.id.text_face_btn);
        }

        private void selectFont(TextFontModel fontModel, FontSelectListener listener, View v) {
            // getBindingAdapter returns null when the holder is not bound; the instanceof check
            // covers that as well as any other adapter type.
            RecyclerView.Adapter<?> adapter = getBindingAdapter();
            if (adapter instanceof AnitextMakerFontAdapter) {
                ((AnitextMakerFontAdapter) adapter).setCurrentTypeFace(fontModel);
            }
            // The current font is stored before the listener runs, so the listener fires after the
            // selection has already changed.
            if (listener != null) {
                listener.onSelect(fontModel);
            }
        }

        public void bind(TextFontModel fontModel, TextFontModel currentFontModel, FontSelectListener listener) {
            Context ctx = ObjectStore.getContext();
            // The typeface comes from the resource id through the context in ObjectStore, not the
            // item view's context; assetsName plays no part here.
            Typeface face = ResourcesCompat.getFont(ctx, fontModel.getResourceId());
            // Example: current id X and this row's id X gives selected, even for different model
            // objects; a null current gives false.
            boolean isSelected = currentFontModel != null && currentFontModel.getResourceId() == fontModel.getResourceId();
            faceButton.setTypeface(face);
            faceButton.setText(fontModel.getName());
            faceButton.setSelected(isSelected);
            // A fresh click listener is set on each bind, so a recycled view reports the font it
            // currently shows.
            faceButton.setOnClickListener(v -> selectFont(fontModel, listener, v));
        }
    }

    public interface FontSelectListener {
        void onSelect(TextFontModel fontModel);
    }

    public static class TextFontModel {
        private final String name;
        private final String assetsName;

        /**
         * @see FontRes
         */
        private final int resourceId;

        public TextFontModel(String name, String assetsName, @FontRes int resourceId) {
            this.name = name;
            this.assetsName = assetsName;
            this.resourceId = resourceId;
        }

        public String getAssetsName() {
            return assetsName;
        }

        public String getName() {
            return name;
        }

        public int getResourceId() {
            return resourceId;
        }
    }
}
