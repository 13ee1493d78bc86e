/*
 * Abstract RecyclerView adapter whose onCreateViewHolder returns an EmptyViewHolder over the
 * empty_item layout for every viewType. Subclasses still supply binding and item count.
 */
package com.bratelio.sticker.moudle.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;

public abstract class BaseApapter<T extends BaseViewHolder>
        extends RecyclerView.Adapter<BaseViewHolder> {


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing a null parent means the item root's XML layout params are not applied.
        View empty = LayoutInflater.from(ObjectStore.getContext()).inflate(R.layout.empty_item, null);
        return new EmptyViewHolder(empty);
    }

}
