/*
 * Loads the user's messages from the backend page by page into MsgAdapter. Pull-to-refresh
 * replaces the list, and the adapter footer asks for more. Every load goes through loadData, which
 * an AtomicBoolean limits to one at a time. Each result, success or failure, comes back through
 * onDataLoaded, which releases that flag, sets the footer status and shows the empty tip when no
 * rows remain.
 */
package com.bratelio.sticker.moudle.main.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.moudle.base.FeedMessageItem;
import com.bratelio.sticker.moudle.msgs.MsgDetailActivity;
import com.bratelio.sticker.pojo.Message;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The messages tab: the user's messages from the backend, newest first, PAGE_COUNT at a time.
 * Tapping one marks it read (in its row) and opens MsgDetailActivity.
 */
public class MsgFragment extends BaseFragment {

    private static final String TAG = "Msg.Fragment";

    private static final String FUNC_MESSAGES = "/r/u/users/messages";
    /**
     * A page of exactly this size is taken to mean more may follow.
     */
    private static final int PAGE_COUNT = 20;

    private SwipeRefreshLayout mSwipeContainer;
    private TextView mEmptyTip;
    private MsgAdapter mAdapter;
    /**
     * True from the start of a request until onDataLoaded runs; a load asked for in between is
     * dropped, not queued.
     */
    private final AtomicBoolean mLoading = new AtomicBoolean(false);

    private final MsgAdapter.OnMsgItemClickListener mOnItemClickListener = item -> {
        MsgDetailActivity.open(getActivity(), item.getItem());
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyTip = view.findViewById(R.id.empty_tip);
        mEmptyTip.setText(R.string.no_content);
        mEmptyTip.setVisibility(View.GONE);
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        ViewUtils.setColorSchemeResources(mSwipeContainer);
        mSwipeContainer.setOnRefreshListener(() -> loadData("onPull", true));

        RecyclerView recyclerView = view.findViewById(R.id.msg_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new MsgAdapter(getLayoutInflater(), mOnItemClickListener);
        // Both footer paths load the next page; onAction does so only for status 2, the same value
        // loadData sets when a load starts.
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onLoadMore() {
                loadData("loadMore", false);
            }

            @Override
            public void onAction(int status) {
                if (status == 2) {
                    loadData("loadMore", false);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // The first page is loaded as a refresh, so the swipe spinner also shows.
        loadData("onCreate", true);
    }

    /**
     * A refresh starts from the newest message; a load-more continues after the last one listed.
     * Only one load runs at a time.
     */
    private void loadData(String action, boolean isRefresh) {
        // Only the first caller passes; a refused refresh still stops the spinner that the pull
        // started, while a refused load-more just returns.
        if (!mLoading.compareAndSet(false, true)) {
            if (isRefresh) {
                mSwipeContainer.setRefreshing(false);
            }
            return;
        }
        Logger.d(TAG, "loadData: action=" + action);
        mSwipeContainer.setRefreshing(isRefresh);
        mAdapter.setStatus(2);

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("limit", PAGE_COUNT);
        if (!isRefresh) {
            List<FeedItem> items = mAdapter.getItems();
            // With no rows, or when the last row is not a message, no cursor is sent and the
            // request carries only the limit, like a refresh.
            if (!CollectionUtils.isEmpty(items) && items.get(items.size() - 1) instanceof FeedMessageItem) {
                params.put("after", ((FeedMessageItem) items.get(items.size() - 1)).getItem().getMsgId());
            }
        }
        HttpApiHelper.get(FUNC_MESSAGES, params, null, false, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                List<FeedItem> feedItems = new ArrayList<>();
                try {
                    // A parse failure is logged and leaves only the rows built so far, which the
                    // caller then treats as a short page.
                    List<Message> messages = BaseModel.createModels(result.getContent(), Message.class);
                    if (messages != null) {
                        for (Message message : messages) {
                            feedItems.add(new FeedMessageItem(message));
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "loadData: ", e);
                }
                // hasMore is true only for a full page: 20 messages keep loading open, while 7 end
                // the list.
                TaskHelper.execUI(() -> onDataLoaded(isRefresh, feedItems.size() >= PAGE_COUNT, feedItems));
            }

            @Override
            public void onFailed(Result result) {
                Logger.e(TAG, "loadData failed: " + result.getMsg());
                // A failure ends paging and, during a refresh, empties the list.
                TaskHelper.execUI(() -> onDataLoaded(isRefresh, false, new ArrayList<>()));
            }
        });
    }

    private void onDataLoaded(boolean isRefresh, boolean hasMore, List<FeedItem> items) {
        // The flag is released before the view check, so a result that arrives after the view is
        // gone still lets a later load start.
        mLoading.set(false);
        if (getView() == null) {
            return;
        }
        mSwipeContainer.setRefreshing(false);
        mAdapter.setStatus(hasMore ? 1 : 4);
        if (isRefresh) {
            mAdapter.clear();
            mAdapter.appendItems(items);
            // A refresh replaces every row, so the whole list is redrawn; a load-more that returns
            // no rows changes only the footer status.
            mAdapter.notifyDataSetChanged();
        } else if (!items.isEmpty()) {
            mAdapter.appendItems(items);
            mAdapter.notifyItemsInserted(items);
        }
        mEmptyTip.setVisibility(mAdapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
