/*
 * Stand-in for com.truizlop.sectionedrecyclerview.HeaderViewHolder (SectionedRecyclerView
 * library, not served here): a section header holding one title TextView.
 */
package com.truizlop.sectionedrecyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    protected final TextView titleView;

    public HeaderViewHolder(View itemView, int titleId) {
        super(itemView);
        titleView = itemView.findViewById(titleId);
    }

    public void render(String title) {
        titleView.setText(title);
    }
}
