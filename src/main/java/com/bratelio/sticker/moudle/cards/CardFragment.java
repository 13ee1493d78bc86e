/*
 * Shows the entries of one online card in a pull-to-refresh list. The fragment reads a style code
 * and card id from its arguments, picks a list layout for that style, and fetches the card's
 * entries once the activity is created and again on each swipe refresh. The fetch runs as a
 * background task, and an atomic flag lets only one request run at a time. Its start and end are
 * passed back through UI tasks that update the spinner, the adapter status and the rows. Entries
 * are wrapped as feed items tagged with the style before they reach the adapter.
 */
package com.bratelio.sticker.moudle.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.moudle.base.FeedOnlineCardItem;
import com.bratelio.sticker.pojo.OnlineCardItem;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CardFragment extends BaseFragment {
    private static final String TAG = "Query.Fragment";
    private static final int PACK_STYLE_1 = 101;
    private static final int STICKER_STYLE_1 = 201;
    private static final int USER_STYLE_1 = 301;
    private static final int USER_STYLE_2 = 302;

    /**
     * Style codes the fetch accepts; for any other style a successful fetch yields no items, so
     * the list is cleared.
     */
    private static final Integer[] SUPPORT_STYLES = new Integer[]{PACK_STYLE_1, STICKER_STYLE_1, USER_STYLE_1, USER_STYLE_2};

    /**
     * The entries of a card, a page of packs, stickers or users (OnlineCardItem), as the link's style draws them.
     */
    private static final String FUNC_CARD_DATAS = "/r/c/cards/{cardId}/datas";

    /**
     * Logs a click event, then parses the clicked entry's action string into a URI and opens it
     * from the hosting activity.
     */
    private final CardAdapter.OnItemClickListener mOnItemClickListener = item -> {
        AnalysisManager.sendEvent("Card_Item_Click");
        Platform.openUri(getActivity(), UriUtils.parse(item.getItem().getAction()), "CardDetail");
    };


    private SwipeRefreshLayout mSwipeContainer;
    private CommonFeedAdapter mAdapter;

    /**
     * Set when a fetch starts and reset in loadDataSucc after success or failure; a refresh that
     * arrives while it is true is dropped.
     */
    private AtomicBoolean mLoading = new AtomicBoolean(false);

    /**
     * Both defaults stay when the fragment has no arguments, and the empty id is still sent in the
     * request.
     */
    private int mStyle = 0;
    private String mCardId = "";

    /**
     * Must run before initView, because the layout choice there reads mStyle.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mStyle = arguments.getInt("style", 0);
        mCardId = arguments.getString("id", "");

    }

    private void initView(View view) {
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        // Hidden until the first result arrives; loadDataSucc makes it visible.
        mSwipeContainer.setVisibility(View.GONE);
        ViewUtils.setColorSchemeResources(mSwipeContainer);
        mSwipeContainer.setOnRefreshListener(this::loadData);

        RecyclerView list = view.findViewById(R.id.content_list);
        mAdapter = new CardAdapter(getLayoutInflater(), mOnItemClickListener);
        // Styles 101, 301 and 302 get a single vertical column; 201 gets two staggered columns
        // with a spacing decoration.
        switch (mStyle) {
            case PACK_STYLE_1:
            case USER_STYLE_1:
            case USER_STYLE_2: {
                list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                break;
            }
            case STICKER_STYLE_1: {
                list.setLayoutManager(new SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                // The common_12 dimension resource is converted to pixels for the gap between the
                // two columns.
                int px = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_12);
                list.addItemDecoration(new SpaceItemDecoration(px, 2));
            }

        }
        list.setAdapter(mAdapter);
    }

    /**
     * onActivityCreated runs after onViewCreated, so the views and mCardId are already set when
     * the first fetch starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
    }

    @TaskMode(mode = 0)
    private void loadData() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // compareAndSet checks and sets the flag in one step, so two refreshes that race
                // cannot both pass.
                if (!mLoading.compareAndSet(false, true)) {
                    return;
                }
                loadDataStart();
                // Sends the card id keyed as cardId, the same name as the path's placeholder.
                HttpApiHelper.get(FUNC_CARD_DATAS, null, Collections.singletonMap("cardId", mCardId), false, 0, new ResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        List<FeedItem> items = new ArrayList<>();
                        List<OnlineCardItem> datas = BaseModel.createModels(result.getContent(), OnlineCardItem.class);
                        // Each entry is drawn in the card's style, one the page supports.
                        if (datas != null && Arrays.asList(SUPPORT_STYLES).contains(mStyle)) {
                            for (OnlineCardItem data : datas) {
                                FeedOnlineCardItem item = new FeedOnlineCardItem(data);
                                item.setStyle(mStyle);
                                items.add(item);
                            }
                        }
                        // Passing true makes the adapter replace its rows rather than add to them.
                        loadDataSucc(items, true);
                    }

                    @Override
                    public void onFailed(Result result) {
                        // Passing false with an empty list adds nothing, so the rows already shown
                        // stay, while the spinner and the flag are still reset.
                        loadDataSucc(new ArrayList<>(), false);
                    }
                });
            }
        }, 0);
    }

    @TaskMode(mode = 1)
    private void loadDataStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Shows the spinner only while the adapter has no rows, as on the first load.
                mSwipeContainer.setRefreshing(mAdapter.getItems().isEmpty());
                mAdapter.setStatus(2);
            }
        },0, 0);
    }

    @TaskMode(mode = 1)
    private void loadDataSucc(List<FeedItem> items, boolean refresh) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setVisibility(View.VISIBLE);
                mSwipeContainer.setRefreshing(false);
                // Cleared on the UI thread together with the spinner, so from here on a new fetch
                // may start.
                mLoading.set(false);
                mAdapter.setStatus(4);
                // Three cases. A success with zero items clears the list. A success with, say,
                // five items clears the list and then adds those five. A failure adds its empty
                // list, which leaves the rows unchanged.
                if (refresh && items.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (!refresh) {
                        mAdapter.appendItems(items);
                        mAdapter.notifyItemsInserted(items);
                    } else {
                        mAdapter.clear();
                        mAdapter.appendItems(items);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        },0,0);
    }


}
