/*
 * A PackBaseAdapter for the local style packs list. It uses a caller-supplied header view and
 * turns off two options on the common footer. For local pack view types it builds
 * StyleLocalPackItemViewHolder and defers other types to the base class. On bind it renders those
 * rows with the editor flag and the click listener that were given at construction.
 */
package com.bratelio.sticker.moudle.main.style.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFooterView;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterItem;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.moudle.base.FeedLocalPackItem;
import com.bratelio.sticker.moudle.packs.PackBaseAdapter;

public class StyleMinePackAdapter extends PackBaseAdapter {
    private static final String TAG = "StickerPackListAdapter";
    @NonNull
    private final OnPackItemClickedListener<FeedLocalPackItem> mOnItemClickListener;
    /**
     * Set by addHeaderView and read when the header holder is created, so it must be set before
     * the header is laid out.
     */
    private View mHeaderView;
    private boolean mWithEditor;

    public StyleMinePackAdapter(LayoutInflater layoutInflater,
                                OnPackItemClickedListener<FeedLocalPackItem> onItemClickListener) {
        super(layoutInflater);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void addHeaderView(View view) {
        mHeaderView = view;
        // Stores a fresh header item in the inherited mHeaderItem, which the base adapter uses to
        // include a header row; the view itself is kept separately.
        mHeaderItem = new HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        RecyclerView.ViewHolder holder = super.onCreateFooterView(inflater, parent);
        // The two options are switched off only when the base class's footer view is a
        // CommonFooterView; any other footer is returned unchanged.
        if(holder.itemView instanceof CommonFooterView) {
            ((CommonFooterView)(holder.itemView)).enableGpMore(false);
            ((CommonFooterView)(holder.itemView)).enableShowNoMore(false);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater inflater, ViewGroup parent) {
        HeaderFooterViewHolder holder = new HeaderFooterViewHolder(mHeaderView);
        // The header spans the full width in layouts that support spans.
        setFullSpan(holder);
        return holder;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only local pack view types get the style row layout; every other type falls back to the
        // base adapter.
        if (FeedLocalPackItem.isLocalPackItem(viewType)) {
            holder = new StyleLocalPackItemViewHolder(inflater.inflate(R.layout.style_local_packs_item, parent, false));
        } else {
            holder = super.onCreateViewHolder(inflater, parent, viewType);
        }

        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        // Base binding runs first, then local pack rows are rendered with the current editor flag.
        super.onBindViewHolder(holder, item);
        if (holder instanceof StyleLocalPackItemViewHolder && item instanceof FeedLocalPackItem) {
            ((StyleLocalPackItemViewHolder) holder).render((FeedLocalPackItem) item, mWithEditor, mOnItemClickListener);
        }
    }

    /**
     * Read at bind time, so rows bound after a change use the new value; the fragment sets it to
     * true before attaching the adapter.
     */
    public void withEditor(boolean withEditor) {
        mWithEditor = withEditor;
    }
}
