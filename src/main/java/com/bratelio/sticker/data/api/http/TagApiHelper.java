/*
 * Loads pages of tags from the server, 30 at a time, and remembers per query key where the next
 * page starts. Three shared maps hold that state: sQueryQueue marks keys with a load in flight,
 * sQueryIndex stores the id to continue after (or the marker end), and sPageIndex counts the pages
 * loaded. A load claims its key in sQueryQueue and builds its after cursor from the stored state;
 * the response callback then releases the key and updates the state. When a refresh fails, or in
 * default data mode, tags bundled in an asset file are served instead.
 */
package com.bratelio.sticker.data.api.http;

import android.util.Pair;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.data.api.ApiCallback;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.pojo.OnlineTag;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagApiHelper {
    private static final String TAG = "Api.Http.Tag";
    private static final String FUNCTION = "/r/t/tags";
    public static final String FUNC_SEARCH_HOT_TAG_LIST = "/r/search/hotTagList";
    public static final String FUNC_SEARCH_TRENDS_LIST = "/r/search/trendsList";

    /**
     * Page size; a response with at least this many items is taken to mean that more pages exist.
     */
    private static final int COUNT_LIMIT = 30;
    /**
     * Per-key cursor: the last tag id of the previous page, or end when nothing more is left.
     */
    private static Map<String, String> sQueryIndex = Collections.synchronizedMap(new HashMap<String, String>());
    private static final Map<String, Integer> sPageIndex = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Keys with a request in flight; whichever path removes a key first handles the outcome, so a
     * late or repeated completion is ignored.
     */
    private static Set<String> sQueryQueue = Collections.synchronizedSet(new HashSet<String>());
    private static final String DEFAULT_TAGS = "default_hd_tag.json";

    /**
     * The after parameter is left out when lastId is empty, as on a first or refreshed load.
     */
    private static Map<String, Object> buildParams(String lastId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("limit", COUNT_LIMIT);
        if (!TextUtilsEx.isEmpty(lastId)) {
            params.put("after", lastId);
        }
        params.put("client_ver", ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        return params;
    }

    /**
     * In default data mode, schedules delivery of the bundled tags after a delay of 200 instead of
     * calling the server, and returns true; the task does nothing if the key has already been
     * released.
     */
    private static boolean debugDefaultData(final String queryKey, final boolean refresh, final ApiCallback<OnlineTag> callback) {
        if (ProtocolManager.get(StickerPackUserProxy.class).DebugUtils_isDefaultDataModeEnable()) {
            TaskHelper.exec(() -> {
                if (!sQueryQueue.remove(queryKey)) {
                    return;
                }
                try {
                    callback.onSuccess(refresh, true, loadDefaultTags());
                    // Marks the key as finished, so the next non-refresh load returns an empty
                    // page.
                    sQueryIndex.put(queryKey, "end");
                } catch (Throwable e) {
                    callback.onFailed(Collections.<OnlineTag>emptyList(), e.getMessage());
                }
            }, 200);
            return true;
        }
        return false;
    }

    public static void loadTagList(final String queryKey, final boolean refresh, boolean user, final ApiCallback<OnlineTag> callback) {
        // A second call for a key that is already loading returns without invoking the callback at
        // all.
        if (!sQueryQueue.add(queryKey)) {
            return;
        }
        final Pair<String, Integer> d = getLastPageId(queryKey, refresh);

        // Past the last page: reports an empty success with hasMore false and releases the key
        // without sending a request.
        if (!refresh && TextUtilsEx.equals(d.first, "end")) {
            if (callback != null) {
                callback.onSuccess(refresh, false, Collections.<OnlineTag>emptyList());
            }
            sQueryQueue.remove(queryKey);
            return;
        }
        Map<String, Object> params = buildParams(d.first);
        Logger.d(TAG, "loadTagList: " + FUNCTION + "; param=" + params);
        try {
            AnalysisManager.sendEvent("Api_Tag_Request");
            if (debugDefaultData(queryKey, refresh, callback)) {
                return;
            }
            HttpApiHelper.get(FUNCTION, params, null, true, 0, new ResultListener<Result>() {
                @Override
                public void onSuccess(Result result) {
                    if (!sQueryQueue.remove(queryKey)) {
                        return;
                    }
                    try {
                        List<OnlineTag> data = buildResults(result.getContent());
                        // Example: 30 items whose last id is 57 store cursor 57 for the next after
                        // parameter, while 12 items store end.
                        boolean hasMore = CollectionUtils.count(data) >= COUNT_LIMIT;
                        if (callback != null) {
                            callback.onSuccess(refresh, hasMore, data);
                        }
                        sQueryIndex.put(queryKey, hasMore ? String.valueOf(data.get(CollectionUtils.count(data) - 1).getId()) : "end");
                        // The new page count is one more than the page read at the start, so it
                        // comes from that snapshot rather than the current map value.
                        int page = d.second + 1;
                        sPageIndex.put(queryKey, page);
                    } catch (Throwable e) {
                        Logger.e(TAG, "loadTagList 0: ", e);
                        if (callback != null) {
                            callback.onFailed(Collections.<OnlineTag>emptyList(), result.getMsg());
                        }
                    }
                }

                @Override
                public void onFailed(Result result) {
                    if (!sQueryQueue.remove(queryKey)) {
                        return;
                    }
                    // A failed refresh falls back to the bundled tags, reported as a success with
                    // hasMore false and the cursor set to end; a failed next page is a plain
                    // failure that keeps the stored cursor.
                    if (refresh) {
                        sQueryIndex.put(queryKey, "end");
                        if (callback != null) {
                            callback.onSuccess(true, false, loadDefaultTags());
                        }
                    } else {
                        Logger.d(TAG, "loadTagList 0: " + result.getMsg());
                        if (callback != null) {
                            callback.onFailed(Collections.<OnlineTag>emptyList(), result.getMsg());
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Errors while sending release the key here, since no response callback will do so.
            Logger.d(TAG, "loadTagList: ", e);
            sQueryQueue.remove(queryKey);
            if (callback != null) {
                callback.onFailed(Collections.<OnlineTag>emptyList(), e.getMessage());
            }
        }
    }

    /**
     * Uses the stored cursor and page only when not refreshing and both maps hold the key;
     * otherwise it starts over with an empty cursor and page 1.
     */
    private static Pair<String, Integer> getLastPageId(String queryKey, boolean refresh) {
        String pageId = "";
        int page = 1;
        if (sQueryIndex.get(queryKey) != null && !refresh && sPageIndex.get(queryKey) != null) {
            pageId = sQueryIndex.get(queryKey);
            page = sPageIndex.get(queryKey);
        }
        return new Pair<String, Integer>(pageId, page);
    }

    /**
     * Reads the asset default_hd_tag.json in one read sized by available() and parses it; any
     * error yields an empty list rather than an exception.
     */
    private static List<OnlineTag> loadDefaultTags() {
        List<OnlineTag> list = new ArrayList<>();
        try (InputStream stream = ObjectStore.getContext().getAssets().open(DEFAULT_TAGS)) {
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            list.addAll(buildResults(new String(buffer)));
        } catch (Throwable e) {
        }
        return list;
    }

    private static List<OnlineTag> buildResults(String results) {
        return BaseModel.createModels(results, OnlineTag.class);
    }


}
