/*
 * Wraps the sticker backend's HTTP endpoints in static helpers. These cover paged list loading for
 * tabs, searches and per-id lists, single-sticker fetches, sticker and background uploads,
 * operation reporting, and update, delete and visibility changes. Paged loads share three
 * synchronized static maps keyed by a caller-chosen query string: one blocks duplicate loads while
 * one is in flight, one holds the cursor for the next page (or "end"), and one holds the next page
 * number. A refresh resets the cursor and may first push preview stickers from the HTTP cache or
 * bundled assets. If the network then fails, the refresh reports that same fallback data as
 * success. Responses are parsed with Gson, skipping the updateTime, author and area fields.
 */
package com.bratelio.sticker.data.api.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Assert;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.BgUploadData;
import com.bratelio.sticker.data.api.ApiCallback;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.data.helpers.StickerTemplateHelper;
import com.bratelio.sticker.helper.PresetAssetsHelper;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.maker.StickerTemplate;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.ApiOperationUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.UriUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * @desc :
 * 表情包相关数据
 */
public class StickerApiHelper {
    private static final String TAG = "Api.Http.Sticker";

    /**
     * Query key for the app version code; every request built in this class sends it.
     */
    private static final String CLIENT_VER_KEY = "client_ver";
    /**
     * Query key naming where a single-sticker request came from; it is sent only when a non-empty
     * action is passed to loadOnlineStickerInfo.
     */
    private static final String PORTAL_KEY = "portal";

    /**
     * Endpoint paths. The placeholder maps passed with these paths supply values under the same
     * names as the braced segments, such as stickerId, userId or groupsId.
     */
    public static final String FUNC_STICKER_TABS_STICKERS = "/r/t/tabs/stickers";
    // 最新
    public static final String FUNC_STICKER_TABS_NEW = "/r/s/tabs/news";
    // Top
    public static final String FUNC_STICKER_TABS_TOP = "/r/s/tabs/tops";
    // Trending
    public static final String FUNC_STICKER_TABS_TRENDING = "/r/s/tabs/trendings";
    public static final String FUNC_STICKER_TABS_HD = "/r/s/tabs/hds";

    /**
     * Reached only through getFuncName with tab type 10.
     */
    private static final String FUNC_STICKER_TABS_HDS_CUSTOM = "/r/s/tabs/hds/custom";

    public static final String FUNC_USER_BEHAVIOR = "/r/u/users/{userId}/behaviour";
    //Template
    public static final String FUNC_STICKER_TABS_TEMPLATE = "/r/s/tabs/templates";
    // DIY
    public static final String FUNC_STICKER_TABS_DIY = "/r/s/tabs/diys";
    // 获取表情包list
    public static final String FUNC_STICKER_SEARCH = "/r/s/stickers/list/search";
    // 更新sticker
    private static final String FUNC_STICKER_INFO = "/r/s/stickers/{stickerId}";
    // 表情包操作（喜欢，下载……）
    private static final String FUNC_STICKER_OPERATION = "/r/s/stickers/{stickerId}/operation";
    // 相似表情包
    private static final String FUNC_STICKER_RELATED = "/r/s/stickers/{stickerId}/relateds";
    // 根据模板生成DIY表情包
    private static final String FUNC_STICKER_TEMPLATES_DIY = "/r/s/templates/{stickerId}/diys";
    // 我发表的表情包
    private static final String FUNC_MINE_STICKERS = "/r/u/users/{userId}/stickers";
    // 用户发表的表情包
    private static final String FUNC_USER_PUBLISHED_STICKERS = "/r/u/users/{userId}/published/stickers";
    // 我下载的表情包
    private static final String FUNC_USER_DOWNLOADED_STICKERS = "/r/u/users/{userId}/downloaded/stickers";
    // 某个群的表情包
    private static final String FUNC_GROUP_STICKERS = "/r/g/groups/{groupsId}/stickers";
    // 上传表情包
    private static final String FUNC_STICKER = "/r/s/stickers";
    /**
     * Tab type 20 in getFuncName. When this is the funcName, loadOnlineStickerList supplies the
     * signed-in user's id as the userId placeholder.
     */
    public static final String FUNC_STICKER_FROM_ARTIST = "/r/u/users/{userId}/following/stickers";

    //上传bg图
    public static final String FUNC_STICKER_STYLE_BG_UPLOAD = "/r/s/stickers/create/background";

    /**
     * Target of createFromFile, which posts a multipart body with the file, the id and the content
     * language.
     */
    private static final String FUNC_STICKER_CREATE_FROM_FILE = "/r/s/stickers/create/fromFile";

    public static final String FUNC_STICKER_STYLE_TEMPLATE_STICKERS = "/r/s/stickerStyles/tabs/templateStickers";

    public static final String FUNC_AI_TAG_STICKERS = "/r/s/stickers/list/aiTagSearch";
    public static final String FUNC_STICKER_SUGGEST_FAKE_PUSH = "/r/u/users/suggest/fakePush";
    public static final String FUNC_AI_FAKE_CHAT = "/r/s/stickers/{stickerId}/chatNotes";
    public static final String FUNC_TAGS_TAB = "/r/s/stickers/list/tags/tab";
    public static final String FUNC_STICKER_AI_TEMP = "/r/s/tabs/aiTags/template";
    public static final String FUNC_STICKER_LIST_MULTI_AI_TAG = "/r/s/stickers/list/multiAITag";
    private static final String FUNC_STICKER_OPERATE = "/r/s/stickers/{stickerId}/{operate}s";

    public static final String FUNC_STICKER_TABS_SHOW = "/r/s/tabs/shows";

    private static final String DEFAULT_HD_STICKERS = "default_hd_stickers.json";
    /**
     * Bundled default sticker list. loadDefaultStickers resolves this name through
     * PresetAssetsHelper.getPresetFilePath, while the show and anim asset names below are opened
     * exactly as written.
     */
    private static final String DEFAULT_STICKERS = "default_stickers.json";
    private static final String DEFAULT_SHOW_STICKERS = "default_show_stickers.json";
    private static final String DEFAULT_ANIM_STICKERS = "default_anim_stickers.json";
    /**
     * Bundled template stickers read by loadFallbackTemplateStickerList, also resolved through
     * PresetAssetsHelper.getPresetFilePath.
     */
    private static final String FALLBACK_TEMPLATE_STICKER = "fallback_template_sticker.json";

    /**
     * Page size sent as the limit parameter. A reply with at least this many stickers means more
     * pages exist: 18 parsed stickers store the last one's cursor, while 17 store "end".
     */
    private static final int COUNT_LIMIT = 18;

    /**
     * Selectors for loadOnlineStickerListById, turned into paths by getFuncNameById.
     * ORDER_BY_GROUP_ID and any unknown value both pick the group path, and only
     * ORDER_BY_STICKER_ID_RELATED adds wa_count to the query.
     */
    public static final int ORDER_BY_STICKER_ID = 1;
    public static final int ORDER_BY_USER_ID = 2;
    public static final int ORDER_BY_GROUP_ID = 3;
    public static final int ORDER_BY_STICKER_ID_RELATED = 4;
    public static final int ORDER_BY_USER_ID_DOWNLOAD = 5;
    public static final int ORDER_BY_MINE = 6;

    /**
     * Next-page cursor per query key. It is absent before the first page and after a refresh it is
     * ignored. After a full page it holds the last sticker's id, or "score,dCount" for searches.
     * It becomes "end" after a short page, a failed refresh or debug default data.
     */
    private static final Map<String, String> sQueryIndex = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Page number for the next request per query key, written as the requested page plus one after
     * each successful page.
     */
    private static final Map<String, Integer> sPageIndex = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Query keys with a load in flight. A failed add() drops the duplicate call. Each completion
     * path removes the key, and because only the first remove() returns true, that removal also
     * lets only one of the network reply or the debug default-data task deliver a result.
     */
    private static final Set<String> sQueryQueue = Collections.synchronizedSet(new HashSet<String>()); // 已在查询队列中则不再查询了

    public static final int ORDER_NEW_STICKER = 1;
    public static final int ORDER_TRENDING_STICKER = 2;

    /**
     * Operations reported by recordOperation; each constant carries the exact string sent as the
     * operation field. OTHER is never sent, because recordOperation returns early for it.
     */
    public enum StickerOperate {
        DOWNLOAD("download"),
        LIKE("like"),
        REPORT("report"),
        SHARE("share"),
        UPVOTE("upvote"),
        DOWNVOTE("downvote"),
        LIKEVOTE("likevote"),
        THUMBUP("thumbup"),
        FAVOR("favor"),
        BOOKMARK("bookmark"),
        OTHER("other"),
        REPORT_COPYRIGHT("reportCopyright"),
        DAMAGE("damage");

        private final String mOperate;

        StickerOperate(String operate) {
            mOperate = operate;
        }

        /**
         * Matches exact strings only. Both "reportCopyright" and "reportCopyRight" give
         * REPORT_COPYRIGHT; null, "other" and any unknown text give OTHER.
         */
        public static StickerOperate withStr(String operate) {
            if (TextUtils.equals(operate, "download")) {
                return DOWNLOAD;
            } else if (TextUtils.equals(operate, "like")) {
                return LIKE;
            } else if (TextUtils.equals(operate, "report")) {
                return REPORT;
            } else if (TextUtils.equals(operate, "reportCopyright") || TextUtils.equals(operate, "reportCopyRight")) {
                return REPORT_COPYRIGHT;
            } else if (TextUtils.equals(operate, "share")) {
                return SHARE;
            } else if (TextUtils.equals(operate, "upvote")) {
                return UPVOTE;
            } else if (TextUtils.equals(operate, "downvote")) {
                return DOWNVOTE;
            } else if (TextUtils.equals(operate, "likevote")) {
                return LIKEVOTE;
            } else if (TextUtils.equals(operate, "thumbup")) {
                return THUMBUP;
            } else if (TextUtils.equals(operate, "favor")) {
                return FAVOR;
            } else if (TextUtils.equals(operate, "bookmark")) {
                return BOOKMARK;
            } else if (TextUtils.equals(operate, "damage")) {
                return DAMAGE;
            } else {
                return OTHER;
            }
        }

        public String getOperate() {
            return mOperate;
        }
    }

    /**
     * Convenience form with no animation filter, wa_count 0 and timeout 0; everything else is
     * passed through to the full overload.
     */
    public static void loadOnlineStickerListById(String query, String action, int orderBy, String arg,
                                                 boolean refresh, boolean skipPreview,
                                                 @Nullable ApiCallback<OnlineSticker> callback) {
        loadOnlineStickerListById(query, action, orderBy, arg, false, 0, 0, refresh, skipPreview, callback);
    }

    /**
     * Loads one page of a per-id list (template DIYs, user published, related, downloaded, mine or
     * group) under the given query key, with arg as the id. On a refresh the callback may receive
     * onPreview first, then at most one onSuccess or onFailed. A call dropped as a duplicate gets
     * no callback at all.
     */
    public static void loadOnlineStickerListById(String query, String action, int orderBy, String arg,
                                                 boolean anim, int waCount, long timeout,
                                                 boolean refresh, boolean skipPreview, @Nullable ApiCallback<OnlineSticker> callback) {
        // A second call with the same query while one is still running returns silently without
        // calling back.
        if (!sQueryQueue.add(query)) {
            return;
        }
        // A refresh ignores the saved cursor and starts from ("", 1), so the request carries page
        // 1 and no after parameter.
        Pair<String, Integer> index = getLastPageId(query, refresh);
        // Once the list has reached "end", a non-refresh call reports success with more=false and
        // an empty list, then frees the key so later calls can proceed.
        if (!refresh && TextUtilsEx.equals(index.first, "end")) { // 已经Loaded完了，不再更新
            Optional.ofNullable(callback).ifPresent(cb -> cb.onSuccess(true, false, Collections.emptyList()));
            sQueryQueue.remove(query);
            return;
        }
        // The endpoint is chosen by orderBy, not by arg; for example ORDER_BY_STICKER_ID selects
        // the template DIY path.
        String funcName = getFuncNameById(orderBy);
        Map<String, Object> requestParams = buildParams(orderBy, index, anim, waCount);
        Logger.d(TAG, "loadOnlineStickerListById: " + funcName + "; param=" + requestParams);
        try {
            // skipDefault is true here, so the preview can only come from the HTTP cache; bundled
            // defaults are never previewed for per-id lists.
            if (refresh && !skipPreview) { // only load fallback data when need and page equal 1
                loadPreviewStickers(funcName, requestParams, true, anim, callback);
            }
            // In debug default-data mode the debug task, not the network, finishes this request
            // and removes the query key.
            if (debugDefaultData(query, refresh, callback)) {
                return;
            }
            // The same arg is offered under all three placeholder names, so whichever name the
            // chosen path contains receives it.
            Map<String, String> placeholder = new HashMap<>(3);
            placeholder.put("stickerId", arg);
            placeholder.put("userId", arg);
            placeholder.put("groupsId", arg);
            // Cache use is switched off only when the action is "onPull"; any other action lets
            // HttpApiHelper use cached data.
            HttpApiHelper.get(funcName, requestParams, placeholder, !TextUtilsEx.equals("onPull", action), timeout, new ResultListener<Result>() {
                @Override
                public void onSuccess(Result result) {
                    AnalysisManager.sendEvent("Api_Sticker_Request_Succ");
                    // A false remove() means this query was already completed, for example by the
                    // debug task, so this reply is ignored.
                    if (!sQueryQueue.remove(query)) { // 已经处理过了，不再处理了
                        return;
                    }
                    try {
                        List<OnlineSticker> onlineStickers = buildResults(result.getContent());
                        // more is true only for a full page; for example, 18 stickers give true
                        // and 5 give false.
                        boolean more = CollectionUtils.count(onlineStickers) >= COUNT_LIMIT;
                        // The last sticker's id becomes the after parameter of the next page; a
                        // short page stores "end" instead.
                        sQueryIndex.put(query, more ? onlineStickers.get(CollectionUtils.count(onlineStickers) - 1).getId() : "end");
                        Optional.ofNullable(callback).ifPresent(cb -> cb.onSuccess(refresh, more, onlineStickers));
                        // index.second is the page just requested, so after page 1 the stored
                        // value is 2.
                        int page = index.second + 1;
                        sPageIndex.put(query, page);
                    } catch (Throwable e) {
                        Logger.e(TAG, "loadOnlineStickerListById 0: ", e);
                        Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.emptyList(), result.getMsg()));
                    }
                }

                @Override
                public void onFailed(Result result) {
                    AnalysisManager.sendEvent("Api_Sticker_Request_Fail");
                    if (!sQueryQueue.remove(query)) { // 已经处理过了，不再处理了
                        return;
                    }
                    // A failed refresh is reported as a successful last page of cached data.
                    // Bundled defaults are not used because skipDefault is true. The list is also
                    // marked ended, so later non-refresh calls get empty results until the next
                    // refresh.
                    if (refresh) { // fallback and never need more data
                        sQueryIndex.put(query, "end");
                        Optional.ofNullable(callback).ifPresent(cb -> cb.onSuccess(true, false,
                                getFallbackStickers(funcName, requestParams, true, anim, false)));
                    } else {
                        Logger.d(TAG, "loadOnlineStickerListById 0: " + result.getMsg());
                        Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.emptyList(), result.getMsg()));
                    }
                }
            });
        } catch (Throwable e) {
            Logger.e(TAG, "loadOnlineStickerListById: ", e);
            sQueryQueue.remove(query);
            Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.emptyList(), e.getMessage()));
        }
    }


    /**
     * Maps an ORDER_BY_* value to its path. ORDER_BY_GROUP_ID shares the default branch, so
     * unknown values also reach the group path.
     */
    private static String getFuncNameById(int orderBy) {
        switch (orderBy) {
            case ORDER_BY_STICKER_ID:
                return FUNC_STICKER_TEMPLATES_DIY;
            case ORDER_BY_USER_ID:
                return FUNC_USER_PUBLISHED_STICKERS;
            case ORDER_BY_STICKER_ID_RELATED:
                return FUNC_STICKER_RELATED;
            case ORDER_BY_USER_ID_DOWNLOAD:
                return FUNC_USER_DOWNLOADED_STICKERS;
            case ORDER_BY_MINE:
                return FUNC_MINE_STICKERS;
            case ORDER_BY_GROUP_ID:
            default:
                return FUNC_GROUP_STICKERS;
        }
    }

    /**
     * Maps a numeric tab type to its path; any type not listed, such as 1, gets the
     * newest-stickers tab.
     */
    private static String getFuncName(int tabType) {
        switch (tabType) {
            case 2:
                return StickerApiHelper.FUNC_STICKER_TABS_TOP;
            case 3:
                return StickerApiHelper.FUNC_STICKER_TABS_TRENDING;
            case 4:
                return StickerApiHelper.FUNC_STICKER_TABS_STICKERS;
            case 5:
                return FUNC_STICKER_TABS_HD;
            case 6:
                return StickerApiHelper.FUNC_STICKER_TABS_TEMPLATE;
            case 7:
                return StickerApiHelper.FUNC_STICKER_TABS_DIY;
            case 8:
                return StickerApiHelper.FUNC_STICKER_SEARCH;
            case 9:
                return StickerApiHelper.FUNC_STICKER_TABS_SHOW;
            case 10:
                return StickerApiHelper.FUNC_STICKER_TABS_HDS_CUSTOM;
            case 20:
                return FUNC_STICKER_FROM_ARTIST;
            default:
                return StickerApiHelper.FUNC_STICKER_TABS_NEW;
        }
    }

    /**
     * Parses one OnlineSticker with a fresh Gson that skips fields named updateTime, author or
     * area.
     */
    private static OnlineSticker buildResult(String json) {
        return BaseModel.createModel(json, OnlineSticker.class, new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            @Override
            public boolean shouldSkipField(FieldAttributes attributes) {
                return TextUtilsEx.equalOne(attributes.getName(), "updateTime", "author", "area");
            }
        }).create());
    }

    /**
     * Parses a list with the same field exclusions as buildResult, then drops entries
     * CollectionUtils.removeEmpty removes. The paging check counts the list only after that
     * removal.
     */
    private static List<OnlineSticker> buildResults(String json) {
        List<OnlineSticker> list = BaseModel.createModels(json, OnlineSticker.class, new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            @Override
            public boolean shouldSkipField(FieldAttributes attributes) {
                return TextUtilsEx.equalOne(attributes.getName(), "updateTime", "author", "area");
            }
        }).create());
        CollectionUtils.removeEmpty(list);
        Logger.d(TAG, "buildResults: " + list.size());
        return list;
    }

    /**
     * Single-sticker fetch with cache allowed and no portal parameter.
     */
    @Nullable
    public static OnlineSticker loadOnlineStickerInfo(String id, long timeout) {
        return loadOnlineStickerInfo(id, true, timeout);
    }

    @Nullable
    public static OnlineSticker loadOnlineStickerInfo(String id, boolean withCache, long timeout) {
        return loadOnlineStickerInfo(id, "", withCache, timeout);
    }

    /**
     * @param id        sticker id
     * @param action    portal of the request
     * @param withCache whether the request may use cached data
     * @param timeout   wait time in milliseconds, no wait when not positive
     */
    @Nullable
    public static OnlineSticker loadOnlineStickerInfo(String id, String action, boolean withCache, long timeout) {
        // id 看起来像文件路径时不请求
        if (TextUtilsEx.contains(id, "/", "storage")) {
            // An id that looks like a path is counted as a wrong-id request and returns null with
            // no network call.
            AnalysisManager.sendEvent("Api_Sticker_Request_Id_Wrong");
            return null;
        }

        // One-shot latch released by either listener branch. The result holder stays empty when
        // the request fails or the reply arrives after the wait ends.
        ThreadUtils.SyncRunnable sync = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<OnlineSticker> result = new ThreadUtils.SyncObject<>();
        AnalysisManager.sendEvent("Api_Sticker_Request");
        Map<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        if (!TextUtilsEx.isEmpty(action)) {
            requestParams.put(PORTAL_KEY, action);
        }
        // HttpApiHelper gets 0 as its own timeout; the caller's timeout only bounds the local wait
        // below.
        HttpApiHelper.get(FUNC_STICKER_INFO, requestParams, Collections.singletonMap("stickerId", id), withCache, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result stickerResult) {
                result.put(buildResult(stickerResult.getContent()));
                sync.next();
            }

            @Override
            public void onFailed(Result stickerResult) {
                Logger.e(TAG, "loadOnlineStickerInfo: " + stickerResult.getMsg());
                sync.next();
            }
        });
        // With a timeout of zero or less there is no wait, and the method returns whatever the
        // holder contains at that moment while the request keeps running.
        if (timeout > 0) {
            sync.await(timeout);
        }
        return result.get();
    }

    /**
     * Fetch with a portal action and cache allowed.
     */
    @Nullable
    public static OnlineSticker loadOnlineStickerInfo(String id, String action, long timeout) {
        return loadOnlineStickerInfo(id, action, true, timeout);
    }

    // 修改表情是否允许被搜索
    public static OnlineSticker changeStickerAllowSearch(String stickerId, boolean allowSearch) {
        // An empty id returns null without a request.
        if (TextUtilsEx.isEmpty(stickerId)) {
            return null;
        }
        Logger.d(TAG, "changeStickerAllowSearch...");
        // The caller blocks for up to 10000 ms waiting for the PUT. It gets the sticker parsed
        // from the reply, or null on failure or timeout.
        ThreadUtils.SyncRunnable sync = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<OnlineSticker> sticker = new ThreadUtils.SyncObject<>();
        Map<String, Object> bodyParams = new ArrayMap<>();
        // The flag travels as 1 or 0, together with the signed-in user's id.
        bodyParams.put("allowSearch", allowSearch ? 1 : 0);
        bodyParams.put("userId", UserCenter.getInstance().getUserId());
        Logger.d(TAG, "changePackAllowSearch");
        updateSticker(stickerId, bodyParams, new ResultListener() {
            @Override
            public void onSuccess(Result result) {
                OnlineSticker onlineSticker = buildResult(result.getContent());
                sticker.put(onlineSticker);
                sync.next();

            }

            @Override
            public void onFailed(Result result) {
                sync.next();
            }
        });
        sync.await(10000);
        return sticker.get();
    }

    /**
     * Posts a background image as a multipart form to the background endpoint, with a text-free
     * copy of the style template. The image comes from the URL when one is set, otherwise from the
     * local path. Any exception while building the request is logged, and the callback is then
     * never called.
     */
    public static void uploadBg(BgUploadData bgUploadData, long timeout, @Nullable String stickerPackTemplate, @Nullable ResultListener<Result> callback) {
        try {
            Map<String, Object> requestParams = new LinkedHashMap<>();
            requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
            MultipartBody.Builder bodyParams = new MultipartBody.Builder().setType(MultipartBody.FORM);
            bodyParams.addFormDataPart("contentLang", String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getContentLang()));

            // A missing or unparsable template leaves count at 0 and omits styleContent;
            // styleCount is still sent.
            kotlin.Pair<Integer, StickerTemplate> templatePair = null;
            int count = 0;
            try {

                StickerTemplate stickerTemplate = BaseModel.createModel(stickerPackTemplate, StickerTemplate.class);
                templatePair = StickerTemplateHelper.generateStickerTemplateWithoutText(stickerTemplate);
                // styleCount is the first element of the pair that StickerTemplateHelper returns
                // along with the text-free template.
                count = templatePair.getFirst();
                StickerTemplate stickerTemplateNoText = templatePair.getSecond();
                Logger.d(TAG, " upload bg params no text styleTemplate = " + stickerTemplateNoText);
                if (stickerTemplateNoText != null) {
                    String json = new Gson().toJson(stickerTemplateNoText);
                    bodyParams.addFormDataPart("styleContent", json);
                }
            } catch (Throwable throwable) {
                // ignore
            }

            bodyParams.addFormDataPart("styleCount", String.valueOf(count));
            String stickerId = bgUploadData.getAttachStickerId();
            // A null or empty attached id is still sent, as an empty stickerId part, so the field
            // is always present.
            if (TextUtils.isEmpty(stickerId)) {
                bodyParams.addFormDataPart("stickerId", "");
            } else {
                bodyParams.addFormDataPart("stickerId", stickerId);
            }
            // A non-empty URL takes priority, and no photoFile part is added in that case.
            if (!TextUtilsEx.isEmpty(bgUploadData.getUrl())) {
                bodyParams.addFormDataPart("url", bgUploadData.getUrl());
            } else if (bgUploadData.getLocalPath() != null) {
                final String localPath = bgUploadData.getLocalPath();
                // A file URI is turned into a File through its path part. If the file is missing,
                // photoFile is left out and the request is still sent.
                if (TextUtilsEx.startsWith(localPath, "file")) {
                    final Uri fileUri = UriUtils.parse(localPath);
                    File file = new File(fileUri.getPath());
                    Logger.d(TAG, "uploadBg localPath = file exist =" + file.exists());
                    if (file.exists()) {
                        bodyParams.addFormDataPart("photoFile", file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));

                    }
                } else if (TextUtilsEx.startsWith(localPath, "asset:///")) {
                    String assetName = localPath.replace("asset:///", "");
                    String targetPath = ObjectStore.getContext().getFilesDir() + "/" + "diyResult/";
                    File targetParentFile = new File(targetPath);
                    targetPath = targetPath + assetName;
                    if (!targetParentFile.exists()) {
                        targetParentFile.mkdirs();
                    }
                    Logger.d(TAG, "targetPath = " + targetPath);
                    boolean result = FileUtils.copyAssets2File(assetName, targetPath);
                    if (result) {
                        File file = new File(targetPath);
                        Logger.d(TAG, "targetPath file exist = " + file.exists());
                        if (file.exists()) {
                            bodyParams.addFormDataPart("photoFile", file.getName(),
                                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
                        }
                    }
                } else {
                    // Any other path is treated as an image-loader key, and the file cached for it
                    // is uploaded if it exists.
                    File cacheFile = ImageLoader.getCacheInMemOrDisk(ObjectStore.getContext(), localPath);
                    Logger.d(TAG, "uploadBg localPath = cacheFile ==null " + (cacheFile == null));
                    if (cacheFile != null) {
                        Logger.d(TAG, "uploadBg localPath = cacheFile exist " + cacheFile.exists());
                        if (cacheFile.exists()) {
                            bodyParams.addFormDataPart("photoFile", cacheFile.getName(),
                                    RequestBody.create(MediaType.parse("application/octet-stream"), cacheFile));
                        }
                    }
                }
                Logger.d(TAG, "uploadBg localPath = " + localPath);
            }
            Logger.d(TAG, " upload bg params styleCount  = " + count + " original styleTemplate = " + stickerPackTemplate);
            // Sent with no placeholders and cache off. The caller's timeout is passed through and
            // the reply is forwarded unchanged to the optional callback.
            HttpApiHelper.postBody(FUNC_STICKER_STYLE_BG_UPLOAD, requestParams, bodyParams.build(),
                    null, false, 0, timeout, new ResultListener<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            Optional.ofNullable(callback).ifPresent(c -> c.onSuccess(result));
                        }

                        @Override
                        public void onFailed(Result result) {
                            Optional.ofNullable(callback).ifPresent(c -> c.onFailed(result));
                        }
                    });
        } catch (Throwable t) {
            Logger.e(TAG, "error = " + t);
        }
    }

    /**
     * Uploads a local file under the given id to the create-from-file endpoint. Exceptions while
     * building, such as from a null file, are swallowed and the callback is not called.
     */
    public static void createFromFile(File file, String id, long timeout, @Nullable ResultListener<Result> callback) {
        try {
            Map<String, Object> requestParams = new LinkedHashMap<>();
            requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
            MultipartBody.Builder bodyParams = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("photoFile", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .addFormDataPart("id", id)
                    .addFormDataPart("contentLang", String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getContentLang()));

            HttpApiHelper.postBody(FUNC_STICKER_CREATE_FROM_FILE, requestParams, bodyParams.build(),
                    null, false, 0, timeout, new ResultListener<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            Optional.ofNullable(callback).ifPresent(c -> c.onSuccess(result));
                        }

                        @Override
                        public void onFailed(Result result) {
                            Optional.ofNullable(callback).ifPresent(c -> c.onFailed(result));
                        }
                    });
        } catch (Throwable t) {
            // ignore;
        }
    }


    /**
     * Resolves tabType through getFuncName and requests sort order 1, with no search query, id
     * filter or extra parameters.
     */
    @Deprecated
    public static void loadOnlineStickerList(String query, String action, int tabType, String tag, boolean anim, boolean refresh,
                                             boolean skipPreview, @Nullable ApiCallback<OnlineSticker> callback) {
        // 9: shows, 6: templates，不加载默认数据
        loadOnlineStickerList(query, action, getFuncName(tabType),
                tabType == 9 || tabType == 6, tag, null, null,
                1, anim, refresh, skipPreview, callback);
    }

    /**
     * Like the form above, but passes the caller's search keyword and sort order.
     */
    @Deprecated
    public static void loadOnlineStickerList(String query, String action, int tabType, String tag, String searchQuery,
                                             int sortOrder, boolean anim, boolean refresh, boolean skipPreview,
                                             @Nullable ApiCallback<OnlineSticker> callback) {
        // 9: shows, 6: templates，不加载默认数据
        loadOnlineStickerList(query, action, getFuncName(tabType),
                tabType == 9 || tabType == 6, tag, searchQuery, null,
                sortOrder, anim, refresh, skipPreview, callback);
    }

    /**
     * Direct-path form without an id filter or extra parameters.
     */
    public static void loadOnlineStickerList(String query, String action, String funcName, boolean skipDefault,
                                             String tag, String searchQuery,
                                             int sortOrder, boolean anim, boolean refresh, boolean skipPreview,
                                             @Nullable ApiCallback<OnlineSticker> callback) {
        loadOnlineStickerList(query, action, funcName, skipDefault, tag, searchQuery, null, sortOrder, anim, refresh, skipPreview, callback);
    }

    /**
     * Direct-path form without extra parameters.
     */
    public static void loadOnlineStickerList(String query, String action, String funcName, boolean skipDefault,
                                             String tag, String searchQuery,
                                             List<String> stickerId,
                                             int sortOrder, boolean anim, boolean refresh, boolean skipPreview,
                                             @Nullable ApiCallback<OnlineSticker> callback) {
        loadOnlineStickerList(query, action, funcName, skipDefault, tag, searchQuery, stickerId, sortOrder, anim, refresh, skipPreview, null, callback);
    }

    /**
     * Same paging rules as loadOnlineStickerListById, but for tab, tag and keyword lists.
     * skipDefault controls whether bundled defaults may fill previews and failed refreshes. For
     * keyword searches the cursor is built from the last sticker's score and download count
     * instead of its id.
     */
    public static void loadOnlineStickerList(String query, String action, String funcName, boolean skipDefault,
                                             String tag, String searchQuery,
                                             List<String> stickerId,
                                             int sortOrder, boolean anim, boolean refresh, boolean skipPreview,
                                             @Nullable Map<String, Object> bodyParams,
                                             @Nullable ApiCallback<OnlineSticker> callback) {
        if (!sQueryQueue.add(query)) {
            return;
        }
        Pair<String, Integer> index = getLastPageId(query, refresh);
        if (!refresh && TextUtilsEx.equals(index.first, "end")) { // 已经Loaded完了，不再更新
            // Reports success with more=false and an empty list, then frees the key.
            Optional.ofNullable(callback).ifPresent(cb -> cb.onSuccess(refresh, false, Collections.emptyList()));
            sQueryQueue.remove(query);
            return;
        }
        // An empty path frees the key and returns without calling back.
        if (TextUtils.isEmpty(funcName)) {
            sQueryQueue.remove(query);
            return;
        }
        Map<String, Object> requestParams = buildParams(tag, searchQuery, index, sortOrder, anim, stickerId);
        // Extra parameters are merged last, so any key they share with buildParams, such as page,
        // replaces the computed value.
        if (bodyParams != null) {
            appendParams(requestParams, bodyParams);
        }
        Logger.d(TAG, "loadOnlineStickerList: " + funcName + "; param=" + requestParams);
        try {
            if (refresh && !skipPreview) { // load fallback data when need and page equal 1
                // Unlike the per-id loader, this preview can use bundled defaults when the cache
                // is empty and skipDefault is false.
                loadPreviewStickers(funcName, requestParams, skipDefault, anim, callback);
            }

            if (debugDefaultData(query, refresh, callback)) {
                return;
            }

            // Only the artist path gets a placeholder, the signed-in user's id; every other path
            // is sent with no placeholders.
            HttpApiHelper.get(funcName, requestParams,
                    TextUtils.equals(funcName, StickerApiHelper.FUNC_STICKER_FROM_ARTIST) ?
                            Collections.singletonMap("userId", UserCenter.getInstance().getUserId()) : null,
                    !TextUtilsEx.equals("onPull", action), 0, new ResultListener<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            // A false remove() means the debug task or an earlier reply already
                            // completed this query.
                            if (!sQueryQueue.remove(query)) { // 已经处理过了，不再处理了
                                return;
                            }
                            try {
                                List<OnlineSticker> onlineStickers = buildResults(result.getContent());
                                boolean more = CollectionUtils.count(onlineStickers) >= COUNT_LIMIT;
                                String marker = "end";
                                if (more) {
                                    OnlineSticker last = onlineStickers.get(CollectionUtils.count(onlineStickers) - 1);
                                    // For a search the cursor is "score,dCount" of the last
                                    // sticker; for example, score 0.8 and dCount 120 give
                                    // "0.8,120". Otherwise it is the last sticker's id.
                                    marker = !TextUtils.isEmpty(searchQuery) ? last.getScore() + "," + last.getdCount() : last.getId();
                                }
                                sQueryIndex.put(query, marker);
                                Optional.ofNullable(callback).ifPresent(cb -> cb.onSuccess(refresh, more, onlineStickers));
                                // Stores the page after the one just loaded, for example 3 after
                                // page 2.
                                int page = index.second + 1;
                                sPageIndex.put(query, page);
                            } catch (Throwable e) {
                                Logger.e(TAG, "loadOnlineStickerList 0: ", e);
                                Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.emptyList(), result.getMsg()));
                            }
                        }

                        @Override
                        public void onFailed(Result result) {
                            if (!sQueryQueue.remove(query)) { // 已经处理过了，不再处理了
                                return;
                            }
                            // A failed refresh returns cached data as a successful last page.
                            // Bundled defaults are added if the cache is empty, because
                            // skipDefault is false here. The list is then marked ended.
                            if (refresh) { // fallback and never need more data
                                sQueryIndex.put(query, "end");
                                Optional.ofNullable(callback).ifPresent(cb -> cb.onSuccess(true, false,
                                        getFallbackStickers(funcName, requestParams, false, anim, false)));
                            } else {
                                // A failed later page keeps the cursor, so the next call retries
                                // that page.
                                Logger.d(TAG, "loadOnlineStickerList 0: " + result.getMsg());
                                Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.emptyList(), result.getMsg()));
                            }
                        }
                    });
        } catch (Throwable e) {
            // Frees the key so the same query can be tried again after a synchronous error.
            Logger.e(TAG, "loadOnlineStickerList: ", e);
            sQueryQueue.remove(query);
            Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.emptyList(), e.getMessage()));
        }
    }

    /**
     * Returns first-page fallback data at once, with no network call. The parameters are built
     * exactly as for a first page (page 1, no cursor), so the cache lookup matches what a refresh
     * would have stored. Bundled defaults are used when that cache is empty, unless skipDefault is
     * set.
     */
    public static List<OnlineSticker> loadOnlineStickerPreviewList(
            String funcName, String tag, String searchQuery, int sort, boolean anim, boolean skipDefault) {
        Map<String, Object> requestParams = buildParams(tag, searchQuery, new Pair<>("", 1), sort, anim, null);
        return getFallbackStickers(funcName, requestParams, skipDefault, anim, false);
    }

    /**
     * Hands delivery to TaskHelper.exec instead of calling onPreview inline, so the preview is
     * delivered by that task rather than inside this call. Nothing is scheduled for an empty list,
     * and a null callback or a throwing onPreview is swallowed inside the task.
     */
    private static void loadPreviewStickers(String funcName, Map<String, Object> requestParams, boolean skipDefault,
                                            boolean anim, ApiCallback<OnlineSticker> callback) {
        List<OnlineSticker> fallbackStickers = getFallbackStickers(funcName, requestParams, skipDefault, anim, false);
        if (CollectionUtils.isEmpty(fallbackStickers)) {
            return;
        }
        TaskHelper.exec(() -> {
            try {
                AnalysisManager.sendEvent("Api_Sticker_Request_Preview_Succ");
                callback.onPreview(fallbackStickers);
            } catch (Throwable t) {
                // ignore
            }
        }, 100);
    }

    /**
     * Copies every entry into target, replacing values for keys that already exist; an empty
     * source leaves target unchanged.
     */
    private static void appendParams(@NonNull Map<String, Object> target, @NonNull Map<String, Object> source) {
        Set<String> keys = source.keySet();
        if (keys.isEmpty()) {
            return;
        }
        for (String key : keys) {
            target.put(key, source.get(key));
        }
    }

    /**
     * Builds the per-id query; tabType here receives an ORDER_BY_* value. A first page gives
     * limit=18, anim, page=1, client_ver and day, without after because the cursor is empty.
     */
    private static Map<String, Object> buildParams(int tabType, Pair<String, Integer> index,
                                                   boolean anim, int count) {
        Map<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("limit", COUNT_LIMIT);
        requestParams.put("anim", anim ? 1 : 0);
        if (!TextUtilsEx.isEmpty(index.first)) {
            requestParams.put("after", index.first);
        }
        // page is left out when no page number was stored for the query.
        if (index.second != null) {
            requestParams.put("page", index.second);
        }

        // wa_count is sent only for the related-stickers selector and carries the caller's
        // waCount.
        if(tabType == ORDER_BY_STICKER_ID_RELATED) {
            requestParams.put("wa_count", count);
        }

        requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        requestParams.put("day", ProtocolManager.get(StickerPackUserProxy.class).GlobalSettings_getActiveDay());
        return requestParams;
    }

    private static Map<String, Object> buildParams(String tag, String searchQuery,
                                                   Pair<String, Integer> index, int sortOrder,
                                                   boolean anim, List<String> stickerId) {
        Map<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put("limit", COUNT_LIMIT);
        requestParams.put("anim", anim ? 1 : 0);
        if (!TextUtilsEx.isEmpty(index.first)) {
            requestParams.put("after", index.first);
        }
        if (index.second != null) {
            requestParams.put("page", index.second);
        }

        // order is sent only together with a tag, so sortOrder has no effect on untagged requests.
        if (!TextUtilsEx.isEmpty(tag)) {
            requestParams.put("tag", tag);
            requestParams.put("order", sortOrder);
        }
        if (!TextUtilsEx.isEmpty(searchQuery)) {
            requestParams.put("keyword", searchQuery);
        }
        // An id list is sent as include only when it is not empty.
        if (!CollectionUtils.isEmpty(stickerId)) {
            requestParams.put("include", stickerId);
        }
        requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        requestParams.put("day", ProtocolManager.get(StickerPackUserProxy.class).GlobalSettings_getActiveDay());
        return requestParams;
    }

    /**
     * Returns ("", 1) when there is no saved cursor or when refreshing; otherwise it returns the
     * saved cursor with the stored page, which may be null.
     */
    private static Pair<String, Integer> getLastPageId(String query, boolean refresh) {
        if (sQueryIndex.get(query) == null || refresh) {
            return new Pair<>("", 1);
        }
        return new Pair<>(sQueryIndex.get(query), (sPageIndex.get(query)));
    }

    /**
     * Builds fallback data from the HTTP cache entry for these exact parameters, then from bundled
     * defaults when the cache gives nothing and skipDefault is false. Every call in this class
     * passes show as false.
     */
    private static List<OnlineSticker> getFallbackStickers(String funcName,
                                                           Map<String, Object> requestParams,
                                                           boolean skipDefault, boolean anim, boolean show) {
        String jsonString = HttpApiHelper.loadCacheData(funcName, requestParams, null, true);
        List<OnlineSticker> ret = new ArrayList<>();
        if (!TextUtilsEx.isEmpty(jsonString)) {
            ret.addAll(buildResults(jsonString));
        }
        if (!skipDefault) {
            if (CollectionUtils.isEmpty(ret)) { // 当缓存无数据和需要默认数据时加入默认的
                ret.addAll(loadDefaultStickers(anim, show));
            }
        }
        return ret;
    }

    /**
     * Picks the show asset when show is set, else the anim asset when anim is set, else the
     * preset-resolved default; for example anim=true and show=false opens
     * default_anim_stickers.json. The asset is read into a buffer sized by available() and decoded
     * with the platform default charset. Any error gives an empty list.
     */
    public static List<OnlineSticker> loadDefaultStickers(boolean anim, boolean show) {
        List<OnlineSticker> ret = new ArrayList<>();
        try {
            String assetName = show ? DEFAULT_SHOW_STICKERS : anim ? DEFAULT_ANIM_STICKERS
                    : PresetAssetsHelper.getPresetFilePath(DEFAULT_STICKERS);
            InputStream open = ObjectStore.getContext().getAssets().open(assetName);
            final int size = open.available();
            byte[] buffer = new byte[size];
            open.read(buffer);
            open.close();
            String json = new String(buffer);
            ret.addAll(buildResults(json));
        } catch (Throwable t) {
            // ignore
        }
        return ret;
    }

    /**
     * Bundled animated defaults, the same as loadDefaultStickers(true, false).
     */
    public static List<OnlineSticker> loadDefaultAnimTemplateData() {
        return loadDefaultStickers(true, false);
    }

    /**
     * Reads the fixed like-subject asset by name, without a preset path; any error gives an empty
     * list.
     */
    public static List<OnlineSticker> getLikeSubjectStickers() {
        List<OnlineSticker> ret = new ArrayList<>();
        String assetName = "like_subject_stickers.json";
        try {
            InputStream open = ObjectStore.getContext().getAssets().open(assetName);
            final int size = open.available();
            byte[] buffer = new byte[size];
            open.read(buffer);
            open.close();
            String json = new String(buffer);
            ret.addAll(buildResults(json));
        } catch (Throwable t) {
            // ignore
        }
        return ret;
    }

    /**
     * 加载预置的用于生成模版表情包的Sticker模版
     */
    public static OnlineSticker loadFallbackTemplateSticker() {
        OnlineSticker ret = null;
        try {
            List<OnlineSticker> templateStickers = loadFallbackTemplateStickerList();
            // The index comes from RandomUtils.randomRange over the list size. An empty list or
            // any exception while reading or picking yields null.
            int random = RandomUtils.randomRange(0, templateStickers.size());
            ret = templateStickers.get(random);
        } catch (Throwable e) {
            ret = null;
        }
        return ret;
    }

    /**
     * The asset text is parsed as a JSONArray and turned back into a string, so anything that is
     * not a JSON array throws and gives an empty list.
     */
    public static List<OnlineSticker> loadFallbackTemplateStickerList() {
        List<OnlineSticker> ret = new ArrayList<>();
        try {
            InputStream open = ObjectStore.getContext().getAssets()
                    .open(PresetAssetsHelper.getPresetFilePath(FALLBACK_TEMPLATE_STICKER));
            final int size = open.available();
            byte[] buffer = new byte[size];
            open.read(buffer);
            open.close();
            String json = new String(buffer);
            JSONArray fallbackArray = new JSONArray(json);
            ret.addAll(buildResults(fallbackArray.toString()));
        } catch (Throwable e) {
            // ignore
        }
        return ret;
    }

    /**
     * When debug default-data mode is on, returns true and completes the request on a TaskHelper
     * task with the bundled plain defaults instead of the network. It then stores "end" as the
     * cursor, so the next non-refresh call returns empty at once.
     */
    private static boolean debugDefaultData(String query, boolean refresh,
                                            ApiCallback<OnlineSticker> callback) { // 调试模式下返回默认数据
        if (!ProtocolManager.get(StickerPackUserProxy.class).DebugUtils_isDefaultDataModeEnable()) {
            return false;
        }
        TaskHelper.exec(() -> {
            // Only the first remover of the key may deliver, which prevents a second delivery
            // after a network reply.
            if (!sQueryQueue.remove(query)) { // 已经处理过了，不再处理了
                return;
            }
            try {
                List<OnlineSticker> list = loadDefaultStickers(false, false);
                callback.onSuccess(refresh, true, list);
                sQueryIndex.put(query, "end");
            } catch (Throwable e) {
                callback.onFailed(Collections.<OnlineSticker>emptyList(), e.getMessage());
            }
        }, 200);
        return true;
    }

    /**
     * Reports an operation with no tags, no content and subtype 0.
     */
    public static void recordOperation(OnlineSticker stickerPackage, StickerApiHelper.StickerOperate operate) {
        recordOperation(stickerPackage, operate, null, null);
    }

    /**
     * Reports an operation with tags and content, and subtype 0.
     */
    public static void recordOperation(OnlineSticker stickerPackage, StickerApiHelper.StickerOperate operate, List<String> list, String content) {
        recordOperation(stickerPackage, operate, list, content, 0);
    }

    /**
     * Reports LIKE with the given subtype, which is sent only for LIKE and DAMAGE.
     */
    public static void recordLikeAndSubtype(OnlineSticker stickerPackage, int subTy) {
        recordOperation(stickerPackage, StickerApiHelper.StickerOperate.LIKE, null, null, subTy);
    }

    /**
     * Fire-and-forget POST of one operation on a sticker; the reply is only logged. Nothing is
     * sent for a null sticker, for OTHER, or for an empty sticker id.
     */
    public static void recordOperation(OnlineSticker stickerPackage, StickerApiHelper.StickerOperate operate, List<String> list,
                                       String content, int subTy) {
        if (stickerPackage == null) {
            return;
        }
        if (operate == StickerApiHelper.StickerOperate.OTHER) {
            return;
        }
        if (TextUtils.isEmpty(stickerPackage.getId())) {
            return;
        }
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("operation", operate.getOperate());
        bodyParams.put("resourceId", stickerPackage.getId());
        // User id, name and, when present, avatar come from UserCenter at send time, not from the
        // sticker.
        bodyParams.put("userId", UserCenter.getInstance().getUser().getId());
        bodyParams.put("name", UserCenter.getInstance().getUser().getName());
        // Other operations never carry subtype, even when a non-zero value is passed.
        if (operate == StickerApiHelper.StickerOperate.LIKE || operate == StickerApiHelper.StickerOperate.DAMAGE) {
            bodyParams.put("subtype", subTy);
        }
        if (!TextUtilsEx.isEmpty(UserCenter.getInstance().getUserAvatar())) {
            bodyParams.put("photoUrl", UserCenter.getInstance().getUserAvatar());
        }
        if (!TextUtilsEx.isEmpty(content)) {
            bodyParams.put("content", content);
        }
        // Tags are sent as a JSONArray built in list order; a null or empty list omits the field.
        if (!CollectionUtils.isEmpty(list)) {
            JSONArray tags = new JSONArray();
            for (String i : list) {
                tags.put(i);
            }
            bodyParams.put("tags", tags);
        }
        String channel = null;
        // The channel is derived from the sticker's "source" extra. Any exception, for instance
        // from missing extras, leaves it null and the field is omitted.
        try {
            channel = ApiOperationUtils.getChannelFromPortal(stickerPackage.getExtras().getStringExtra("source"));
        } catch (Throwable t) {
            // ignore;
        }
        if (!TextUtilsEx.isEmpty(channel)) {
            bodyParams.put("channel", channel);
        }
        Map<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.post(FUNC_STICKER_OPERATION, requestParams, bodyParams,
                Collections.singletonMap("stickerId", stickerPackage.getId()), false, 0,
                new ResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        Logger.d(TAG, "recordOperation success: operate=" + operate.getOperate()
                                + " bodyParams=" + bodyParams);
                    }

                    @Override
                    public void onFailed(Result result) {
                        Logger.d(TAG, "recordOperation fail:" + result.getMsg());
                    }
                });
    }

    /**
     * Posts a locally made sticker's metadata to the sticker endpoint. The callback's outcome
     * depends on com: "download" and "share" may return the parsed server sticker, while other
     * values get an empty success list.
     */
    @TaskMode(mode = 0)
    public static void uploadSticker(OnlineSticker sticker, String tagName,
                                     @Nullable String stickerPackTemplate, @Nullable String onlineBg,
                                     @Nullable String templateStyleId,
                                     boolean isAllowSearch,
                                     String templateStyle,
                                     String com,
                                     @Nullable SimpleApiCallback<OnlineSticker> callback) {
        // A null sticker reports failure to the callback and calls getApiAuthorization before
        // returning.
        Assert.notNull(sticker);
        if (sticker == null) {
            Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.emptyList(), "online sticker null"));
            UserCenter.getInstance().getApiAuthorization();
            return;
        }

        // A sticker whose author id is "fake_id" is rejected the same way, before any request is
        // made.
        if (TextUtilsEx.equals(sticker.getAuthorId(), "fake_id")) {
            Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.emptyList(), "fake user id"));
            UserCenter.getInstance().getApiAuthorization();
            return;
        }

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("id", sticker.getId());
        bodyParams.put("authorId", sticker.getAuthorId());
        bodyParams.put("authorName", sticker.getAuthorName());
        bodyParams.put("authorAvatar", sticker.getAuthorAvatar());
        bodyParams.put("allowSearch", isAllowSearch ? 1 : 0);
        // The md5 field carries the templateStyle argument.
        bodyParams.put("md5", templateStyle);
        // templateId and isTemplate are sent together, and only when a template is given.
        if (!TextUtilsEx.isEmpty(stickerPackTemplate)) {
            bodyParams.put("templateId", stickerPackTemplate);
            bodyParams.put("isTemplate", 3);
        }
        if (!TextUtilsEx.isEmpty(onlineBg)) {
            bodyParams.put("bgId", onlineBg);
        }

        // A null style id is always sent as an empty string, so the field is never absent.
        if (templateStyleId == null) {
            templateStyleId = "";
        }
        bodyParams.put("templateStyleId", templateStyleId);
        bodyParams.put("groupId", UserCenter.getInstance().getGroupId());
        bodyParams.put("clientVer", ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        bodyParams.put("bucket", ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getApiBucket());
        bodyParams.put("anim", sticker.getAnim());
        // With no tag, the classification comes from the id: "sticker_cat_123" loses every
        // "sticker_", becomes "cat_123", and splits on "_" to give "cat".
        if (TextUtils.isEmpty(tagName)){
            tagName = sticker.getId().replaceAll("sticker_",
                    "").split("_")[0];
        }

        if (!TextUtilsEx.isEmpty(tagName)) {
            bodyParams.put("classification", tagName);
        }
        bodyParams.put("contentLang", ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getContentLang());

        // LiteCache entries keyed by the sticker id plus ".webp" supply the typed text and the
        // info payload. info is sent even when no entry exists.
        String textField = LiteCache.getInstance().get("info_" + sticker.getId() + ".webp:input_text");
        if (!TextUtils.isEmpty(textField)) {
            bodyParams.put("textField", textField);
        }

        String stickerInfo = LiteCache.getInstance().get("info_" + sticker.getId() + ".webp");

        bodyParams.put("info", stickerInfo);

        // Null when no template is cached; otherwise the cached template with null material tids
        // replaced.
        String styleTemplate = getFixedStickerTemplate(sticker);
        if (styleTemplate != null) {
            bodyParams.put("styleTemplate", styleTemplate);
        }
        Logger.d(TAG, "uploadSticker: bodyParams=" + bodyParams);
        Map<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.post(FUNC_STICKER, requestParams, bodyParams, null,
                false, 0, new ResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        if (result != null && !TextUtilsEx.isEmpty(result.getContent())) {
                            Logger.d(TAG, "upload success content = " + result.getContent());
                        }

                        // "download" returns the parsed sticker only when parsing yields one.
                        // "share" returns it only when it has a non-empty short id, and otherwise
                        // sends an empty success list.
                        if (TextUtilsEx.equals(com, "download")) {
                            OnlineSticker sticker = buildResult(result.getContent());

                            if (callback != null && sticker != null) {
                                callback.onSuccess(false, false, Collections.singletonList(sticker));
                            }
                        } else if (TextUtilsEx.equals(com, "share")) {
                            OnlineSticker onlineSticker = buildResult(result.getContent());
                            if (onlineSticker != null && !TextUtilsEx.isEmpty(onlineSticker.getShortId())) {
                                if (callback != null) {
                                    callback.onSuccess(false, false, Collections.singletonList(onlineSticker));
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(false, false, Collections.emptyList());
                                }
                            }
                        } else {
                            Optional.ofNullable(callback).ifPresent(cb -> cb.onSuccess(false, false, Collections.<OnlineSticker>emptyList()));
                        }
                    }

                    @Override
                    public void onFailed(Result result) {
                        Optional.ofNullable(callback).ifPresent(cb -> cb.onFailed(Collections.<OnlineSticker>emptyList(), result.getMsg()));
                    }
                });

    }

    /**
     * Reads the template cached under "s_tmpl:<id>", sets each material's null tid to "", and
     * serializes the model back with Gson. An empty entry or a parse error returns the cached
     * string unchanged; no entry returns null.
     */
    private static String getFixedStickerTemplate(OnlineSticker stickerPackage) {
        String stickerTemplate = LiteCache.getInstance().get("s_tmpl:" + stickerPackage.getId());
        try {
            if (!TextUtilsEx.isEmpty(stickerTemplate)) {
                Logger.d(TAG, "Material fixed before = " + stickerTemplate);
                StickerTemplate model = BaseModel.createModel(stickerTemplate, StickerTemplate.class);
                List<Material> materialList = model.getMaterials();
                if (materialList != null) {
                    for (Material material : materialList) {
                        if (material.getTid() == null) {
                            material.setTid("");
                        }
                    }
                }
                stickerTemplate = new Gson().toJson(model);
                Logger.d(TAG, "Material fixed after = " + stickerTemplate);
            }
        } catch (Throwable throwable) {
            Logger.e(TAG, "upload sticker getFixedStickerTemplate error ", throwable);
        }
        return stickerTemplate;
    }

    public static void updateOnlineStickerShareLink(OnlineSticker outStickerPackage) {
        if (outStickerPackage == null) {
            return;
        }
        // Only a non-empty link of at most 100 characters is sent; a 101-character link is skipped
        // silently.
        if (!TextUtils.isEmpty(outStickerPackage.getShareLink()) && outStickerPackage.getShareLink().length() <= 100) {
            Map<String, Object> remoteProps = new ArrayMap<>();
            remoteProps.put("shareLink", outStickerPackage.getShareLink());
            Logger.d(TAG, "updateOnlineStickerShareLink: id=" + outStickerPackage.getId() + " shareLink=" + outStickerPackage.getShareLink());
            updateSticker(outStickerPackage.getId(), remoteProps);
        }
    }

    /**
     * Update with no listener, so the result is only logged.
     */
    public static void updateSticker(String stickerId, Map<String, Object> bodyParams) {
        updateSticker(stickerId, bodyParams, null);
    }

    /**
     * Sends a PUT of bodyParams to the sticker path with cache off, then forwards the reply to the
     * listener when one is given.
     */
    public static void updateSticker(String stickerId, Map<String, Object> bodyParams,
                                     ResultListener resultListener) {
        Logger.d(TAG, "updateSticker: id=" + stickerId + "bodyParams=" + bodyParams);
        Map<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.put(FUNC_STICKER_INFO, requestParams, bodyParams,
                Collections.singletonMap("stickerId", stickerId), false, 0,
                new ResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        Logger.d(TAG, "updateSticker success: id=" + stickerId + "bodyParams=" + bodyParams);
                        if (resultListener != null) {
                            resultListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(Result result) {
                        Logger.d(TAG, "updateSticker fail:" + result.getMsg());
                        if (resultListener != null) {
                            resultListener.onFailed(result);
                        }
                    }
                });
    }


    /**
     * Sends a DELETE with no body for the sticker id and forwards the reply to the optional
     * listener.
     */
    public static void deleteSticker(String stickerID, ResultListener resultListener) {
        Logger.d(TAG, "deleteSticker: id=" + stickerID);
        Map<String, Object> requestParams = new LinkedHashMap<>();
        requestParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.delete(FUNC_STICKER_INFO, requestParams, null,
                Collections.singletonMap("stickerId", stickerID), false, 0,
                new ResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        Logger.d(TAG, "deleteSticker success: id=" + stickerID);
                        if (resultListener != null) {
                            resultListener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(Result result) {
                        Logger.d(TAG, "deleteSticker fail: id=" + stickerID);
                        if (resultListener != null) {
                            resultListener.onFailed(result);
                        }
                    }
                });
    }

    /**
     * Sends allowSearch 0 with the signed-in user's id through updateSticker; the result arrives
     * only through the listener.
     */
    public static void privateSticker(String id, final ResultListener resultListener) {//设置私人表情
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("allowSearch", 0);
        bodyParams.put("userId", UserCenter.getInstance().getUserId());
        updateSticker(id, bodyParams, resultListener);
    }

    /**
     * Same as privateSticker but sends allowSearch 1.
     */
    public static void publicSticker(String id, final ResultListener resultListener) {//设置私人表情为公开
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("allowSearch", 1);
        bodyParams.put("userId", UserCenter.getInstance().getUserId());
        updateSticker(id, bodyParams, resultListener);
    }
}
