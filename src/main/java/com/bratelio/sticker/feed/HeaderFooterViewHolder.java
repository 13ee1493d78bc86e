/*
 * Base holder for header and footer rows: it carries an optional OnFooterActionCallback and a
 * render hook that does nothing here, which the adapter calls with the row's HeaderFooterItem on
 * each bind.
 */
package com.bratelio.sticker.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

    protected OnFooterActionCallback mFooterActionCallback;
    public interface OnFooterActionCallback {
        void onLoadMore();
        /**
         * Receives action codes such as the ACTION_ constants in CommonFooterViewHolder.
         */
        void onAction(int action);
    }

    public void setFooterActionCallback(OnFooterActionCallback callback) {
        mFooterActionCallback = callback;
    }

    public HeaderFooterViewHolder(View itemView) {
        super(itemView);
    }

    public void render(HeaderFooterItem item) {

    }
}
