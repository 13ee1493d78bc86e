/*
 * Binds a footer HeaderFooterItem to a CommonFooterView. The item's load status decides whether
 * the view is hidden or shows loading, finished or no-more. The view's load-more, go-gp and
 * gp-show events go to the OnFooterActionCallback as onLoadMore or onAction codes. render redraws
 * only when the status has changed since the last sync, so rebinding an unchanged footer does
 * nothing.
 */
package com.bratelio.sticker.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonFooterViewHolder extends HeaderFooterViewHolder {
    private static final String TAG = "Feed.Footer.Common";
    private CommonFooterView mFooterView;
    /**
     * Starts at -1, which matches no status constant, so the first render never takes the skip
     * path.
     */
    private int mCurrStatus = -1;
    public static final int ACTION_GO_GP = 1;
    public static final int ACTION_NEED_LOAD = 2;
    public static final int ACTION_GP_SHOW = 3;

    public CommonFooterViewHolder(View itemView, OnFooterActionCallback callback) {
        super(itemView);
        mFooterView = (CommonFooterView) itemView;
        mFooterActionCallback = callback;
        mFooterView.enableGpMore(true);
        // Each handler reads mFooterActionCallback when the event fires, so a callback set later
        // through setFooterActionCallback is used, and a null callback drops the event.
        mFooterView.setCallback(new CommonFooterView.FooterCallback() {
            @Override
            public void loadMore() {
                if (mFooterActionCallback == null) {
                    return;
                }
                mFooterActionCallback.onLoadMore();
            }

            @Override
            public void goGp() {
                if (mFooterActionCallback == null) {
                    return;
                }

                mFooterActionCallback.onAction(ACTION_GO_GP);
            }

            @Override
            public void gpShow() {
                if (mFooterActionCallback == null) {
                    return;
                }

                mFooterActionCallback.onAction(ACTION_GP_SHOW);
            }
        });
    }

    @Override
    public void render(HeaderFooterItem item) {
        // The skip needs all three: the holder already shows this status, the item has no unsynced
        // change, and the status is not INIT. For example, LOADING then COMPLATE leaves
        // last=LOADING, so the bind renders; syncStatus then sets last=COMPLATE, and an identical
        // rebind skips.
        if ((item.getStatus() == mCurrStatus) &&
                (item.getStatus() == item.getLastStatus()) &&
                mCurrStatus != HeaderFooterItem.STATUS_INIT) {
            return;
        }
        item.syncStatus();
        mCurrStatus = item.getStatus();

        // Every rendered COMPLATE also sends ACTION_NEED_LOAD, before the view is updated.
        if (item.getStatus() == HeaderFooterItem.STATUS_COMPLATE) {
            if (mFooterActionCallback != null) {
                mFooterActionCallback.onAction(ACTION_NEED_LOAD);
            }
        }

        mFooterView.enableGpMore(item.isGoGp());

        switch (item.getStatus()) {
            case HeaderFooterItem.STATUS_INIT:
                mFooterView.hide();
                break;
            case HeaderFooterItem.STATUS_LOADING:
                RecyclerView.Adapter adapter = getBindingAdapter();
                // While loading with no data rows, the footer stays hidden instead of showing a
                // spinner under an empty list.
                if (adapter instanceof HeaderFooterRecyclerAdapter) {
                    if (((HeaderFooterRecyclerAdapter) adapter).isEmpty()) {
                        mFooterView.hide();
                        break;
                    }
                }
                mFooterView.loadStart();
                break;
            case HeaderFooterItem.STATUS_COMPLATE:
            case HeaderFooterItem.STATUS_FAILED:
                mFooterView.loadFinished();
                break;
            case HeaderFooterItem.STATUS_NOMORE:
                mFooterView.noMore();
                break;
            case HeaderFooterItem.STATUS_EMPTY:
                mFooterView.hide();
                break;
        }
    }
}
