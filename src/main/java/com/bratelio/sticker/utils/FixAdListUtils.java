/*
 * Removes a feed item while keeping following ads at their absolute positions: before the removal,
 * an ad is swapped one slot later.
 */
package com.bratelio.sticker.utils;

import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedAdItem;

import java.util.List;

public class FixAdListUtils {

    public static void fixRemoveItem(CommonFeedAdapter adapter, FeedItem item) {
        List<FeedItem> items = adapter.getItems();
        int removeIndex = items.indexOf(item);
        if (removeIndex < 0) {
            // An item that is not in the list only triggers a refresh.
            adapter.notifyDataChanged();
            return;
        }

        int adIndex = -1;
        // For [X, B, Ad, C] with X removed, Ad swaps with C, giving [X, B, C, Ad], then removal
        // leaves [B, C, Ad]; within a run of consecutive ads, only the last one moves.
        for (int i = removeIndex + 1; i < items.size(); i++) {
            FeedItem curItem = items.get(i);
            if (curItem instanceof FeedAdItem) {
                adIndex = i;
            } else if (adIndex > 0) {
                FeedItem toMoveItem = items.get(adIndex);
                items.set(adIndex, items.get(i));
                items.set(i, toMoveItem);
                adIndex = -1;
            }
        }

        items.remove(removeIndex);
        adapter.notifyDataChanged();
    }

}
