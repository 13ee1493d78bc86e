/*
 * Provides a shared feed adapter layer that supplies the footer, turns ad items that have not
 * loaded into hidden rows, and updates the footer's status and store flag. getItemViewType maps
 * such ads to NO_AD_TYPE or NO_FULL_AD_TYPE, onCreateViewHolder returns an EmptyViewHolder, and
 * onBindViewHolder hides it. Footer changes are posted through TaskHelper as UI tasks before the
 * list is notified.
 */
package com.bratelio.sticker.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.FeedAdHelper;
import com.bratelio.sticker.moudle.base.EmptyViewHolder;
import com.bratelio.sticker.moudle.base.FeedAdItem;

public abstract class CommonFeedAdapter extends BaseFeedAdapter<FeedItem, HeaderFooterItem> {

    private static final String TAG = "Feed.Adapter.Common";
    /**
     * View types for unloaded ad items; NO_FULL_AD_TYPE also makes the empty row span every
     * column.
     */
    private static final int NO_AD_TYPE = 2083;
    private static final int NO_FULL_AD_TYPE = -405116629;

    public CommonFeedAdapter(LayoutInflater inflater) {
        super(inflater);
        // The footer item has to exist before setStatus or setGoGP write to it.
        mFooterItem = new HeaderFooterItem(TYPE_FOOTER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.feed_common_footer, parent, false);
        CommonFooterViewHolder viewHolder = new CommonFooterViewHolder(view, mFooterActionCallback);
        setFullSpan(viewHolder);
        return viewHolder;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.empty_item, viewGroup, false);
        EmptyViewHolder viewHolder = new EmptyViewHolder(view);
        if (viewType == NO_FULL_AD_TYPE) {
            setFullSpan(viewHolder);
        }
        return viewHolder;
    }

    /**
     * Takes effect only for staggered grids; any other layout params are left unchanged.
     */
    protected void setFullSpan(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @TaskMode(mode = 1)
    public void setStatus(int status, boolean partChange) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mFooterItem.setStatus(status);
                // A partial change rebinds only the footer's position; otherwise the whole list is
                // refreshed.
                if (partChange) {
                    int itemPosition = getItemPosition((FeedItem) mFooterItem);
                    notifyItemChanged(itemPosition);
                } else {
                    notifyDataChanged();
                }
            }
        }, 0L, 0L);
    }

    @Override
    protected int getItemViewType(FeedItem it) {
        if (it instanceof FeedAdItem) {
            FeedAdItem item = (FeedAdItem) it;
            // Loaded ads and placeholders keep their own item type, as do all non-ad items.
            if (!item.isLoaded() && !item.placeHolder()) {
                if (FeedAdHelper.isFullSpanAdType(it.getItemType())) {
                    return NO_FULL_AD_TYPE;
                }
                return NO_AD_TYPE;
            }
        }
        return it.getItemType();
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        if (holder instanceof EmptyViewHolder) {
            // Unloaded ad rows are bound as GONE so they show nothing.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStatus(int status) {
        // Defaults to a full refresh rather than rebinding only the footer.
        setStatus(status, false);
    }

    @TaskMode(mode = 1)
    public void setGoGP(Boolean goGp) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mFooterItem.setGoGp(goGp);
                notifyDataChanged();
            }
        }, 0L, 0L);
    }
}
