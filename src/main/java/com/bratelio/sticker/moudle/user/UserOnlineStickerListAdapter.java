/*
 * Builds the footer row for a user's online sticker list. It inflates the shared feed footer and
 * binds it to a CommonFooterViewHolder wired to the base adapter's footer callback. The GP-more
 * option is turned off, and the holder is marked full-span.
 */
package com.bratelio.sticker.moudle.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFooterView;
import com.bratelio.sticker.feed.CommonFooterViewHolder;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;

public class UserOnlineStickerListAdapter extends StickerBaseAdapter {

    public UserOnlineStickerListAdapter(@NonNull LayoutInflater inflater, OnItemAction onItemAction) {
        super(inflater, onItemAction);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        View footerView = inflater.inflate(R.layout.feed_common_footer, parent, false);
        RecyclerView.ViewHolder holder = new CommonFooterViewHolder(footerView, mFooterActionCallback);
        // The GP-more option is switched off only when the inflated root really is a
        // CommonFooterView; otherwise the holder is still returned with its callback.
        if (footerView instanceof CommonFooterView) {
            ((CommonFooterView) footerView).enableGpMore(false);
        }
        setFullSpan(holder);
        return holder;
    }
}
