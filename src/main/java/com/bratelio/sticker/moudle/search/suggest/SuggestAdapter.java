/*
 * Shows search suggestions in a RecyclerView and picks each row's type from the item's flag. A
 * positive flag gives a full-span header row with search history and an optional loading spinner.
 * Zero or a negative flag gives a ranked suggestion row. Both holders report taps through
 * OnSuggestItemCallback with a source tag, "topword" or "history", and report the clear-history
 * button as onAction(0).
 */
package com.bratelio.sticker.moudle.search.suggest;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.pojo.SearchSuggest;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference, not copied, so a caller that changes it must notify the
     * adapter itself.
     */
    private List<SearchSuggest> mWords;
    private LayoutInflater mLayoutInflater;
    private OnSuggestItemCallback mCallback;

    public SuggestAdapter(LayoutInflater inflater, List<SearchSuggest> list, OnSuggestItemCallback callback) {
        mLayoutInflater = inflater;
        mWords = list;
        mCallback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SuggestViewHolder) {
            ((SuggestViewHolder) holder).bindData(position, mWords.get(position), mCallback);
        } else if (holder instanceof TopViewHolder) {
            ((TopViewHolder) holder).render(mLayoutInflater, mWords.get(position), mCallback);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The viewType comes from getFlag(). For example, flag 1 or 2 gives a TopViewHolder, while
        // 0 gives a SuggestViewHolder.
        if (viewType > 0) {
            viewHolder = new TopViewHolder(mLayoutInflater.inflate(R.layout.search_suggest_top_viewholder, parent, false));
            // Inflating with the parent lets RecyclerView supply its layout manager's params, so
            // the staggered check can pass before the holder is attached.
            setFullSpan(viewHolder);
        } else {
            viewHolder = new SuggestViewHolder(mLayoutInflater.inflate(R.layout.search_suggest_viewholder, parent, false));
        }
        return viewHolder;
    }

    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        // 判断是否当前是瀑布流布局样式
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params
                    = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // 设置当前item占满瀑布流的整行（列）
            params.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.count(mWords);
    }

    @Override
    public int getItemViewType(int position) {
        // The raw flag is returned, and onCreateViewHolder only tells positive values apart from
        // the rest.
        return mWords.get(position).getFlag();
    }

    private static class SuggestViewHolder extends BaseViewHolder {

        private View rankView;
        private TextView wordsView;

        public SuggestViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.rank);
            wordsView = itemView.findViewById(R.id.words_content);
        }

        private static void onItemClick(OnSuggestItemCallback callback, SearchSuggest word, View v) {

            // Rapid repeat taps are dropped before the callback fires.
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }
            if (null != callback) {
                callback.onItemClicked(word.getKey(), "topword");
            }
        }

        private void bindData(int position, SearchSuggest word, OnSuggestItemCallback callback) {
            wordsView.setText(word.getKey());
            try {
                TextPaint tp = wordsView.getPaint();
                // Positions 0 through 4 are bold, which is five rows. Any failure to get or change
                // the paint is ignored.
                tp.setFakeBoldText(position <= 4);
            } catch (Throwable e) {
            }
            // The fire icon covers positions 0 to 3. The else branch must clear it, or a recycled
            // holder would keep a stale icon.
            if (position <= 3) {
                Drawable hotIcon = ViewUtils.getTextDrawable(itemView.getContext(), R.drawable.main_animate_search_icon_fire);
                wordsView.setCompoundDrawables(null, null, hotIcon, null);
            } else {
                wordsView.setCompoundDrawables(null, null, null, null);
            }
            // Only positions 1, 2 and 3 get their own badge. Position 0 and everything from 4 up
            // fall back to rank4; for example, position 2 gives rank2 and position 0 gives rank4.
            int res = R.drawable.item_top_words_rank4;
            if (position == 1) {
                res = R.drawable.item_top_words_rank1;
            } else if (position == 2) {
                res = R.drawable.item_top_words_rank2;
            } else if (position == 3) {
                res = R.drawable.item_top_words_rank3;
            }
            rankView.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(res));
            // The listener is set again on every bind, so the captured word matches the current
            // item after recycling.
            itemView.setOnClickListener((v) -> {
                onItemClick(callback, word, v);
            });
        }
    }

    public static class TopViewHolder extends BaseViewHolder {

        private View mHistoryContainer;
        private View mHistoryClearBtn;
        private ViewGroup mHistoryListView;
        private LoadingView mLoading;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            mHistoryContainer = itemView.findViewById(R.id.history_container);
            mHistoryClearBtn = itemView.findViewById(R.id.history_clear_btn);
            mHistoryListView = itemView.findViewById(R.id.history_list);

            mLoading = itemView.findViewById(R.id.loading);
        }

        public void render(LayoutInflater inflater, SearchSuggest word, OnSuggestItemCallback callback) {
            // The history extra must be a List. A missing or non-list value leaves the list empty,
            // which hides the history container.
            Object obj = word.getExtras().getExtra("history");
            // Old rows are removed first, or a recycled or rebound holder would pile up duplicate
            // history rows.
            mHistoryListView.removeAllViews();
            if (obj instanceof List) {
                List list = (List) obj;
                for (final Object o : list) {
                    View view = inflater.inflate(R.layout.search_history_item_view, null);
                    TextView tv = view.findViewById(R.id.history_tv);
                    // Each entry is shown through String.valueOf, so a non-String shows its
                    // toString and a null shows "null".
                    tv.setText(String.valueOf(o));
                    tv.setOnClickListener((v) -> {
                        if (ViewUtils.isClickTooFrequently(v)) {
                            return;
                        }
                        callback.onItemClicked(String.valueOf(o), "history");
                    });
                    mHistoryListView.addView(view);
                }
            }
            // Visibility depends on how many rows were actually added, not on the raw extra.
            mHistoryContainer.setVisibility(mHistoryListView.getChildCount() > 0 ? View.VISIBLE : View.GONE);

            mHistoryClearBtn.setOnClickListener((v) -> {
                if (ViewUtils.isClickTooFrequently(v)) {
                    return;
                }
                callback.onAction(0);
            });
            // Only flag 1 shows the spinner. Other positive flags, such as 2, still render history
            // with the spinner hidden.
            if (word.getFlag() != 1) {
                mLoading.setVisibility(View.GONE);
            } else {
                mLoading.setVisibility(View.VISIBLE);
                mLoading.smoothToShow();
            }
        }
    }

    /**
     * Whatever its parameter name says, the second argument of onItemClicked carries the source
     * tag, "topword" or "history".
     */
    public interface OnSuggestItemCallback {
        void onItemClicked(String word, String history);

        void onAction(int action);
    }
}
