/*
 * A feed adapter for the message detail list, built on CommonFeedAdapter. It adds a header view
 * supplied by the caller, a footer with the GP-more action turned off, and a user row type. When a
 * user row is bound and its FeedUserItem has no item yet, the adapter fetches that user on a
 * background task. It stores the result on the item, marks the item loaded and asks for the row to
 * be redrawn. The listener given at construction is handed to each user row's render call.
 */
package com.bratelio.sticker.moudle.msgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.User;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.api.http.UserApiHelper;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.CommonFooterView;
import com.bratelio.sticker.feed.CommonFooterViewHolder;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterItem;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.moudle.base.FeedUserItem;

public class MsgDetailAdapter extends CommonFeedAdapter {

    private static final String TAG = "MsgDetailAdapter";

    public interface OnItemClickedListener {
        void onItemClicked(User user);
    }

    private OnItemClickedListener mItemClickedListener;

    /**
     * Held until the list asks for its header holder. onCreateHeaderView wraps this exact view, so
     * it must be set first.
     */
    private View mHeaderView;

    public MsgDetailAdapter(LayoutInflater layoutInflater, OnItemClickedListener onItemClickedListener) {
        super(layoutInflater);
        mItemClickedListener = onItemClickedListener;
    }

    /**
     * Call this before the adapter is attached, so that mHeaderView is set when onCreateHeaderView
     * runs. It also creates the TYPE_HEADER item used by the inherited adapter.
     */
    public void addHeaderView(View view) {
        mHeaderView = view;
        mHeaderItem = new HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterView(LayoutInflater inflater, ViewGroup parent) {
        View footerView = inflater.inflate(R.layout.feed_common_footer, parent, false);
        CommonFooterViewHolder vh = new CommonFooterViewHolder(footerView, mFooterActionCallback);

        // The check keeps the cast from failing if the layout's root is some other view.
        if (footerView instanceof CommonFooterView) {
            ((CommonFooterView) footerView).enableGpMore(false);
        }

        // Footer and header take the full span of the row.
        setFullSpan(vh);
        return vh;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater inflater, ViewGroup parent) {
        HeaderFooterViewHolder vh = new HeaderFooterViewHolder(mHeaderView);
        setFullSpan(vh);
        return vh;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // User rows get their own layout and holder. Every other view type is left to
        // CommonFeedAdapter.
        if (FeedUserItem.isUserItem(viewType)) {
            View view = layoutInflater.inflate(R.layout.user_item, parent,false);
            return new UserItemViewHolder(view);
        }

        return super.onCreateViewHolder(layoutInflater, parent, viewType);
    }

    @TaskMode(mode = 0)
    private void loadUserItem(FeedUserItem userItem) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Each bind of an unloaded row queues a new task. This check stops a task that
                // runs after an earlier one has finished from fetching the user a second time.
                if (userItem.isHasLoaded()) return;

                User user = UserApiHelper.loadOnlineUser(userItem.getId(), true, 10000L);
                // A null result is still marked as loaded. Later binds then queue tasks that
                // return at once, and no new request is made for that item.
                userItem.setObject(user);
                userItem.setHasLoaded(true);
                // Causes onBindViewHolder to run again for this row.
                notifyItemChanged(userItem);
            }
        }, 0L);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        if (holder instanceof UserItemViewHolder && item instanceof FeedUserItem) {
            // The user is fetched lazily, on the first bind that finds no item. Render still runs
            // right away with the empty item.
            if (item.getItem() == null)
                loadUserItem((FeedUserItem)item);
            ((UserItemViewHolder) holder).render((FeedUserItem) item, mItemClickedListener);
            return;
        }

        super.onBindViewHolder(holder, item);
    }
}
