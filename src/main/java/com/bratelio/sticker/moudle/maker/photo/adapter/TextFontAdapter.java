/*
 * Shows font choices as text chips, each drawn in its own font, and marks the chip whose font
 * resource id equals the current typeface value. The caller owns the model list and the listener.
 * A tap only passes the chip's resource id to the listener. Highlighting changes only when
 * setCurrentTypeFace is called, which rebinds every row so that both the old and the new selection
 * redraw.
 */
package com.bratelio.sticker.moudle.maker.photo.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;

import java.util.List;

public class TextFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear only after a
     * notify call.
     */
    private final List<TextFontModel> data;
    private final FontSelectListener fontSelectListener;
    private final LayoutInflater layoutInflater;
    /**
     * A font resource id compared with each model's resourceId; a value that matches no model
     * leaves every chip unselected.
     */
    private int currentTypeface;

    public void setCurrentTypeFace(int currentTypeface) {
        this.currentTypeface = currentTypeface;
        notifyDataSetChanged();
    }

    public TextFontAdapter(List<TextFontModel> data, LayoutInflater layoutInflater, FontSelectListener fontSelectListener) {
        this.data = data;
        this.fontSelectListener = fontSelectListener;
        this.layoutInflater = layoutInflater;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new TextFontViewHolder(layoutInflater.inflate(R.layout.font_chip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TextFontViewHolder is ever created, so in practice this check always passes.
        if (holder instanceof TextFontViewHolder) {
            ((TextFontViewHolder) holder).bind(data.get(position), currentTypeface, fontSelectListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class TextFontViewHolder extends RecyclerView.ViewHolder {
        private final TextView fontLabel;

        public TextFontViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            fontLabel = (TextView) itemView.findViewById(R.id.text_face_btn);
        }

        public void bind(TextFontModel textFontModel, int currentTypeFace, FontSelectListener fontSelectListener) {
            Typeface typeface = ResourcesCompat.getFont(ObjectStore.getContext(), textFontModel.resourceId);
            boolean isFontSelected = currentTypeFace == textFontModel.resourceId;
            fontLabel.setTypeface(typeface);
            fontLabel.setText(textFontModel.name);
            // Selected chips get black text and the selected state, which the chip background can
            // react to; others get white text. Both are set on every bind so that a recycled view
            // does not keep the previous row's look.
            fontLabel.setTextColor(ContextCompat.getColor(itemView.getContext(), isFontSelected ? R.color.black : R.color.uikit_white));
            fontLabel.setSelected(isFontSelected);
            // The anton font is drawn at 11 sp and every other font at 14 sp, since setTextSize
            // with one argument uses scaled pixels.
            fontLabel.setTextSize(textFontModel.resourceId == R.font.anton ? 11 : 14);
            fontLabel.setOnClickListener(v -> onItemClick(fontSelectListener, textFontModel, v));
        }

        private static void onItemClick(FontSelectListener fontSelectListener, TextFontModel textFontModel, View v) {
            // With no listener a tap does nothing.
            if (fontSelectListener != null) {
                fontSelectListener.onSelect(textFontModel.resourceId);
            }
        }
    }

    public interface FontSelectListener {
        void onSelect(int resourceId);
    }

    /**
     * name is the chip label, and resourceId is both the font to load and the key matched against
     * the current typeface.
     */
    public static class TextFontModel {
        private final String name;
        private final int resourceId;

        public TextFontModel(String name, @FontRes int resourceId) {
            this.name = name;
            this.resourceId = resourceId;
        }
    }
}
