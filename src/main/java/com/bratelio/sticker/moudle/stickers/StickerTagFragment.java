/*
 * Fragment that loads the tag list through TagApiHelper and shows it in a vertical RecyclerView
 * backed by StickerTagAdapter. onViewCreated builds the views and adapter, and onResume then calls
 * loadTags. Pull-to-refresh and footer load-more also call loadTags, with different flags. The API
 * callback turns each OnlineTag into a FeedTagItem. The success and failure handlers then update
 * the refresh spinner, the adapter status and the items inside InjectUITask runs passed to
 * TaskHelper.exec.
 */
package com.bratelio.sticker.moudle.stickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.data.api.http.TagApiHelper;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.moudle.base.FeedTagItem;
import com.bratelio.sticker.moudle.tag.TagStickerActivity;
import com.bratelio.sticker.pojo.OnlineTag;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StickerTagFragment extends BaseFragment {
    private static final String TAG = "StickerTagFragment";

    private SwipeRefreshLayout mSwipeContainer;
    private StickerTagAdapter mAdapter;

    /**
     * Must run before loadTags, because loadTags uses mAdapter and mSwipeContainer.
     */
    private void initView(View view) {
        mSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.sticker_pack_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // A swipe shows the spinner and always goes remote, so it never takes the early return in
        // loadTags.
        mSwipeContainer.setOnRefreshListener(() -> loadTags(true, true));
        ViewUtils.setColorSchemeResources(mSwipeContainer);
        mAdapter = new StickerTagAdapter(getLayoutInflater(), (item) ->{
            AnalysisManager.sendEvent("StickerTagList_Tag_Clicked");
            // The tag name is passed as both the second and third argument to openTag.
            TagStickerActivity.openTag(getActivity(),item.getItem().getName(),item.getItem().getName(),"OnlineSticker");
        });
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onAction(int action) {
                // Footer action 2 loads the next page like onLoadMore, 1 opens a browser on
                // obtainGPLink and logs a click, 3 only logs a show event, and any other code is
                // ignored.
                switch (action){
                    case 2:
                        loadTags(false,true);
                        break;
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "TagList"));
                        break;
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "TagList"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                loadTags(false,true);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void loadTags(boolean showRefresh, boolean remote) {
        // A non-remote call with items already present only redraws and returns. For example, each
        // onResume after the first load passes remote false, so it sends no request and leaves the
        // spinner as it is.
        if(!remote && !mAdapter.getItems().isEmpty()){
            mAdapter.notifyDataSetChanged();
            return;
        }
        SimpleApiCallback<OnlineTag> callback = new SimpleApiCallback<OnlineTag>() {
            @Override
            public void onSuccess(boolean isRefresh, boolean hasMore, List<OnlineTag> responses) {
                List<FeedItem> resultItems = new ArrayList<>();
                for (OnlineTag tag : responses) {
                    resultItems.add(new FeedTagItem(tag));
                }
                onDataLoadSucc(isRefresh, hasMore, resultItems);
            }

            @Override
            public void onFailed(List<OnlineTag> responses, String message) {
                onDataLoadFailed(message);
            }
        };
        // The spinner follows showRefresh, so a footer load-more (false) hides it. Status 2 is set
        // before every request.
        mSwipeContainer.setRefreshing(showRefresh);
        mAdapter.setStatus(2);
        // The fragment's hashCode, as a string, is passed as the first argument along with both
        // flags and the callback.
        TagApiHelper.loadTagList(String.valueOf(hashCode()), showRefresh, remote, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes remote false, so a request goes out only while the adapter has no items.
        loadTags(true, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_tag_list, container, false);
    }

    @TaskMode(mode = 1)
    private void onDataLoadFailed(String message) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                // Status 0 is used when a failure leaves the list empty and status 3 when earlier
                // items stay on screen.
                if(mAdapter.isEmpty()) {
                    mAdapter.setStatus(0);
                }else{
                    mAdapter.setStatus(3);
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void onDataLoadSucc(boolean isRefresh, boolean hasMore, List<FeedItem> responses) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(false);
                // Status is set from hasMore (1 if more, else 4) before the items change, on every
                // success path.
                mAdapter.setStatus(hasMore ? 1 : 4);
                // A refresh with no results clears the list. For example, an empty response with
                // hasMore false leaves status 4 and zero rows.
                if (isRefresh && responses.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataChanged();
                    return;
                }
                // A page that is not a refresh is appended and only the new items are notified. A
                // refresh replaces the whole list and notifies a full change.
                if(!isRefresh){
                    mAdapter.appendItems(responses);
                    mAdapter.notifyItemsInserted(responses);
                }else{
                    mAdapter.clear();
                    mAdapter.appendItems(responses);
                    mAdapter.notifyDataChanged();
                }
            }
        }, 0L, 0L);
    }
}
