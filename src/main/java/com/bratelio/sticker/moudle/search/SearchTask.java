/*
 * Runs one search request for the fragment. It stores the keyword in mKeywords so that paging
 * reuses it, and records history on a fresh search. It then switches the fragment to its loading
 * state and calls the search API with a SearchCallback.
 */
package com.bratelio.sticker.moudle.search;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.bratelio.sticker.data.api.http.SearchApiHelper;
import com.bratelio.sticker.utils.TextUtilsEx;

class SearchTask extends InjectBackTask {

    final String keyword;
    final boolean fresh;
    final SearchFragment fragment;

    @Override
    public void run() {
        // An empty keyword ends the task with no state change and no request.
        if (TextUtilsEx.isEmpty(keyword)) {
            return;
        }
        Logger.d("Search", "search key => " + keyword);
        fragment.mKeywords = keyword;

        if (fresh) {
            SearchApiHelper.recordKeywords(fragment.mKeywords);
            fragment.notifyHistory();
        }

        fragment.onDataLoadStart(fresh);
        AnalysisManager.sendEvent("Search_Request_Start");
        // The keyword is lowercased and trimmed only for the request; mKeywords and the recorded
        // history keep it as typed.
        SearchApiHelper.searchSticker("search", fresh, keyword.toLowerCase().trim(),
                false, new SearchCallback(this));
    }

    SearchTask(SearchFragment fragment, String keyword, boolean fresh) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.fresh = fresh;
    }

}
