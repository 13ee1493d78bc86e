/*
 * Contract for list adapters. setDatas replaces the items, and the notify methods report changes
 * either at one position or over a start position plus a count.
 */
package com.bratelio.sticker.mvp.base;

import java.util.List;

public interface IBaseAdapter<T> {
    void setDatas(List<T> list);

    void notifyDataSetChanged();

    void notifyItemChanged(int position);

    void notifyItemRemoved(int position);

    void notifyItemInserted(int position);

    void notifyItemRangeChanged(int positionStart, int itemCount);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemRangeRemoved(int positionStart, int itemCount);
}
