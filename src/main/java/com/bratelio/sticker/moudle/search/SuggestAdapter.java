/*
 * Shows search suggestions in a RecyclerView, choosing one of two row kinds for each item from
 * that item's flag. Items with a positive flag become a history row that spans the full width of a
 * staggered grid, fills itself with tappable past search words and offers a clear button. Items
 * with a zero or negative flag become ranked word rows. Both row kinds report taps through the
 * shared SuggestCallback, passing the tapped text with a source tag ("history" or "topword") or an
 * action code, and drop taps that ViewUtils reports as too frequent.
 */
package com.bratelio.sticker.moudle.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.pojo.SearchSuggest;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ViewUtils;

import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list as given. Each item's flag picks its row kind, and its position sets
     * the rank shown in word rows.
     */
    private List<SearchSuggest> mWords;
    private LayoutInflater mLayoutInflater;
    private SuggestCallback mCallback;

    public SuggestAdapter(LayoutInflater layoutInflater, List<SearchSuggest> words, SuggestCallback mCallback) {
        this.mLayoutInflater = layoutInflater;
        this.mWords = words;
        this.mCallback = mCallback;
    }

    /**
     * Dispatches by holder class, which onCreateViewHolder picked from the flag. Word rows also
     * get the position because they display it as a rank and style by it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WordViewHolder) {
            WordViewHolder wordViewHolder = (WordViewHolder) holder;
            wordViewHolder.bindWord(position, mWords.get(position), mCallback);
        } else if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            historyViewHolder.bindHistory(mLayoutInflater, mWords.get(position), mCallback);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any positive flag, e.g. 1 or 2, yields a history row, and zero or a negative flag yields
        // a word row. The same flag later decides in bindHistory whether the loading indicator
        // shows.
        if (viewType > 0) {
            HistoryViewHolder holder = new HistoryViewHolder(mLayoutInflater.inflate(R.layout.search_suggest_top_viewholder, parent, false));
            setFullSpan(holder);
            return holder;
        } else {
            return new WordViewHolder(mLayoutInflater.inflate(R.layout.search_suggest_viewholder, parent, false));
        }
    }

    /**
     * Takes effect only under a StaggeredGridLayoutManager. Under any other layout manager the
     * params are of another class, and the row is left unchanged.
     */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.count(mWords);
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is returned unchanged as the view type, so distinct positive flags become
        // distinct view types, each still built as a history row.
        return mWords.get(position).getFlag();
    }

    private static class HistoryViewHolder extends BaseViewHolder {
        private View historyContainer;
        private ViewGroup historyList;
        private View clearButton;
        private AVLoadingIndicatorView loadingView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            historyContainer = itemView.findViewById(R.id.history_container);
            clearButton = itemView.findViewById(R.id.history_clear_btn);
            historyList = itemView.findViewById(R.id.history_list);
            loadingView = itemView.findViewById(com.calrolin.collection.R.id.loading);
        }

        private static void dispatchHistoryClick(SuggestCallback callback, Object word, View view) {
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            callback.onItemClicked(String.valueOf(word), "history");
        }

        private static void clearHistoryClick(SuggestCallback callback, View view) {
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            // action 0: clear history
            callback.onAction(0);
        }

        /**
         * Rebuilds the history words on every bind, removing old children first so that a recycled
         * holder keeps no words from an earlier bind. The "history" extra must be a List, and
         * anything else leaves the list empty.
         */
        private void bindHistory(LayoutInflater inflater, SearchSuggest searchSuggest, SuggestCallback callback) {
            Object history = searchSuggest.getExtras().getExtra("history");
            historyList.removeAllViews();
            if (history instanceof List<?>) {
                List words = (List) history;
                for (Object word : words) {
                    View historyView = inflater.inflate(R.layout.search_history_item_view, null);
                    TextView textView = historyView.findViewById(R.id.history_tv);
                    textView.setText(String.valueOf(word));
                    // Each listener captures its own word and reports it as String.valueOf(word)
                    // with the tag "history".
                    textView.setOnClickListener(v -> {
                        dispatchHistoryClick(callback, word, v);
                    });
                    historyList.addView(historyView);
                }
            }

            // Visibility follows the child count, so a missing or empty history hides the whole
            // container.
            historyContainer.setVisibility(historyList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            clearButton.setOnClickListener(v -> clearHistoryClick(callback, v));

            // Flag 1 shows and animates the loading indicator. Any other positive flag, e.g. 2,
            // hides it.
            switch (searchSuggest.getFlag()) {
                case 1:
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.smoothToShow();
                    break;
                default:
                    loadingView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private static class WordViewHolder extends BaseViewHolder {
        private TextView indexView;
        private TextView contentView;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.words_index);
            contentView = itemView.findViewById(R.id.words_content);
        }

        /**
         * Unlike the history path, this one checks for a null callback before calling it.
         */
        private static void onWordClick(SuggestCallback callback, SearchSuggest w, View view) {
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            if (callback != null) {
                callback.onItemClicked(w.getKey(), "topword");
            }
        }

        /**
         * Position drives the emphasis. For example, position 3 is bold, red-indexed and gets the
         * top icon, while position 4 is bold and red but has no icon. Position 5 and above is
         * plain, with its index in text_min.
         */
        private void bindWord(int position, SearchSuggest w, SuggestCallback callback) {
            indexView.setText(String.valueOf(position));
            contentView.setText(w.getKey());
            // Any failure from setFakeBoldText is swallowed, so the rest of the bind still runs.
            try {
                contentView.getPaint().setFakeBoldText(position <= 4);
            } catch (Throwable e) {
            }
            if (position < 4) {
                contentView.setCompoundDrawables(null, null,
                        ViewUtils.getTextDrawable(itemView.getContext(), R.drawable.icon_top), null);
            } else {
                contentView.setCompoundDrawables(null, null, null, null);
            }
            indexView.setTextColor(indexView.getContext().getResources().getColor(
                    position > 4 ? R.color.text_min : com.yalantis.ucrop.R.color.colorRed));
            itemView.setOnClickListener(v -> onWordClick(callback, w, v));
        }
    }

    /**
     * Implemented by the code that uses this adapter. onItemClicked receives the text and its
     * source tag, and onAction receives a numeric action code.
     */
    interface SuggestCallback {
        void onItemClicked(String word, String key);

        void onAction(int action);
    }
}
