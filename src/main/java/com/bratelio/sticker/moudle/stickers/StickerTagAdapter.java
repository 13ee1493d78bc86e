/*
 * Shows online tags as list rows and reports which tag the user tapped. Each content row is a
 * TagViewHolder built from sticker_tag_item, bound to a FeedTagItem, showing its OnlineTag as
 * "#name" plus an icon. A click on a row passes that row's FeedTagItem to the listener given at
 * construction. A caller can supply a ready-made header view, and the footer built by the base
 * adapter gets two of its options switched off.
 */
package com.bratelio.sticker.moudle.stickers;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.CommonFooterView;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterItem;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.moudle.base.FeedTagItem;
import com.bratelio.sticker.pojo.OnlineTag;
import com.bratelio.sticker.utils.ImageLoader;

public class StickerTagAdapter extends CommonFeedAdapter {
    private static final String TAG = "StickerPackListAdapter";
    @NonNull
    private final OnTagItemClickedListener mOnItemClickListener;
    private View mHeaderView;

    public StickerTagAdapter(LayoutInflater inflater, OnTagItemClickedListener listener) {
        super(inflater);
        mOnItemClickListener = listener;
    }

    /**
     * Stores the view that onCreateHeaderView later wraps as is and sets the inherited mHeaderItem
     * to a header-type item. Call this before the header holder is created, or onCreateHeaderView
     * wraps a null view.
     */
    public void addHeaderView(View view) {
        mHeaderView = view;
        mHeaderItem = new HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        // The base adapter builds the footer; the two options are switched off only when its
        // itemView is a CommonFooterView, and any other footer is returned unchanged.
        RecyclerView.ViewHolder viewHolder = super.onCreateFooterView(inflater,parent);
        if(viewHolder.itemView instanceof CommonFooterView){
            ((CommonFooterView)viewHolder.itemView).enableGpMore(false);
            ((CommonFooterView)viewHolder.itemView).enableShowNoMore(false);
        }
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater inflater, ViewGroup parent) {
        // The header holder reuses the single view stored by addHeaderView instead of inflating a
        // new one.
        HeaderFooterViewHolder viewHolder = new HeaderFooterViewHolder(mHeaderView);
        setFullSpan(viewHolder);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        // The base binding runs first. Tag-specific binding happens only when both the holder and
        // the item are tag types, and every other pair is left to the base adapter.
        super.onBindViewHolder(holder, item);
        if (holder instanceof TagViewHolder && item instanceof FeedTagItem) {
            ((TagViewHolder) holder).bind((FeedTagItem) item, mOnItemClickListener);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int content_style) {
        // content_style is ignored, so every content row uses the same tag layout.
        return new TagViewHolder(inflater.inflate(R.layout.sticker_tag_item, parent, false));
    }

    private static class TagViewHolder extends BaseViewHolder {
        private SimpleDraweeView tagImage;
        private TextView tagName;

        private TagViewHolder(@NonNull View root) {
            super(root);
            tagImage = (SimpleDraweeView) root.findViewById(R.id.tag_image);
            tagName = (TextView) root.findViewById(R.id.tag_name);
        }

        private static void dispatchClick(OnTagItemClickedListener listener, FeedTagItem tagItem, View view) {
            // A null listener makes the click a no-op instead of throwing.
            if (listener != null) {
                listener.onItemClicked(tagItem);
            }
        }

        @SuppressLint("SetTextI18n")
        private void bind(FeedTagItem tagItem, OnTagItemClickedListener listener) {
            OnlineTag item = tagItem.getItem();
            // A tag named "cat" is shown as "#cat"; the raw name is also passed to loadAvatar
            // along with the icon.
            tagName.setText("#"+item.getName());
            ImageLoader.loadAvatar(tagImage, item.getIcon(), item.getName());
            // The click handler is set again on every bind, so a recycled row reports the item it
            // currently shows, not the one it was first bound to.
            itemView.setOnClickListener(v -> dispatchClick(listener, tagItem, v));
        }
    }


    public interface OnTagItemClickedListener {
        void onItemClicked(FeedTagItem tagItem);
    }
}
