/*
 * Runs a search screen: a text box, a two-column grid of suggestions shown before a search, and a
 * two-column staggered grid of sticker results. Typing expands or collapses the search button with
 * a width animation and toggles the clear button. The button, the keyboard action or a tapped
 * suggestion calls search, which hands the keyword to a SearchTask. The onDataLoad callbacks and
 * the list helpers are package-visible and are not called from this class; each callback posts its
 * view changes through TaskHelper with an InjectUITask. mSuggestWordsList is one list shared by
 * loadSuggest, notifyHistory and the suggestion adapter, so it is mutated in place and never
 * reassigned.
 */
package com.bratelio.sticker.moudle.search;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.data.api.http.SearchApiHelper;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.CommonFeedAdapter;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.SearchSuggest;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.KeyboardUtils;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;
import com.bratelio.sticker.widgets.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 *
 * 涵盖：关键词推荐，历史搜索记录。
 *
 */
public class SearchFragment extends BaseFragment {
    private static final String TAG = "Search";
    private EditText mSearchET;
    private View mSearchClearBtn;
    private View mSearchLayout;
    private View mSearchBtn;

    private RecyclerView mSuggestRV;
    private SuggestAdapter mSuggestAdapter;

    private View mEmptyTipV;
    private RecyclerView mResultLV;

    private CommonFeedAdapter mAdapter;
    /**
     * Keyword reused by the footer's load-more and retry paths with fresh set to false; this class
     * reads it but never assigns it.
     */
    String mKeywords;

    /**
     * Starting width only: initSearchBar replaces it first with the common_60 dimension and then
     * with the measured width after the first layout pass.
     */
    private int mSearchBtnWidth = 177;

    /**
     * The same list object is passed to SuggestAdapter, so loadSuggest clears and refills it
     * instead of assigning a new list.
     */
    private List<SearchSuggest> mSuggestWordsList = new LinkedList<>();

    /**
     * The running width animator is kept in the button's tag; cancelling it before a new one
     * starts stops two animators from writing the same layout width.
     */
    private void cancelSearchBtnAnim() {
        if (mSearchBtn != null && mSearchBtn.getTag() instanceof ValueAnimator) {
            try {
                ((ValueAnimator) mSearchBtn.getTag()).cancel();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Hides the suggestion grid and collapses the search button when results begin to load; only a
     * fresh load empties the adapter, so a load-more keeps the items already shown.
     */
    @TaskMode(mode = 1)
    final void onDataLoadStart(boolean fresh) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mEmptyTipV.setVisibility(View.INVISIBLE);
                mSuggestRV.setVisibility(View.INVISIBLE);

                mResultLV.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.VISIBLE);
                mAdapter.setStatus(2);

                notifySearchBtn(false);
                if (!fresh) {
                    return;
                }
                mAdapter.clear();
                mAdapter.notifyDataChanged();
            }
        }, 0L, 0L);
    }

    /**
     * With results already on screen the list stays and only the adapter status changes to 3; with
     * no results the empty tip is shown and the search layout is hidden.
     */
    @TaskMode(mode = 1)
    final void onDataLoadFailed() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (!mAdapter.isEmpty()) {
                    mAdapter.setStatus(3);
                    return;
                }
                mEmptyTipV.setVisibility(View.VISIBLE);
                mSuggestRV.setVisibility(View.INVISIBLE);

                mResultLV.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.INVISIBLE);
            }
        }, 0L, 0L);
    }

    /**
     * The button's enabled flag doubles as its expanded or collapsed state, so repeated calls with
     * the same value, such as one per keystroke, do nothing.
     */
    @TaskMode(mode = 1)
    private void notifySearchBtn(boolean show) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // 按需收起或展开搜索按钮
                if (mSearchBtn.isEnabled() && !show) {
                    mSearchBtn.setEnabled(false);
                    cancelSearchBtnAnim();

                    // Animates from the current width rather than the full width, so a collapse
                    // that interrupts an expansion continues from wherever the button stopped.
                    ValueAnimator animator = ValueAnimator.ofInt(mSearchBtn.getWidth(), 0);
                    animator.addUpdateListener(animation -> {
                        mSearchBtn.getLayoutParams().width = (int) animation.getAnimatedValue();
                        mSearchBtn.requestLayout();
                    });
                    animator.setDuration(300);
                    mSearchBtn.setTag(animator);
                    animator.start();
                } else if (!mSearchBtn.isEnabled() && show) {
                    mSearchBtn.setEnabled(true);
                    cancelSearchBtnAnim();

                    // Example: typing the first letter while collapsed at width 0 enables the
                    // button and grows it from 0 to mSearchBtnWidth over 300 ms.
                    ValueAnimator animator = ValueAnimator.ofInt(mSearchBtn.getWidth(), mSearchBtnWidth);
                    animator.addUpdateListener(animation -> {
                        mSearchBtn.getLayoutParams().width = (int) animation.getAnimatedValue();
                        mSearchBtn.requestLayout();
                    });
                    animator.setDuration(300);
                    mSearchBtn.setTag(animator);
                    animator.start();
                }
            }
        }, 0, 0);
    }

    /**
     * Matches are gathered first and removed afterwards with removeAll, because removing from rets
     * inside the for-each loop would throw ConcurrentModificationException. Only FeedStickerItem
     * entries are checked against the stored report ids.
     */
    final void eliminateReportedStickers(List<FeedItem> rets) {
        Set<String> reported = LocalStickerHelper.loadReportedStickers();
        List<FeedItem> removed = new ArrayList<>();
        for (FeedItem feed : rets) {
            if (feed instanceof FeedStickerItem) {
                if (reported.contains(((FeedStickerItem) feed).getId())) {
                    removed.add(feed);
                }
            }
        }
        rets.removeAll(removed);
    }

    /**
     * Puts the fallback template sticker at index 0 and does nothing when none is available. The
     * keyword must not be null; for example "  Cat " is stored as "cat" under first_diy_keyword.
     */
    final void addFirstDiyItem(List<FeedItem> rets, String keyword) {
        OnlineSticker onlineSticker = StickerApiHelper.loadFallbackTemplateSticker();
        if (onlineSticker == null) {
            return;
        }

        rets.add(0, new FeedOnlineStickerItem(onlineSticker) {
            {
                putExtra("first_diy_keyword", keyword.toLowerCase().trim());
            }
        });
    }

    /**
     * Four cases: fresh and empty clears the list; fresh with items replaces everything; a
     * non-fresh load appends and notifies only the inserted items. The status is 4 when rets is
     * empty and 1 otherwise, including an empty load-more.
     */
    @TaskMode(mode = 1)
    final void onDataLoadSucc(List<FeedItem> rets, boolean fresh) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mEmptyTipV.setVisibility(View.INVISIBLE);

                mAdapter.setStatus(rets.isEmpty() ? 4 : 1);
                if (fresh && rets.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataChanged();
                } else {
                    if (!fresh) {
                        mAdapter.appendItems(rets);
                        mAdapter.notifyItemsInserted(rets);
                    } else {
                        mAdapter.clear();
                        mAdapter.appendItems(rets);
                        mAdapter.notifyDataChanged();
                    }
                }
            }
        }, 0L, 0L);
    }

    /**
     * Builds the result grid with two vertical columns, common_12 spacing, and a footer callback
     * that drives paging.
     */
    private void initResultView(View contentView) {
        mResultLV = contentView.findViewById(R.id.content_list);
        mAdapter = new StickerBaseAdapter<>(getLayoutInflater(), mOnStickerItemAction);
        SafeStaggeredGridLayoutManager layoutManager = new SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mResultLV.setLayoutManager(layoutManager);
        int space = ViewUtils.getDPPX(R.dimen.common_12);
        mResultLV.addItemDecoration(new SpaceItemDecoration(space, 2));
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {

            @Override
            public void onAction(int action) {
                // Action 2 reruns the current keyword with fresh false, so new results are
                // appended. Action 1 opens the link from DerivativeGPUrl and logs a click, and
                // action 3 only logs a show event.
                switch (action) {
                    case 2:
                        search(mKeywords, false);
                        break;
                    case 1:
                        DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "Search"));
                        break;
                    case 3:
                        AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "Search"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                search(mKeywords, false);
            }
        });
        mResultLV.setAdapter(mAdapter);
        mAdapter.setStatus(1);
    }

    /**
     * Created when the fragment is constructed, so it already exists when initResultView passes it
     * to the adapter.
     */
    private StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem> mOnStickerItemAction = new StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem>() {
        @Override
        public void onClick(View v, FeedOnlineStickerItem item) {
            // Items with the blocked extra ignore taps and open nothing.
            if (item.getBooleanExtra("blocked", false)) {
                return;
            }
            ContentOpener.openSticker(ObjectStore.getContext(), item.getItem().getId(), null,
                    null, false, "online", null,
                    item.getItem().getIsHD(), item.getItem().getAnim(), null);
            AnalysisManager.sendEvent("Search_Sticker_Item_Click");
        }

        @Override
        public void onMenu(View v, FeedOnlineStickerItem item) {
            PopupMenu menu = ViewUtils.showPopMenu(v.getContext(), v, R.menu.sticker_detail);
            if (menu == null) {
                return;
            }
            AnalysisManager.sendEvent("Search_Sticker_Item_Menu_Click", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());

            // The listener is set after the menu has been shown by showPopMenu, and nothing
            // happens when that helper returns null.
            menu.setOnMenuItemClickListener(it -> onReportMenuItem(item, it));
        }

        // Returns true for every menu item, so every click counts as handled even when it is not
        // the report action.
        private boolean onReportMenuItem(FeedOnlineStickerItem item, MenuItem it) {
            if (it.getItemId() == R.id.action_report) {
                showReportDialog(item);
            }
            return true;
        }

        @TaskMode(mode = 1)
        private void showReportDialog(FeedStickerItem item) {
            AnalysisManager.sendEvent("Search_Sticker_Report_Show");

            // Not cancelable, so only the two buttons close the dialog and each path logs its own
            // event.
            DefaultDialog dialog = new DefaultDialog(getActivity());
            dialog.setTitle(getString(R.string.warning_tip));
            dialog.setMessage(getString(R.string.report_pack_tip));
            dialog.setCancelable(false);
            dialog.onNegative(v -> onReportCancel(dialog, v));
            dialog.onPositive(v -> onReportSubmit(dialog, item, v));
            dialog.show();
        }

        // The id is saved through LocalStickerHelper, which lets eliminateReportedStickers filter
        // this sticker out of later result lists; the adapter drops it immediately.
        private void onReportSubmit(DefaultDialog dialog, FeedStickerItem item, View v) {
            dialog.dismiss();
            LocalStickerHelper.reportSticker(item.getId());
            mAdapter.removeItem(item);
            AnalysisManager.sendEvent("Search_Sticker_Report_Submit");
        }

        private void onReportCancel(DefaultDialog dialog, View v) {
            dialog.dismiss();
            AnalysisManager.sendEvent("Search_Sticker_Report_Cancel");
        }
    };

    /**
     * The suggestion grid is visible at start and its data loads asynchronously through
     * loadSuggest.
     */
    private void initSuggest(View contentView) {
        mSuggestRV = contentView.findViewById(R.id.suggest_layout);
        SafeStaggeredGridLayoutManager layoutManager = new SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mSuggestRV.setLayoutManager(layoutManager);

        mSuggestAdapter = new SuggestAdapter(LayoutInflater.from(getContext()), mSuggestWordsList, new SuggestAdapter.SuggestCallback() {

            @Override
            public void onAction(int action) {
                AnalysisManager.sendEvent("Search_History_Clear");
                SearchApiHelper.clearHistory();
                notifyHistory();
            }

            @Override
            public void onItemClicked(String value, String type) {
                AnalysisManager.sendEvent("Search_Suggest_Item_Click");
                // Setting the text fires the text watcher, which expands the search button before
                // the fresh search starts.
                mSearchET.setText(value);
                mSearchET.clearFocus();
                // 建议按钮点击后，关闭键盘， 查询
                KeyboardUtils.hideSoftKeyboard(getActivity(), Collections.singletonList(mSearchET));
                search(value, true);
            }
        });

        mSuggestRV.setAdapter(mSuggestAdapter);

        mSuggestRV.setVisibility(View.VISIBLE);

        loadSuggest();
    }

    private void initSearchBar(View contentView) {
        mSearchET = contentView.findViewById(R.id.search_input);
        mSearchClearBtn = contentView.findViewById(R.id.search_input_clear);
        mSearchBtn = contentView.findViewById(R.id.search_btn);

        // Emptying the text triggers afterTextChanged, which hides the results area and shows the
        // suggestions again.
        mSearchClearBtn.setOnClickListener(view -> mSearchET.setText(""));

        // The first press on a results screen switches back to suggestions; only a press while
        // suggestions are visible closes the activity.
        contentView.findViewById(R.id.search_bar_back).setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            if (getActivity() != null) {
                if (mSuggestRV.getVisibility() != View.VISIBLE) {
                    mResultLV.setVisibility(View.INVISIBLE);
                    mSuggestRV.setVisibility(View.VISIBLE);
                } else {
                    AnalysisManager.sendEvent("Search_Exit");

                    KeyboardUtils.hideSoftKeyboard(getActivity(), Collections.singletonList(mSearchET));
                    getActivity().finish();
                }
            }
        });

        mSearchBtn.setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            // 按钮点击后 =》 关闭键盘，查询
            KeyboardUtils.hideSoftKeyboard(getActivity(), Collections.singletonList(mSearchET));

            startSearch(true);
        });

        // Returns startSearch's result, so an empty input leaves the editor action unconsumed.
        mSearchET.setOnEditorActionListener((v, actionId, event) -> startSearch(false));
        mSearchET.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                notifySearchBtn(!TextUtilsEx.isEmpty(mSearchET.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box resets the screen to the suggestion state; the views it touches are
                // assigned in initView before any user typing can reach this.
                if (TextUtilsEx.isEmpty(mSearchET.getText())) {
                    mSearchClearBtn.setVisibility(View.INVISIBLE);

                    mSearchLayout.setVisibility(View.INVISIBLE);
                    mSuggestRV.setVisibility(View.VISIBLE);
                    mEmptyTipV.setVisibility(View.INVISIBLE);
                } else {
                    mSearchClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        KeyboardUtils.showSoftKeyboard(getContext(), mSearchET);

        // Fallback width in case the measured width is still 0 after the first layout pass.
        mSearchBtnWidth = ViewUtils.getDPPX(R.dimen.common_60);
        ViewTreeObserver viewTreeObserver = mSearchBtn.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself after one call, so the width is measured once and the button
                    // is collapsed for the empty starting input.
                    mSearchBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mSearchBtnWidth = mSearchBtn.getWidth() > 0 ? mSearchBtn.getWidth() : mSearchBtnWidth;
                    notifySearchBtn(false);
                }
            });
        }
    }

    /**
     * The search bar is set up first, then the suggestions, then the empty tip and search layout,
     * and finally the result grid; the watchers and listeners set here reach views assigned later
     * only after user input.
     */
    private void initView(View contentView) {
        initSearchBar(contentView);
        initSuggest(contentView);

        mEmptyTipV = contentView.findViewById(R.id.empty_tip);
        mSearchLayout = contentView.findViewById(R.id.search_layout);

        initResultView(contentView);
    }

    /**
     * Example: for an empty box a toast appears and false is returned; for "cat" a fresh search
     * runs, the keyboard hides and Search_Btn_Click or Search_Action_Click is logged.
     */
    private boolean startSearch(boolean withBtn) {
        if (mSearchET == null) {
            return false;
        }
        String kw = mSearchET.getText().toString();
        if (TextUtilsEx.isEmpty(kw)) {
            ToastUtils.shortShow(getContext(), "Please input search words!");
            return false;
        }
        search(kw, true);
        KeyboardUtils.hideSoftKeyboard(getContext(), Collections.singletonList(mSearchET));
        AnalysisManager.sendEvent("Search_" + (withBtn ? "Btn" : "Action") + "_Click");
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Back while results are visible returns to the suggestion grid and consumes the
            // event; otherwise the default back handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && mSuggestRV.getVisibility() != View.VISIBLE) {
                mResultLV.setVisibility(View.INVISIBLE);
                mSuggestRV.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        });
    }

    /**
     * Runs the suggestion request on a background task; a failure leaves the list unchanged.
     */
    @TaskMode(mode = 0)
    private void loadSuggest() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                SearchApiHelper.searchSuggest(new SimpleApiCallback<SearchSuggest>() {
                    @Override
                    public void onFailed(List<SearchSuggest> rets, String msg) {
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                // nothing
                            }
                        }, 0L);
                    }

                    @Override
                    public void onSuccess(boolean hit, boolean prefetch, List<SearchSuggest> rets) {
                        TaskHelper.exec(new InjectBackTask() {
                            @Override
                            public void run() {
                                // The list is changed on the UI thread because the adapter reads
                                // the same list during layout.
                                TaskHelper.execUI(() -> setSuggestWords(rets));
                            }

                            private void setSuggestWords(List<SearchSuggest> rets) {
                                mSuggestWordsList.clear();
                                mSuggestWordsList.addAll(rets);
                                mSuggestAdapter.notifyDataSetChanged();
                            }
                        }, 0L);
                    }
                });

                // Refreshes the adapter as soon as the request has been issued, whatever its
                // result.
                TaskHelper.execUI(() -> mSuggestAdapter.notifyDataSetChanged());
            }
        }, 0L);
    }

    /**
     * Loads the history in execute, then in callback attaches it to the first suggestion's extras
     * under history. Nothing happens when the history is null or no suggestions are loaded yet.
     */
    final void notifyHistory() {
        TaskHelper.exec(new TaskHelper.Task() {
            List<String> uid;

            @Override
            public void execute() throws Exception {
                uid = SearchApiHelper.history();
            }

            @Override
            public void callback(Exception e) {
                if (uid == null || mSuggestWordsList.isEmpty()) {
                    return;
                }
                mSuggestWordsList.get(0).getExtras().putExtra("history", uid);
                mSuggestAdapter.notifyDataSetChanged();
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views are wired here, after inflation, because every init step looks up children of
        // the inflated layout.
        initView(view);
    }

    /**
     * Fresh true starts a new result list and false requests more for the same keyword; the work
     * runs in a SearchTask with no delay.
     */
    @TaskMode(mode = 0)
    public void search(String key, boolean fresh) {
        TaskHelper.exec(new SearchTask(this, key, fresh), 0L);
    }
}
