/*
 * Lists nine text layout styles as square previews, with each row rendering a scaled TextTemplate
 * over either a supplied image or a grey fill. The constructor fixes the order of the styles,
 * which sets the item count and the index getIndex returns. A tap records the index in mSelectPos,
 * shows that row's flag and hands the style and index to the listener. setBitmap swaps the
 * backdrop for every row.
 */
package com.bratelio.sticker.moudle.maker.sticker.editor;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.uikit.R;
import com.bratelio.sticker.moudle.maker.sticker.template.TextTemplate;
import com.bratelio.sticker.moudle.maker.sticker.template.TextTemplateType;

import java.util.ArrayList;
import java.util.List;

public class TextTemplateAdapter extends RecyclerView.Adapter<TextTemplateAdapter.TextViewHolder> {
    private static final String TAG = "TextTemplateAdapter";
    private Bitmap mBitmap;

    /**
     * Display order of the styles; a style's position in this list is the row index passed to the
     * listener.
     */
    private List<TextTemplateType> mTextTemplateTypes = new ArrayList<>();
    private int mSelectPos = 0;

    public TextTemplateAdapter() {
        mTextTemplateTypes.add(TextTemplateType.T1_T_B);
        mTextTemplateTypes.add(TextTemplateType.T1_T_T);
        mTextTemplateTypes.add(TextTemplateType.T2_T_TB);
        mTextTemplateTypes.add(TextTemplateType.T1_T_T_B);
        mTextTemplateTypes.add(TextTemplateType.T1_T_B_B);
        mTextTemplateTypes.add(TextTemplateType.T2_T_TB_B);
        mTextTemplateTypes.add(TextTemplateType.T1_B_T);
        mTextTemplateTypes.add(TextTemplateType.T1_B_B);
        mTextTemplateTypes.add(TextTemplateType.T2_B_TB);

    }

    /**
     * Also returns 0 for a style that is not in the list or for null, which is the same index as
     * the first row, T1_T_B.
     */
    public int getIndex(TextTemplateType type) {
        if (!mTextTemplateTypes.contains(type)) {
            return 0;
        }
        return mTextTemplateTypes.indexOf(type);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // The backdrop is shared by all rows, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        // The style is applied first; setType also refreshes the text, so the row shows the stored
        // title and subtitle in that style.
        holder.template.setType(mTextTemplateTypes.get(position));
        holder.preview.setOnClickListener(view -> {
            mSelectPos = position;
            holder.selectedFlag.setVisibility(View.VISIBLE);
            if (mSelectListener != null) {
                mSelectListener.onSelected(mTextTemplateTypes.get(position), position);
            }
        });
        holder.selectedFlag.setVisibility(mSelectPos == position ? View.VISIBLE : View.INVISIBLE);
        if (mBitmap != null) {
            holder.preview.setImageBitmap(mBitmap);
        } else {
            // With no image, the preview shows the grey colour resource as a plain backdrop.
            holder.preview.setImageResource(R.color.grey);
        }

    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.dratetia.textsticker.R.layout.holder_template_layout, parent, false);
        TextViewHolder holder = new TextViewHolder(view);
        int size = parent.getResources().getDimensionPixelSize(R.dimen.common_100);
        holder.previewContainer.getLayoutParams().width = size;
        holder.previewContainer.getLayoutParams().height = size;
        holder.preview.getLayoutParams().width = size;
        holder.preview.getLayoutParams().height = size;

        // The template keeps its layout width and is scaled visually to fit the cell. The float
        // cast avoids integer division: a 200 px cell over a 400 px template gives 0.5. This
        // relies on the layout giving the template a fixed positive width.
        float scale = (float) size / holder.template.getLayoutParams().width;
        holder.template.setScaleX(scale);
        holder.template.setScaleY(scale);
        // Reapplies the stored default strings to the freshly inflated template.
        holder.template.notifyText();
        return holder;
    }

    @Override
    public int getItemCount() {
        return mTextTemplateTypes.size();
    }

    private OnTemplateSelectListener mSelectListener;

    public void setSelectListener(OnTemplateSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        ImageView preview;
        TextTemplate template;
        View previewContainer;
        View selectedFlag;

        public TextViewHolder(View itemView) {
            super(itemView);
            selectedFlag = itemView.findViewById(com.dratetia.textsticker.R.id.selected_flag);
            preview = itemView.findViewById(com.dratetia.textsticker.R.id.preview);
            template = itemView.findViewById(com.dratetia.textsticker.R.id.template);
            previewContainer = itemView.findViewById(com.dratetia.textsticker.R.id.preview_container);
        }
    }

    public interface OnTemplateSelectListener {
        /**
         * Despite its name, maskRes here carries the chosen style, not a drawable id.
         */
        void onSelected(TextTemplateType maskRes, int pos);
    }

}
