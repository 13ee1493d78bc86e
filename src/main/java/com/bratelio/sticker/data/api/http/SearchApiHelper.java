/*
 * Keeps the local search history in the LiteCache entry SearchHistory, newest first and capped at
 * 10 entries, and sends search events to the server. recordKeywords, recordTopResult and
 * recordTopSearch each post to a path template whose placeholders come from a values map, and they
 * only log the outcome. searchSuggest merges the stored history with tag suggestions from the
 * server into SearchSuggest items. The history item comes first, and a FLAG_SUGGEST_* value marks
 * its state. sugestArtist fetches suggested artists, and searchSticker and searchPack forward to
 * the sticker and pack helpers with the search paths.
 */
package com.bratelio.sticker.data.api.http;

import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.Utils;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.data.api.ApiCallback;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.pgc.listener.ArtistResultListener;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.OnlineTag;
import com.bratelio.sticker.pojo.SearchArtistEntity;
import com.bratelio.sticker.pojo.SearchSuggest;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchApiHelper {
    private static final String TAG = "Api.Search";
    /**
     * LiteCache key under which the history is stored as a string array; every history method
     * reads or writes this one entry.
     */
    private static final String KEY_SEARCH_HISTORY = "SearchHistory";
    private static final String FUNC_TAG_SEARCH_SUGGEST = "/r/t/tags/searchSuggest";
    /**
     * Path templates whose brace names match the keys put in the values map passed to
     * HttpApiHelper.post (id, tagId, stickerId).
     */
    private static final String FUNC_TAG_SEARCH_LOG = "/r/t/tag/{id}/searchLog";
    private static final String FUNC_TAG_TOP_SEARCH = "/r/s/stickers/{stickerId}/topSearch/{tagId}";
    private static final String FUNC_TAG_TOP_RESULT = "/r/t/tag/{tagId}/topResult/{stickerId}";
    private static final String CLIENT_VER_KEY = "client_ver";

    /**
     * States carried by the history item's flag; the tag suggestions made in buildResults use flag
     * 0 instead.
     */
    public static final int FLAG_SUGGEST_LOADING = 1;
    public static final int FLAG_SUGGEST_SUCC = 2;
    public static final int FLAG_SUGGEST_FAILED = 3;

    /**
     * Wraps a fresh copy of the history list in a SearchSuggest under the extras key history,
     * tagged with the given state flag.
     */
    private static SearchSuggest obtainHistory(int flag) {
        List<String> history = history();
        SearchSuggest suggest = new SearchSuggest();
        suggest.setFlag(flag);
        suggest.getExtras().putExtra("history", history);
        return suggest;
    }

    /**
     * Reads the stored array, drops the first entry equal to history and writes the rest back; a
     * value that is not present leaves the list as it was, but it is still written back.
     */
    public static void deleteHistory(String history) {
        String[] histories = LiteCache.getInstance().getArray(KEY_SEARCH_HISTORY);
        List<String> list = new ArrayList<>(Arrays.asList(histories));
        list.remove(history);
        LiteCache.getInstance().setArray(KEY_SEARCH_HISTORY, list.toArray());
    }

    /**
     * Returns a new mutable list on each call, so changes made by the caller do not reach the
     * cache unless they are written back with setArray.
     */
    public static List<String> history() {
        String[] histories = LiteCache.getInstance().getArray(KEY_SEARCH_HISTORY);
        return new ArrayList<>(Arrays.asList(histories));
    }

    /**
     * Moves keywords to the front of the history, then reports the trimmed keyword to the server.
     * The history step uses the untrimmed value and runs before the empty check, and any error in
     * it is swallowed, so the server call still happens.
     */
    public static void recordKeywords(String keywords) {
        try {
            String[] histories = LiteCache.getInstance().getArray(KEY_SEARCH_HISTORY);
            List<String> list = new ArrayList<>(Arrays.asList(histories));
            // Removing first prevents duplicates: with history [a, b, c], recording b gives [b, a,
            // c].
            list.remove(keywords);
            list.add(0, keywords);
            // Keeps the 10 newest entries; an 11th entry pushes the oldest one off the end.
            if (CollectionUtils.count(list) > 10) {
                list = list.subList(0, 10);
            }
            LiteCache.getInstance().setArray(KEY_SEARCH_HISTORY, list.toArray());
        } catch (Throwable e) {

        }

        keywords = TextUtilsEx.trim(keywords);
        if (TextUtilsEx.isEmpty(keywords)) {
            return;
        }
        // The id is the MD5 of the lowercased keyword, so Cat and cat report under the same id.
        String id = Utils.md5(keywords.toLowerCase());
        Logger.d(TAG, "recordSearchKeywords: keywords=" + keywords + "; id=" + id);
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("flag", 3);
        body.put("group", 0x61);
        body.put("name", keywords);

        // Supplies the id for the {id} placeholder of FUNC_TAG_SEARCH_LOG.
        Map<String, String> values = new HashMap<>();
        values.put("id", id);

        Map<String, Object> params = new LinkedHashMap<>();
        params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.post(FUNC_TAG_SEARCH_LOG, params, body, values, false, 0, new ResultListener<Result>() {
            @Override
            public void onFailed(Result result) {
                Logger.d(TAG, "fail:" + result.getMsg());
            }

            @Override
            public void onSuccess(Result result) {
                Logger.d(TAG, "success");
            }
        });
    }

    /**
     * Reports that stickerId was picked as a result for tag. Nothing is sent if stickerId is empty
     * or tag is empty after trimming. The tag id uses the same lowercase MD5 as recordKeywords,
     * and any exception is swallowed.
     */
    public static void recordTopResult(String stickerId, String tag) {
        try {
            tag = TextUtilsEx.trim(tag);
            if (TextUtilsEx.isEmpty(stickerId) || TextUtilsEx.isEmpty(tag)) {
                return;
            }
            String id = Utils.md5(tag.toLowerCase());
            Logger.d(TAG, "recordTopResult: tagId" + id + "; stickerId" + id);
            Map<String, Object> params = new LinkedHashMap<>();
            params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());

            Map<String, String> values = new HashMap<>();
            values.put("tagId", id);
            values.put("stickerId", stickerId);

            // The body is empty; all data travels in the path values and the client_ver parameter.
            HttpApiHelper.post(FUNC_TAG_TOP_RESULT, params, new HashMap<>(), values, false, 0, new ResultListener<Result>() {
                @Override
                public void onFailed(Result result) {
                    Logger.d(TAG, "recordTopResult: fail:" + result.getCode());
                }

                @Override
                public void onSuccess(Result result) {
                    Logger.d(TAG, "recordTopResult: success");
                }
            });
        } catch (Throwable e) {

        }
    }

    /**
     * Same steps as recordTopResult, but posts to FUNC_TAG_TOP_SEARCH, whose path puts stickerId
     * before tagId.
     */
    public static void recordTopSearch(String stickerId, String tag) {
        try {
            tag = TextUtilsEx.trim(tag);
            if (TextUtilsEx.isEmpty(stickerId) || TextUtilsEx.isEmpty(tag)) {
                return;
            }
            String id = Utils.md5(tag.toLowerCase());
            Logger.d(TAG, "recordTopSearch: tagId" + id + "; stickerId" + id);
            Map<String, Object> params = new LinkedHashMap<>();
            params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());

            Map<String, String> values = new HashMap<>();
            values.put("tagId", id);
            values.put("stickerId", stickerId);

            HttpApiHelper.post(FUNC_TAG_TOP_SEARCH, params, new HashMap<>(), values, false, 0, new ResultListener<Result>() {
                @Override
                public void onFailed(Result result) {
                    Logger.d(TAG, "recordTopSearch: fail:" + result.getCode());
                }

                @Override
                public void onSuccess(Result result) {
                    Logger.d(TAG, "recordTopSearch: success");
                }
            });
        } catch (Throwable e) {

        }
    }

    /**
     * Deletes the stored entry outright rather than writing an empty array.
     */
    public static void clearHistory() {
        LiteCache.getInstance().del(KEY_SEARCH_HISTORY);
    }

    /**
     * Shortcut that always includes the history item.
     */
    public static void searchSuggest(@Nullable ApiCallback<SearchSuggest> callback) {
        searchSuggest(true, callback);
    }

    /**
     * Requests up to 6 suggested artists and hands the parsed SearchArtistEntity list to
     * listener.onSuccess, or calls listener.onError when the request fails.
     */
    public static void sugestArtist(ArtistResultListener listener){
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("limit",6);
        params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.get("/r/u/users/suggest/vusers", params, null, false, 0, new ResultListener<Result>() {
            @Override
            public void onFailed(Result result) {
                Logger.d(TAG, result.getError());
                listener.onError();
            }

            @Override
            public void onSuccess(Result result) {
                Logger.d(TAG, result.getContent());
                List<SearchArtistEntity> suggest = buildResults(result.getContent());
                Logger.d(TAG, suggest.toString());
                listener.onSuccess(suggest);
            }
        });
    }

    /**
     * When hasHistory is set and a callback is given, results arrive in two steps: first a single
     * history item flagged FLAG_SUGGEST_LOADING, then the network result.
     */
    public static void searchSuggest(boolean hasHistory, @Nullable ApiCallback<SearchSuggest> callback) {
        if (hasHistory && callback != null) {
            // Sent before the request so the history can show while suggestions load; the later
            // success call passes false in this second position.
            callback.onSuccess(true, true, Collections.singletonList(obtainHistory(FLAG_SUGGEST_LOADING)));
        }
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("page", 0);
            params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
            HttpApiHelper.get(FUNC_TAG_SEARCH_SUGGEST, params, null, true, 0, new ResultListener<Result>() {
                @Override
                public void onSuccess(Result result) {
                    List<SearchSuggest> suggest = buildResults(result.getContent(), hasHistory);
                    if (callback != null) {
                        callback.onSuccess(true, false, suggest);
                    }
                }

                @Override
                public void onFailed(Result result) {
                    Logger.e(TAG, "suggest 0: " + result.getMsg());
                    if (callback != null) {
                        // On failure, the history item comes back flagged FLAG_SUGGEST_FAILED, or
                        // an empty list when history is off.
                        callback.onFailed(hasHistory ? Collections.singletonList(obtainHistory(FLAG_SUGGEST_FAILED)) : Collections.<SearchSuggest>emptyList(), result.getMsg());
                    }
                }
            });
        } catch (Throwable e) {
            // Covers exceptions thrown while building or starting the request, and reports them
            // the same way as a failed response.
            if (callback != null) {
                callback.onFailed(hasHistory ? Collections.singletonList(obtainHistory(FLAG_SUGGEST_FAILED)) : Collections.<SearchSuggest>emptyList(), e.getMessage());
            }
        }
    }

    /**
     * Forwards to StickerApiHelper with the sticker search path; the remaining arguments are fixed
     * by this call.
     */
    public static void searchSticker(String query, boolean restart, String label, boolean isMe, ApiCallback<OnlineSticker> callback) {
        StickerApiHelper.loadOnlineStickerList(query, null, "/r/s/stickers/list/search", false, "", label, 1, isMe, restart, false, callback);
    }

    /**
     * Forwards to PackApiHelper with the pack search path, passing the query, the after cursor and
     * the flags through.
     */
    public static void searchPack(String query, String after, boolean isMe, boolean Style, String stickerId, boolean restart, ApiCallback<OnlineStickerPack> callback) {
        PackApiHelper.loadOnlinePackList(query, after, isMe, Style, "/r/p/packs/list/search", stickerId, null, 0, restart, callback);
    }



    private static List<SearchArtistEntity> buildResults(String results) {
        return BaseModel.createModels(results, SearchArtistEntity.class);
    }
    /**
     * Turns each OnlineTag into a SearchSuggest with flag 0 and the tag name as key, in server
     * order, copying the image URL only when it is non-empty.
     */
    private static List<SearchSuggest> buildResults(String results, boolean hasHistory) {
        Logger.d(TAG, "buildResults:OnlineTag " + results);
        List<OnlineTag> list = new LinkedList<>(BaseModel.createModels(results, OnlineTag.class));
        List<SearchSuggest> suggests = new ArrayList<>();
        for (OnlineTag tag : list) {
            SearchSuggest suggest = new SearchSuggest();
            suggest.setFlag(0);
            suggest.setKey(tag.getName());
            suggests.add(suggest);
            if (!TextUtilsEx.isEmpty(tag.getImageUrl())) {
                suggest.setImageUrl(tag.getImageUrl());
            }
        }
        // Inserts the history item at index 0, flagged FLAG_SUGGEST_FAILED when no tags were
        // parsed and FLAG_SUGGEST_SUCC otherwise; with three tags the result holds four items,
        // history first.
        if (hasHistory) {
            suggests.add(0, obtainHistory(CollectionUtils.isEmpty(suggests) ? FLAG_SUGGEST_FAILED : FLAG_SUGGEST_SUCC));
        }
        return suggests;
    }
}
