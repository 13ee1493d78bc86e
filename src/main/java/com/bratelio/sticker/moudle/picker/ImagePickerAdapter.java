/*
 * Drives a picker grid of local picture files, online sticker suggestions, a divider and an
 * empty-state row, with an optional header view and a multi-choice mode. Rows are created by view
 * type and bound through the item overload of onBindViewHolder. setItemSelect records numbered
 * picks in selectedList and sends payload notifications, which the payload overload turns into
 * PictureViewHolder.renderPayload calls. Every picture row reads the shared selectedList map and
 * the enableMulti flag, so enableMultiChoice clears the picks and rebinds everything.
 */
package com.bratelio.sticker.moudle.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterItem;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ToastUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ImagePickerAdapter extends CommonFeedAdapter {

    private final String TAG = "ImagePickerAdapter";
    private boolean enableMulti = false;
    private boolean multiAnimMode = false;
    /**
     * Maps an adapter position to its 1-based pick order; LinkedHashMap keeps insertion order, so
     * the renumbering in setItemSelect follows the order in which picks were made.
     */
    private final Map<Integer, Integer> selectedList = new LinkedHashMap<>();
    private ItemClick itemClick;
    /**
     * Footer as chosen at construction, restored when multi-choice is switched off.
     */
    private HeaderFooterItem cacheFooter;
    private View mHeaderView;

    public ImagePickerAdapter(LayoutInflater layoutInflater, boolean showNative) {
        super(layoutInflater);
        // With showNative the inherited footer is dropped, and cacheFooter then holds null too, so
        // toggling multi-choice never brings a footer back.
        if (showNative) {
            this.mFooterItem = null;
        }
        cacheFooter = mFooterItem;
    }

    public void addHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // The header item only marks the slot; onCreateHeaderView wraps mHeaderView, so this must
        // be called before the header row is created.
        mHeaderItem = new HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER);
    }

    public void enableMultiChoice(boolean enableMulti) {
        this.enableMulti = enableMulti;
        selectedList.clear();
        // The footer is hidden while picking, and the old selection is cleared; a full rebind is
        // needed because every picture row reads enableMulti.
        mFooterItem = enableMulti ? null : cacheFooter;
        notifyDataSetChanged();
    }

    /**
     * Counts only PictureFeedItem entries, ignoring sticker, divider and empty-state rows.
     */
    public int getPictureItemSize() {
        List<FeedItem> feedItems = getItems();
        int count = 0;
        for (FeedItem feedItem : feedItems) {
            if (feedItem instanceof PictureFeedItem) {
                count++;
            }
        }

        return count;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderView(LayoutInflater mLayoutInflater, ViewGroup parent) {
        HeaderFooterViewHolder viewHolder = new HeaderFooterViewHolder(mHeaderView);
        setFullSpan(viewHolder);
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        if (PictureFeedItem.isPictureType(viewType)) {
            return new PictureViewHolder(layoutInflater.inflate(R.layout.picture_item, parent, false));
        } else if (FeedOnlineStickerItem.isOnlineStickerItem(viewType)) {
            return new OnlineStickerViewHolder(layoutInflater.inflate(R.layout.online_sticker_item, parent, false));
        } else if (RecommendDividerFeedItem.isRecommendDividerItem(viewType)) {
            RecommendDividerViewHolder viewHolder1 = new RecommendDividerViewHolder(layoutInflater.inflate(R.layout.recommend_divider_item, parent, false));
            setFullSpan(viewHolder1);
            return viewHolder1;
        } else if (NoContentFeedItem.isNoContent(viewType)) {
            NoContentViewHolder noContentViewHolder = new NoContentViewHolder(layoutInflater.inflate(R.layout.no_content_item, parent, false));
            setFullSpan(noContentViewHolder);
            return noContentViewHolder;
        }

        return super.onCreateViewHolder(layoutInflater, parent, viewType);
    }

    public Map<Integer, Integer> getSelectedList() {
        return selectedList;
    }

    /**
     * pos is an adapter position; the item is read at pos - 1, which assumes the header occupies
     * position 0.
     */
    public void setItemSelect(int pos, boolean selected) {
        if (selected) {
            // Caps a selection at 30 picks; further selects are ignored without feedback.
            if (selectedList.values().size() >= 30) {
                return;
            } else {
                File file = (File) ((PictureFeedItem) getItems().get(pos - 1)).getItem();
                boolean isAnim = BitmapUtils.isAnimSticker(file);
                // The first pick sets multiAnimMode; a later pick whose animated or static kind
                // differs is refused with a toast.
                if (!CollectionUtils.isEmpty(selectedList.keySet()) && multiAnimMode != isAnim) {
                    ToastUtils.shortShow(ObjectStore.getContext(), "can not mix static and anim sticker");
                    return;
                }

                multiAnimMode = isAnim;
                // A new pick is numbered after the existing ones, so with two picks present it
                // gets 3.
                selectedList.put(pos, selectedList.values().size() + 1);
            }
        } else {
            selectedList.remove(pos);
        }

        // Renumbers picks 1..n in insertion order so a removal closes the gap: picks at 5, 8 and 9
        // numbered 1, 2, 3 become 5→1 and 9→2 after 8 is deselected.
        AtomicInteger atomicInteger = new AtomicInteger(1);
        for (Map.Entry<Integer, Integer> integerIntegerEntry : selectedList.entrySet()) {
            selectedList.put(integerIntegerEntry.getKey(), atomicInteger.getAndIncrement());
        }

        // Each selected row is refreshed with its new number as payload, because each holder's
        // badge and click state come from its last bind.
        Set<Integer> set = selectedList.keySet();
        for (int integer : set) {
            notifyItemChanged(integer, selectedList.get(integer));
        }


        // Also refreshes pos itself, which matters after a deselect: pos is no longer in the map,
        // so its payload is null and its badge must be reset.
        notifyItemChanged(pos, selectedList.get(pos));
    }

    @Override
    public void setStatus(int status) {
        // Status is forwarded only when a footer exists and its status is not 4; after that, later
        // calls leave it unchanged.
        if (mFooterItem != null && ((HeaderFooterItem) mFooterItem).getStatus() != 4) {
            super.setStatus(status);
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeedItem item) {
        if (holder instanceof PictureViewHolder && item instanceof PictureFeedItem) {
            // This position is the key looked up in selectedList, so it must match the adapter
            // positions that setItemSelect stores.
            int position = getItemPosition(item);
            ((PictureViewHolder) holder).render((PictureFeedItem) item, enableMulti, selectedList, position, itemClick);
        } else if (holder instanceof OnlineStickerViewHolder && item instanceof FeedOnlineStickerItem) {
            OnlineSticker sticker = ((FeedOnlineStickerItem) item).getItem();
            ((OnlineStickerViewHolder) holder).render(sticker, enableMulti, itemClick);
        } else if (holder instanceof RecommendDividerViewHolder && item instanceof RecommendDividerFeedItem) {
            // The divider is hidden in multi-choice mode.
            holder.itemView.setVisibility(enableMulti ? View.GONE : View.VISIBLE);
        } else {
            super.onBindViewHolder(holder, item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Converts the adapter position to an index in getItems() by skipping the header slot; any
        // row that fails the bounds, payload or type checks falls through to the full bind.
        int itemIndex = mHeaderItem != null ? position - 1 : position;
        if (holder instanceof PictureViewHolder && !CollectionUtils.isEmpty(payloads) && itemIndex >= 0 && itemIndex < getItems().size() && getItems().get(itemIndex) instanceof PictureFeedItem) {
            PictureFeedItem pictureFeedItem = (PictureFeedItem) getItems().get(itemIndex);
            ((PictureViewHolder) holder).renderPayload(pictureFeedItem, enableMulti, selectedList, position, itemClick);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Callbacks for a picture tap (absolute file path), a selection toggle by adapter position,
     * and a tap on an online sticker.
     */
    public interface ItemClick {
        void onTapItem(String path);

        void onItemSelect(int pos, boolean selected);

        void onTapRelatedItem(OnlineSticker item);
    }
}
