/*
 * Base RecyclerView adapter that puts an optional header row at position 0 and an optional footer
 * row at the last position around a synchronized list of data items. When a header is set, adapter
 * positions map to list indexes by subtracting one; getItemViewType, getItemByPosition and
 * getItemPosition all apply that offset. Subclasses supply the holders and each item's view type,
 * while header and footer rows use the reserved types and bind through
 * HeaderFooterViewHolder.render. The list mutators insertItem, insertItems, appendItems, clear and
 * removeItems send no notification, so callers change the list first and then call a notify
 * method, which runs as an InjectUITask through TaskHelper.
 */
package com.bratelio.sticker.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.appertizers.Assert;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HeaderFooterRecyclerAdapter<T, HF> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "HeaderFooterRecyclerAdapter";

    /**
     * Reserved view types. The subclass getItemViewType(T) must not return them, or data rows
     * would be built as header or footer holders.
     */
    protected static final int TYPE_FOOTER = -1268861541;
    protected static final int TYPE_HEADER = -1221270899;

    private LayoutInflater mLayoutInflater;
    /**
     * The synchronized wrapper makes each single list call atomic.
     */
    private List<T> mItems = Collections.synchronizedList(new ArrayList<T>());
    protected HF mFooterItem;
    protected HF mHeaderItem;
    protected HeaderFooterViewHolder.OnFooterActionCallback mFooterActionCallback;

    public HeaderFooterRecyclerAdapter(LayoutInflater inflater) {
        mLayoutInflater = inflater;
    }

    @Override
    public final int getItemViewType(int position) {
        // With a header, a footer and no items, the count is 2: position 0 is the header and
        // position 1 the footer.
        if (mHeaderItem != null && position == 0) {
            return TYPE_HEADER;
        }

        if (mFooterItem != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }

        // With a header set, adapter position 3 becomes list index 2.
        position -= (mHeaderItem == null ? 0 : 1);

        if (position < mItems.size() && position >= 0) {
            return getItemViewType(mItems.get(position));
        } else {
            // Positions outside the data range fall back to view type 0.
            return 0;
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater mLayoutInflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater mLayoutInflater, ViewGroup parent, int viewType);

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderView(mLayoutInflater, parent);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterView(mLayoutInflater, parent);
        }

        return onCreateViewHolder(mLayoutInflater, parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder onCreateFooterView(LayoutInflater mLayoutInflater, ViewGroup parent);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T t);

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any HeaderFooterViewHolder is bound as a header or footer, so a data holder that extends
        // it would never reach onBindViewHolder(holder, T).
        if (holder instanceof  HeaderFooterViewHolder) {
            if (mHeaderItem != null && position == 0) {
                ((HeaderFooterViewHolder) holder).render((HeaderFooterItem) mHeaderItem);
            }

            if (mFooterItem != null && position == getItemCount() - 1) {
                ((HeaderFooterViewHolder) holder).render((HeaderFooterItem) mFooterItem);
            }
        } else {
            T item = getItemByPosition(position);
            // A null here means the position is outside the data range, and binding is skipped.
            if (item == null) {
                return;
            }
            onBindViewHolder(holder, item);
        }
    }

    private T getItemByPosition(int position) {
        if (mHeaderItem != null) {
            position--;
        }
        if (position < mItems.size() && position >= 0) {
            return mItems.get(position);
        }
        return null;
    }

    protected abstract int getItemViewType(T item);

    @Override
    public int getItemCount() {
        int itemCount = mItems.size();
        if (mHeaderItem != null) {
            itemCount++;
        }

        if (mFooterItem != null) {
            itemCount++;
        }
        return itemCount;
    }

    public int getItemPosition(T item) {
        // Matches header and footer by identity. The footer sits after all data rows: 5 items with
        // a header gives position 6.
        if (item == mFooterItem) {
            return mItems.size() + (mHeaderItem == null ? 0 : 1);
        }

        if (item == mHeaderItem) {
            return 0;
        }

        // contains and indexOf use equals, so duplicates resolve to the first equal element.
        if (!mItems.contains(item)) {
            return -1;
        }

        if (mHeaderItem != null) {
            return mItems.indexOf(item) + 1;
        } else {
            return mItems.indexOf(item);
        }
    }

    public List<T> getItems() {
        // Returns the live backing list itself; changes made through it trigger no notification.
        return mItems;
    }

    public void insertItem(int position, T item) {
        // Negative positions are rejected here; a position above size makes List.add throw
        // IndexOutOfBoundsException.
        Assert.isTrue(position >= 0);
        mItems.add(position, item);
    }

    public void insertItems(int position, List<T> items) {
        Assert.isTrue(position >= 0);
        mItems.addAll(position, items);
    }

    @TaskMode(mode = 1)
    public void notifyItemsInserted(List<T> items, Boolean isFlash) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (items == null || items.isEmpty()) {
                    return;
                }

                // The items must already be in the list; otherwise the position is -1 and nothing
                // is notified. isFlash=true sends a range insert at the first item's position,
                // false a full refresh, and a null isFlash throws on unboxing.
                int position = getItemPosition(items.get(0));
                if (position < 0) {
                    return;
                }
                if (isFlash) {
                    notifyItemRangeInserted(position, items.size());
                } else {
                    notifyDataChanged();
                }
            }
        }, 0L, 0L);
    }

    public void notifyItemsInserted(List<T> items) {
        // Defaults to a full refresh rather than a range insert.
        notifyItemsInserted(items, false);
    }

    public void appendItems(List<T> items) {
        // Adds after the last data item, so the rows come before the footer.
        insertItems(mItems.size(), items);
    }

    public void clear() {
        mItems.clear();
    }

    @TaskMode(mode = 1)
    public void notifyDataChanged() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // If notifyDataSetChanged throws, it retries once through TaskHelper.execUI with
                // delay 20; the retry has no catch, so a second failure propagates.
                try {
                    notifyDataSetChanged();
                }catch (Exception e) {
                    TaskHelper.execUI(() -> retryNotifyDataSetChanged(), 20L);
                }
            }

            private void retryNotifyDataSetChanged() {
                notifyDataSetChanged();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    public void notifyItemChanged(T t) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (t == null) {
                    return;
                }

                // Maps through getItemPosition so the header offset is applied; items not in the
                // list are ignored.
                int position = getItemPosition(t);
                if (position < 0) {
                    return;
                }
                notifyItemChanged(position);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    public void notifyItemRangeMoved(int oldPosition, int newPosition, int size) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Both branches do a full refresh, so the positions and size do not change the
                // result.
                if (oldPosition != newPosition) {
                    notifyDataChanged();
                } else {
                    notifyDataChanged();
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    public void removeItem(T e) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Checks and removes inside the UI task, then sends a full refresh.
                if (!mItems.contains(e)) {
                    return;
                }

                getItemPosition(e);
                mItems.remove(e);
                notifyDataChanged();
            }
        }, 0L, 0L);
    }

    public void removeItems(List<T> es) {
        // Removes every element equal to one in es, with no notification.
        mItems.removeAll(es);
    }

    public boolean isEmpty() {
        // Counts data items only, leaving out the header and footer.
        return mItems.isEmpty();
    }

    public void setFooterActionCallback(HeaderFooterViewHolder.OnFooterActionCallback callback) {
        mFooterActionCallback = callback;
    }

    public abstract void setStatus(int status);
}
