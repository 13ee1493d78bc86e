/*
 * Shows who liked the target of one Message: a header with the message and its sticker or pack,
 * then a paged list of users. onViewCreated builds the header helper and the list, and
 * onActivityCreated, which runs after it, takes the Message from ObjectStore, binds the header and
 * starts the first load. Every load, whether from start, pull-to-refresh or the footer, goes
 * through loadData, which fetches a page of liker ids as an InjectBackTask and hands the result to
 * loadDataSucc as an InjectUITask. mLoading is shared by both steps and lets only one load run at
 * a time.
 */
package com.bratelio.sticker.moudle.msgs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uc.User;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.moudle.base.FeedUserItem;
import com.bratelio.sticker.pojo.Message;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MsgDetailFragment extends BaseFragment {

    private static final String TAG = "Msg.Detail.Fragment";

    /**
     * The users who liked the message's target, a sticker or a pack, as ids.
     */
    private static final String FUNC_STICKER_LIKES = "/r/s/stickers/{targetId}/likes";
    private static final String FUNC_PACK_LIKES = "/r/p/packs/{targetId}/likes";

    /**
     * Taken from ObjectStore once; while it is null, onActivityCreated binds no header and starts
     * no load.
     */
    private Message mMessage;
    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Row click handler passed to the adapter: logs an event and opens the tapped user's profile
     * with the source "MsgDetail".
     */
    private MsgDetailAdapter.OnItemClickedListener mOnItemAction  = (User user) -> {
        AnalysisManager.sendEvent("MsgDetail_Item_Click");
        ContentOpener.openUser(getActivity(), user, "MsgDetail", true);
    };
    private MsgDetailAdapter mAdapter;
    private MsgDetailHeaderHelper mHeaderHelper;

    /**
     * Set by the load task when it starts and cleared only in loadDataSucc, so a pull or load-more
     * that arrives mid-request is dropped.
     */
    private AtomicBoolean mLoading = new AtomicBoolean(false);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeaderHelper = new MsgDetailHeaderHelper(this);

        initView(view);
    }

    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        // Hidden until the first load result arrives, when loadDataSucc makes it visible.
        mSwipeContainer.setVisibility(View.GONE);
        ViewUtils.setColorSchemeResources(mSwipeContainer);

        mSwipeContainer.setOnRefreshListener(() -> {
            loadData("onPull", true, true);
        });

        RecyclerView recyclerView = view.findViewById(R.id.content_list);
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext(),
                RecyclerView.VERTICAL,
                false);

        recyclerView.setLayoutManager(manager);

        // Inflated against the list for its layout params but not attached; the adapter adds it as
        // its header row, and the header helper keeps references to its views.
        View headerView = getLayoutInflater().inflate(R.layout.msg_detail_header, recyclerView, false);
        mHeaderHelper.initViews(headerView);

        mAdapter = new MsgDetailAdapter(getLayoutInflater(), mOnItemAction);
        mAdapter.addHeaderView(headerView);
        // Both a footer action with status 2 and a load-more request fetch the next page without
        // resetting the list.
        mAdapter.setFooterActionCallback(
                new HeaderFooterViewHolder.OnFooterActionCallback() {
                    @Override
                    public void onAction(int status) {
                        if (status == 2) {
                            loadData("loadMore", false, false);
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        loadData("loadMore", false, false);
                    }
                });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setStatus(1);
        mAdapter.setStatus(2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Filled only when not already set, so a repeated onActivityCreated keeps the first
        // message.
        if (mMessage == null && ObjectStore.get(MsgDetailActivity.INTENT_KEY) instanceof Message) {
            mMessage = (Message) ObjectStore.get(MsgDetailActivity.INTENT_KEY);
        }

        if (mMessage ==  null) {
            return;
        }

        mHeaderHelper.bindMessage(mMessage);

        loadData("FirstIn",true, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @TaskMode(mode = 0)
    private void loadData(String from, boolean isFromStarted, boolean isRefresh) {
        TaskHelper.exec(new InjectBackTask() {

            @Override
            public void run() {
                // If another load holds the flag, this one ends here before loadDataStart, so the
                // spinner and footer are left as they are.
                if (!mLoading.compareAndSet(false, true)) {
                    return;
                }
                loadDataStart();

                // A load-more continues after the last user listed; a start or a pull begins again.
                Map<String, Object> params = new LinkedHashMap<>();
                List<FeedItem> items = mAdapter.getItems();
                if (!isFromStarted && !items.isEmpty()) {
                    params.put("after", ((FeedUserItem) items.get(items.size() - 1)).getId());
                }
                // The hundreds digit of the message type picks the endpoint: type 201 gives 2 and
                // the pack likes path, type 105 gives 1 and the sticker path, as does any other
                // digit; the target id fills {targetId}.
                String func = mMessage.getType() / 100 == 2 ? FUNC_PACK_LIKES : FUNC_STICKER_LIKES;
                HttpApiHelper.get(func, params, Collections.singletonMap("targetId", mMessage.getTargetId()), false, 0, new ResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        List<FeedItem> tmpItems = new ArrayList<>();
                        // A null model list yields an empty page, handled like a response with no
                        // users.
                        List<User> users = BaseModel.createModels(result.getContent(), User.class);
                        if (users != null) {
                            for (User user : users) {
                                // Only the id is set: the adapter loads the user when its row binds.
                                FeedUserItem item = new FeedUserItem(null);
                                item.setId(user.getId());
                                tmpItems.add(item);
                            }
                        }
                        loadDataSucc(tmpItems, isFromStarted);
                    }

                    @Override
                    public void onFailed(Result result) {
                        // A failure is passed on as an empty page that does not reset: current
                        // rows stay, the footer gets status 4 and the flag is cleared, so loading
                        // can be tried again.
                        loadDataSucc(new ArrayList<>(), false);
                    }
                });
            }

        }, 0L);
    }

    @TaskMode(mode = 1)
    private void loadDataStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The refresh spinner shows only while the list is empty; with rows present, the
                // footer status alone marks the load.
                mSwipeContainer.setRefreshing(mAdapter.getItems().isEmpty());
                mAdapter.setStatus(2);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void loadDataSucc(List<FeedItem> tmpItems, boolean _reset) {

        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setVisibility(View.VISIBLE);
                mSwipeContainer.setRefreshing(false);
                // Cleared here, in the UI task, so the next load can begin only once this page has
                // been applied.
                mLoading.set(false);

                // Status 1 after a page with users, 4 after an empty one.
                mAdapter.setStatus(!tmpItems.isEmpty() ? 1 : 4);

                // Example: a pull that returns no users clears every row, leaving only the header
                // and the footer.
                if (_reset && tmpItems.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // Load-more pages are appended with an insert notification; a reset page replaces
                // all rows and redraws the whole list.
                if (!_reset) {
                    mAdapter.appendItems(tmpItems);
                    mAdapter.notifyItemsInserted(tmpItems);
                } else {
                    mAdapter.clear();
                    mAdapter.appendItems(tmpItems);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 0L, 0L);
    }
}
