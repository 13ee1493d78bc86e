/*
 * Wraps the sticker-pack HTTP endpoints used for paged pack lists, single-pack lookups, user
 * operations on packs, and creating, updating and deleting user packs. The list loaders page by a
 * portal key and share three synchronized static collections: sQueryQueue blocks a second request
 * for a portal while one is in flight, sQueryIndex holds the next cursor or "end", and sPageIndex
 * holds the next page number. getLastPageId reads that state before a request, and each success
 * callback advances it. On a non-forced refresh, cached or bundled packs are delivered first
 * through onPreview, and a failed refresh falls back to that same data as a success.
 * CreatePackZipAndUpdatePack builds an export folder, zips it and sends it through
 * updatePackFromFile.
 */
package com.bratelio.sticker.data.api.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.lang.Triple;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uc.User;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.ApiCallback;
import com.bratelio.sticker.data.api.http.entity.PackListRequest;
import com.bratelio.sticker.data.clouddb.CloudDBManager;
import com.bratelio.sticker.data.helpers.StarHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PresetAssetsHelper;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.HttpApiHelperKt;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.moudle.maker.ClassificationHelper;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerExt;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.project.ProjectPackageName;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.FingerPrint;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class PackApiHelper {
    private static final String TAG = "Api.Http.Pack";
    /**
     * Page size sent as "limit" by every list loader. A response with at least 12 packs is read as
     * "more pages exist" and the last pack becomes the next cursor. Any shorter response stores
     * "end", which ends paging for that portal until the next refresh.
     */
    private static final int COUNT_LIMIT = 12;

    /**
     * Path templates in braces, such as {packId}, go with a one-entry path map keyed by the
     * placeholder name, which each caller passes to HttpApiHelper.
     */
    private static final String FUNC_PACK = "/r/p/packs";
    private static final String FUNC_PACK_INFO = "/r/p/packs/{packId}";
    private static final String PORTAL_KEY = "portal";
    private static final String CLIENT_VER_KEY = "client_ver";
    private static final String FUNC_TOP_BELONG_PACK = "/r/s/stickers/{stickerId}/topBelongPack";

    private static final String FUNC_PACK_CREATE_FROM_FILE = "/r/p/packs/create/fromFile";
    private static final String FUNC_UPDATE_PACK_CONTENT = "/r/p/packs/{resourceId}/resource";

    private static final String FUNC_TABS_PACKS = "/r/t/tabs/packs";
    public static final String FUNC_PACK_TOPIC_TAGS = "/r/p/tabs/topic/multiTag";

    public static final String FUNC_PACK_TABS_TOP = "/r/p/tabs/tops";
    public static final String FUNC_PACK_TABS_SHARE = "/r/p/tabs/top/shares";
    public static final String FUNC_PACK_TABS_TRENDING = "/r/p/tabs/trendings";
    public static final String FUNC_PACK_TABS_NEW = "/r/p/tabs/news";
    public static final String FUNC_PACK_TABS_HD = "/r/p/tabs/hds";

    public static final String FUNC_PACK_TABS_HDS_CUSTOM = "/r/p/tabs/hds/custom";
    public static final String FUNC_PACK_TABS_HD_SIGNAL = "/r/p/tabs/hds/signal";
    public static final String FUNC_HDS_BEST = "/r/p/tabs/hds/best";
    private static final String DEFAULT_FEATURED_PACKS = "default_featured_packs.json";
    /**
     * This endpoint already carries a tag query, and the request's own params map is sent
     * alongside it.
     */
    public static final String FUNC_ART_STICKER_AI_PACKS = "/r/t/tabs/packs?tag=AIsticker";
    public static final String FUNC_FROM_ARTIST_PACKS = "/r/u/users/{userId}/following/packs";
    public static final String FUNC_PACK_RELATED = "/r/p/packs/{packId}/relateds";
    public static final String FUNC_PACK_LIST_SEARCH = "/r/p/packs/list/search";
    private static final String FUNC_PACK_OPERATION = "/r/p/packs/{resourceId}/operation";
    /**
     * The three user endpoints below are chosen from an order status by getUserPackFuncName, and
     * {userId} comes from the caller's userId.
     */
    public static final String FUNC_PACK_USERS_PUBLISHED = "/r/u/users/{userId}/published/packs";//上架表情
    private static final String FUNC_PACK_USERS_DOWNLOADED = "/r/u/users/{userId}/downloaded/packs";//下载的表情
    private static final String FUNC_MINE_PACK = "/r/u/users/{userId}/packs";//我的表情
    private static final String DEFAULT_PACKS = "default_packs.json";
    private static final String PRESET_PACK = "preset_pack.json";

    /**
     * Order status values accepted by loadUserOnlinePackList. Any value other than 0 or 2 is
     * treated like 1 and lists downloaded packs.
     */
    public static final int USER_ORDER_STATUS_PUBLIC = 0; //上架表情
    public static final int USER_ORDER_STATUS_DOWNLOAD = 1; //下载的表情
    public static final int USER_ORDER_STATUS_MINE = 2; //我的表情

    /**
     * Per-portal cursor for the next page. It holds the last pack's identifier, or "score,dCount"
     * for keyword searches in loadOnlinePackList, or "end" once a short page or a failed refresh
     * has been seen.
     */
    private static final Map<String, String> sQueryIndex = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Per-portal page number for the next request. A refresh starts it at 1, and each successful
     * page stores the request's page plus one.
     */
    private static final Map<String, Integer> sPageIndex = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Portals with a list request in flight. When add() returns false the new call is dropped
     * without any callback. Every completion path removes the portal, and a callback that finds it
     * already gone drops its result.
     */
    private static final Set<String> sQueryQueue = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Unpacks a PackListRequest into the URL-based loader below, so both paths share one
     * pagination state per portal.
     */
    public static void loadOnlinePackList(@NonNull final PackListRequest request,
                                          @Nullable final ApiCallback<OnlineStickerPack> apiCallback) {
        loadOnlinePackList(request.getPortal(), request.getAction(), request.isRefresh(), request.isForce(),
                request.getRequestUrl(), request.getKeyWord(), request.getPackId(), request.getWaCount(), request.isAnim(), apiCallback);
    }

    /**
     * Pages through one user's published, downloaded or own packs using the same cursor, page and
     * queue protocol as loadOnlinePackList. The endpoint comes from orderStatus, and userId fills
     * the {userId} path segment. Fallback and preview data are built with isMine true, so only a
     * cached response is used and bundled default packs are never mixed in. Successful network
     * pages are passed to the callback as parsed, while fallback lists go through the subscriber
     * filter inside getFallbackPacks.
     */
    public static void loadUserOnlinePackList(String portal, String action, String userId, boolean refresh, boolean isForce, int orderStatus, boolean isAnim, @Nullable final ApiCallback<OnlineStickerPack> apiCallback) {
        final String finalPortal = portal;
        if (!sQueryQueue.add(portal)) {
            return;
        }
        // When this portal has no stored cursor, getLastPageId returns ("", 1) even without
        // refresh, so a first non-refresh call still loads page one.
        Pair<String, Integer> lastPage = getLastPageId(portal, refresh);
        if (!refresh) {
            // A later page request after the list hit "end" answers at once with an empty list and
            // hasMore false, and frees the queue slot without touching the network.
            if (TextUtilsEx.equals(lastPage.first, "end")) {
                if (apiCallback != null) {
                    apiCallback.onSuccess(refresh, false, Collections.<OnlineStickerPack>emptyList());
                }
                sQueryQueue.remove(finalPortal);
                return;
            }
        }

        final String requestUrl = getUserPackFuncName(orderStatus);
        // isIP is false here, so wa_count is never sent, and the null keyword leaves "keyword" out
        // of the query.
        final Map<String, Object> params = buildParams(false, lastPage, null, isAnim, 0);
        Logger.d(TAG, "loadUserOnlinePackList: " + requestUrl + "; param=" + params);
        try {
            // In default-data mode the network is skipped. The portal stays in sQueryQueue until
            // debugDefaultData's delayed task removes it and delivers the bundled packs.
            if (debugDefaultData(portal, refresh, apiCallback)) {
                return;
            }
            // Only a non-forced refresh shows preview data before the network answer arrives. The
            // preview is delivered about 20 ms later on TaskHelper, so onPreview can still run
            // after onSuccess if the network is faster.
            if (refresh && !isForce) {
                loadPreviewPacks(requestUrl, params, true, apiCallback);
            }
            // The boolean passed after the path map is false only when action is "onPull". For any
            // other action, including null, it is true.
            HttpApiHelper.get(
                    requestUrl, params, Collections.singletonMap("userId", userId),
                    !TextUtilsEx.equals("onPull", action), 0,
                    new ResultListener<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            // If the portal was already removed, another path has finished this
                            // request, so this response is ignored and the callback is not called
                            // twice.
                            if (!sQueryQueue.remove(finalPortal)) {
                                return;
                            }
                            try {
                                List<OnlineStickerPack> list = buildResults(result.getContent());
                                // Example: 12 packs returned gives hasMore true and stores the
                                // 12th pack's identifier as the next "after" value. 7 packs
                                // returned gives hasMore false and stores "end".
                                boolean hasMore = CollectionUtils.count(list) >= COUNT_LIMIT;
                                sQueryIndex.put(finalPortal, hasMore ?
                                        list.get(CollectionUtils.count(list) - 1).getIdentifier() : "end");

                                if (apiCallback != null) {
                                    apiCallback.onSuccess(refresh, hasMore, list);
                                }
                                // The page number is advanced only after the callback returns. If
                                // parsing throws, neither cursor nor page changes, so the next
                                // load asks for the same page again.
                                sPageIndex.put(finalPortal, lastPage.second + 1);
                            } catch (Throwable e) {
                                Logger.e(TAG, "loadUserOnlinePackList 0: ", e);
                                if (apiCallback != null) {
                                    apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailed(Result result) {
                            if (!sQueryQueue.remove(finalPortal)) {
                                return;
                            }

                            // A failed first page is reported as a success built from cached data.
                            // The portal is marked "end" so no later page is requested. A failed
                            // later page reports onFailed and keeps the old cursor, so a retry
                            // asks for the same page.
                            if (refresh) {
                                sQueryIndex.put(finalPortal, "end");
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(true, false, getFallbackPacks(requestUrl, params, true));
                                }
                            } else {
                                Logger.e(TAG, "loadUserOnlinePackList 1: " + result.getMsg());
                                if (apiCallback != null) {
                                    apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), result.getMsg());
                                }
                            }
                        }
                    });
        } catch (Throwable e) {
            Logger.e(TAG, "loadUserOnlinePackList: ", e);
            sQueryQueue.remove(finalPortal);
            if (apiCallback != null) {
                apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), e.getMessage());
            }
        }
    }


    /**
     * Maps an order status to its user endpoint. The default label sits directly above the
     * download case, so unknown statuses fall into the downloaded-packs endpoint.
     */
    private static String getUserPackFuncName(int orderStatus) {
        String requestUrl;
        switch (orderStatus) {
            case USER_ORDER_STATUS_PUBLIC:
                requestUrl = FUNC_PACK_USERS_PUBLISHED;
                break;
            case USER_ORDER_STATUS_MINE:
                requestUrl = FUNC_MINE_PACK;
                break;
            default:
            case USER_ORDER_STATUS_DOWNLOAD:
                requestUrl = FUNC_PACK_USERS_DOWNLOADED;
                break;
        }
        return requestUrl;
    }

    /**
     * Maps legacy numeric list types to endpoints. For example, 110 gives the hds tab and 130
     * gives related packs, which needs the {packId} path value. Any unlisted type, such as 5, gets
     * the new-packs tab.
     */
    private static String getListFuncName(int type) {
        switch (type) {
            case 4://top
                return FUNC_PACK_TABS_TOP;
            case 7://share
                return FUNC_PACK_TABS_SHARE;
            case 107://trending
                return FUNC_PACK_TABS_TRENDING;
            case 110://hds
                return FUNC_PACK_TABS_HD;
            case 111:
                return FUNC_PACK_TABS_HDS_CUSTOM;
            case 120:
                return FUNC_PACK_LIST_SEARCH;
            case 130://related
                return FUNC_PACK_RELATED;
            case 140://from_artist
                return FUNC_FROM_ARTIST_PACKS;
            case 150:
                return FUNC_PACK_TABS_HD_SIGNAL;
            case 160://ai sticker
                return FUNC_ART_STICKER_AI_PACKS;
            default:
                return FUNC_PACK_TABS_NEW;
        }
    }

    /**
     * Reports one user action on a pack and does not wait for the answer: the response is only
     * logged. Empty ids and OTHER send nothing. The body carries operation, resourceId and the
     * current user's id and name. The avatar, content, tags, channel and sticker ids are added
     * only when present, and score only for STAR. client_ver travels in the query string and
     * resourceId fills the path.
     */
    public static void operateOnlinePack(String resourceId, PackOperate operate, List<String> tags, String content, int score, String channel, List<String> ids) {
        if (TextUtilsEx.isEmpty(resourceId)) {
            return;
        }
        if (operate == PackOperate.OTHER) {
            return;
        }
        // ACTIVE and DAMAGE reports without sticker ids are filtered first. Either one of the
        // following checks can stop the request.
        if ((ids == null || ids.isEmpty()) && (operate == PackOperate.ACTIVE || operate == PackOperate.DAMAGE)) {
            // A Boolean true stored in ObjectStore under "pack_<id>_valid" stops the report here.
            Object o = ObjectStore.get("pack_" + resourceId + "_valid");
            if (o instanceof Boolean && (Boolean) o) {
                return;
            }
            // When all three flags from UGCPackHelper.getCloudStatus are false, nothing is sent.
            Triple<Boolean, Boolean, Boolean> triple = UGCPackHelper.getCloudStatus(resourceId);
            if (!triple.first && !triple.second && !triple.third) {
                return;
            }
        }
        final Map<String, Object> bodyParams = new ArrayMap<>();
        bodyParams.put("operation", operate.mOperate);
        bodyParams.put("resourceId", resourceId);
        bodyParams.put("userId", UserCenter.getInstance().getUser().getId());
        bodyParams.put("name", UserCenter.getInstance().getUser().getName());
        if (!TextUtilsEx.isEmpty(UserCenter.getInstance().getUserAvatar())) {
            bodyParams.put("photoUrl", UserCenter.getInstance().getUserAvatar());
        }
        if (!TextUtilsEx.isEmpty(content)) {
            bodyParams.put("content", content);
        }
        if (!CollectionUtils.isEmpty(tags)) {
            // Tags are sent as a JSON array. A null or empty list leaves the "tags" key out.
            JSONArray array = new JSONArray();
            for (String tag : tags) {
                array.put(tag);
            }
            bodyParams.put("tags", array);
        }
        // score is sent only for STAR. A nonzero score passed with any other operation is dropped.
        if (operate == PackOperate.STAR) {
            bodyParams.put("score", score);
        }
        if (!TextUtilsEx.isEmpty(channel)) {
            bodyParams.put("channel", channel);
        }
        if (!CollectionUtils.isEmpty(ids)) {
            JSONArray array = new JSONArray();
            for (String tag : ids) {
                array.put(tag);
            }
            bodyParams.put("stickerIds", array);
        }
        Logger.d(TAG, "operateOnlinePack: id=" + resourceId + " operate=" + operate.mOperate
                + " bodyParams=" + bodyParams);
        // These captured values let the async listener log which request its result belongs to.
        final String finalResourceId = resourceId;
        final PackOperate finalOperate = operate;
        final Map<String, Object> queryParams = new LinkedHashMap<>();
        queryParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.post(
                FUNC_PACK_OPERATION,
                queryParams, bodyParams, Collections.singletonMap("resourceId", finalResourceId),
                false, 0,
                new ResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        Logger.d(TAG, "success operateOnlinePack: id=" + finalResourceId + " operate=" + finalOperate.mOperate
                                + " bodyParams=" + bodyParams);
                    }

                    @Override
                    public void onFailed(Result result) {
                        Logger.d(TAG, "fail operateOnlinePack msg=" + result.getMsg() + " id=" + finalResourceId + " operate=" + finalOperate.mOperate
                                + " bodyParams=" + bodyParams);
                    }
                });
    }

    /**
     * Convenience overloads form a chain, each filling one more argument with null or 0, ending in
     * the full version with no sticker ids.
     */
    public static void operateOnlinePack(String resourceId, PackOperate operate, List<String> tags, String content, int score, String channel) {
        operateOnlinePack(resourceId, operate, tags, content, score, channel, null);
    }

    public static void operateOnlinePack(String resourceId, PackOperate operate, List<String> tags, String content, int score) {
        operateOnlinePack(resourceId, operate, tags, content, score, null);
    }

    public static void operateOnlinePack(String resourceId, PackOperate operate, @Nullable String channel) {
        operateOnlinePack(resourceId, operate, null, null, 0, channel);
    }

    public static void operateOnlinePack(String resourceId, PackOperate operate) {
        operateOnlinePack(resourceId, operate, null, null, 0);
    }

    /**
     * Scores below 1 and a null pack are ignored. The star is recorded locally right after the
     * post is issued, without waiting for the server's answer.
     */
    public static void star4Pack(OnlineStickerPack pack, int score) {
        if (pack == null || score < 1) {
            return;
        }
        operateOnlinePack(pack.getIdentifier(), PackOperate.STAR, null, null, score);
        StarHelper.recordPackStared(pack.getIdentifier(), score);
    }

    @Nullable
    public static void loadStickerTopBelongPack(String stickerId, @NonNull final ApiCallback<OnlineStickerPack> apiCallback) {
        if (TextUtilsEx.isEmpty(stickerId) || TextUtilsEx.contains(stickerId, "/")) {
            apiCallback.onFailed(null, "stickerId is error");
            return;
        }

        final Map<String, Object> params = new LinkedHashMap<>();
        params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());

        try {
            HttpApiHelper.get(FUNC_TOP_BELONG_PACK, params, Collections.singletonMap("stickerId", stickerId),
                    true, 0, new ResultListener<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            apiCallback.onSuccess(false, false, buildResults(result.getContent()));
                        }

                        @Override
                        public void onFailed(Result result) {
                            apiCallback.onFailed(null, result.getMsg());
                        }
                    });
        } catch (Throwable th) {
            apiCallback.onFailed(null, "catch throwable");
        }
    }

    @Nullable
    public static OnlineStickerPack loadOnlinePackInfo(String packId, long timeout) {
        return loadOnlinePackInfo(packId, true, timeout);
    }

    @Nullable
    public static OnlineStickerPack loadOnlinePackInfo(String packId, boolean cache, long timeout) {
        return loadOnlinePackInfo(packId, "", cache, timeout);
    }

    @Nullable
    public static OnlineStickerPack loadOnlinePackInfo(String packId, String portal, long timeout) {
        return loadOnlinePackInfo(packId, portal, true, timeout);
    }

    @Nullable
    public static OnlineStickerPack loadOnlinePackInfo(String packId, String portal, boolean cache, long timeout) {
        if (TextUtilsEx.isEmpty(packId) || TextUtilsEx.contains(packId, "/")) {
            return null;
        }

        final ThreadUtils.SyncRunnable runnable = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<OnlineStickerPack> object = new ThreadUtils.SyncObject<>();

        final Map<String, Object> params = new LinkedHashMap<>();
        params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        if (!TextUtilsEx.isEmpty(portal)) {
            params.put(PORTAL_KEY, portal);
        }
        HttpApiHelper.get(FUNC_PACK_INFO, params, Collections.singletonMap("packId", packId),
                true, 0, new ResultListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        // A content string that cannot be parsed stores null, so the caller gets
                        // null even though the request succeeded.
                        object.put(buildResult(result.getContent()));
                        runnable.next();
                    }

                    @Override
                    public void onFailed(Result result) {
                        Logger.e(TAG, "loadOnlinePackInfo: " + result.getMsg());
                        runnable.next();
                    }
                });
        if (timeout > 0) {
            runnable.await(timeout);
        }
        return object.get();
    }

    @Deprecated
    public static void loadOnlinePackList(String portal, String action, boolean refresh, boolean isForce, int type, boolean anim, @Nullable ApiCallback<OnlineStickerPack> apiCallback) {
        loadOnlinePackList(portal, action, refresh, isForce, type, null, anim, apiCallback);
    }

    @Deprecated
    public static void loadOnlinePackList(String portal, String action, boolean refresh, boolean isForce, int type, String keyword, boolean anim, @Nullable ApiCallback<OnlineStickerPack> apiCallback) {
        loadOnlinePackList(portal, action, refresh, isForce, type, keyword, null, anim, apiCallback);
    }

    @Deprecated
    public static void loadOnlinePackList(String portal, String action, boolean refresh, boolean isForce, int type, String keyword, String packId, boolean anim, @Nullable ApiCallback<OnlineStickerPack> apiCallback) {
        loadOnlinePackList(portal, action, refresh, isForce, type, keyword, packId, 0, anim, apiCallback);
    }

    @Deprecated
    public static void loadOnlinePackList(String portal, String action, boolean refresh, boolean isForce, int type, String keyword, String packId, long waCount, boolean anim, @Nullable ApiCallback<OnlineStickerPack> apiCallback) {
        String requestUrl = getListFuncName(type);
        loadOnlinePackList(portal, action, refresh, isForce, requestUrl, keyword, packId, waCount, anim, apiCallback);
    }

    /**
     * Main paged list loader for a portal and endpoint URL. It differs from the other loaders in
     * three ways. A non-empty keyword switches the cursor to "score,dCount", a non-empty packId
     * adds wa_count to the query, and packId fills the path map. Every result list, online or
     * fallback, passes through filterIPPack4SubscribedUser before the callback sees it.
     */
    public static void loadOnlinePackList(String portal, String action, boolean refresh, boolean isForce, String requestUrl, String keyword, String packId, long waCount, boolean anim, @Nullable ApiCallback<OnlineStickerPack> apiCallback) {
        final String finalPortal = portal;
        Logger.d(TAG, "portal = "+portal + " url = "+requestUrl);
        if (!sQueryQueue.add(portal)) {
            return;
        }
        Pair<String, Integer> lastPage = getLastPageId(portal, refresh);
        if (!refresh) {
            // Same early exit as the user loader: a later-page call after "end" returns an empty
            // list with hasMore false.
            if (TextUtilsEx.equals(lastPage.first, "end")) {
                if (apiCallback != null) {
                    apiCallback.onSuccess(refresh, false, Collections.<OnlineStickerPack>emptyList());
                }
                sQueryQueue.remove(finalPortal);
                return;
            }
        }

        // A non-empty packId is what turns on wa_count in buildParams. keyword, when present,
        // becomes the "keyword" query value.
        final Map<String, Object> params = buildParams(!TextUtils.isEmpty(packId), lastPage, keyword, anim, waCount);
        Logger.d(TAG, "loadOnlinePackList: " + requestUrl + "; param=" + params);

        try {
            if (debugDefaultData(portal, refresh, apiCallback)) {
                return;
            }

            // The preview uses the same URL and params as the live request, so it reads the cached
            // response for this exact query.
            if (refresh && !isForce) {
                String finalRequestUrl = requestUrl;
                loadPreviewPacks(finalRequestUrl, params, false, apiCallback);
            }

            Map<String,String> header = new HashMap<>();
            header.put("userId",packId);
            header.put("packId", packId);

            HttpApiHelper.get(
                    requestUrl, params, header,
                    !TextUtilsEx.equals("onPull", action), 0,
                    new ResultListener<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            if (!sQueryQueue.remove(finalPortal)) {
                                return;
                            }
                            try {
                                List<OnlineStickerPack> list = buildResults(result.getContent());
                                boolean hasMore = CollectionUtils.count(list) >= COUNT_LIMIT;
                                String index = "end";
                                if (hasMore) {
                                    OnlineStickerPack pack = list.get(CollectionUtils.count(list) - 1);
                                    // Example: a keyword search whose 12th pack has score 4.5 and
                                    // dCount 120 stores the cursor "4.5,120". Without a keyword
                                    // the cursor is that pack's identifier.
                                    index = !TextUtils.isEmpty(keyword) ? pack.getScore() + "," + pack.getdCount() : pack.getIdentifier();
                                }

                                if (apiCallback != null) {
                                    apiCallback.onSuccess(refresh, hasMore, filterIPPack4SubscribedUser(list));
                                }
                                // The cursor is stored only after the callback returns. If the
                                // callback throws, the old cursor and page are kept and the
                                // failure path reports the exception.
                                sQueryIndex.put(finalPortal, index);
                                sPageIndex.put(finalPortal, lastPage.second + 1);
                            } catch (Throwable e) {
                                Logger.e(TAG, "loadOnlinePackList 0: ", e);
                                if (apiCallback != null) {
                                    apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailed(Result result) {
                            if (!sQueryQueue.remove(finalPortal)) {
                                return;
                            }

                            // A refresh failure is turned into a success with fallback data and
                            // hasMore false. The "end" mark stops later page calls until the next
                            // refresh.
                            if (refresh) {
                                sQueryIndex.put(finalPortal, "end");
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(true, false, getFallbackPacks(requestUrl, params, false));
                                }
                            } else {
                                Logger.e(TAG, "loadOnlinePackList 1: " + result.getMsg());
                                if (apiCallback != null) {
                                    apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), result.getMsg());
                                }
                            }
                        }
                    });
        } catch (Throwable e) {
            Logger.e(TAG, "loadOnlinePackList: ", e);
            sQueryQueue.remove(finalPortal);
            if (apiCallback != null) {
                apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), e.getMessage());
            }
        }
    }

    /**
     * Pages packs for a tag from the tabs endpoint, using the shared queue, cursor and page
     * protocol. Params are built inline, with no keyword or wa_count, and no path map is sent.
     * Analytics events are sent for the request and for its online success or failure, and
     * loadListCollect records pull timing. The cursor is always the last pack's identifier.
     */
    public static void loadPackListByTag(String portal, String action, boolean refresh, boolean isForce, String tag, boolean anim, @Nullable ApiCallback<OnlineStickerPack> apiCallback) {
        final String finalPortal = portal;
        if (!sQueryQueue.add(portal)) {
            return;
        }
        Pair<String, Integer> lastPage = getLastPageId(portal, refresh);
        if (!refresh) {
            if (TextUtilsEx.equals(lastPage.first, "end")) {
                if (apiCallback != null) {
                    apiCallback.onSuccess(refresh, false, Collections.<OnlineStickerPack>emptyList());
                }
                sQueryQueue.remove(finalPortal);
                return;
            }
        }

        final Map<String, Object> params = new LinkedHashMap<>();
        params.put("limit", COUNT_LIMIT);
        params.put("anim", anim ? 1 : 0);
        // "after" is omitted on the first page, where the cursor is "". "page" is omitted when no
        // page number is stored for this portal.
        if (!TextUtilsEx.isEmpty(lastPage.first)) {
            params.put("after", lastPage.first);
        }
        if (lastPage.second != null) {
            params.put("page", lastPage.second);
        }
        if (!TextUtilsEx.isEmpty(tag)) {
            params.put("tag", tag);
        }
        params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        params.put("day", ProtocolManager.get(StickerPackUserProxy.class).GlobalSettings_getActiveDay());
        Logger.d(TAG, "loadOnlinePackList: " + FUNC_TABS_PACKS + "; param=" + params);

        try {
            // The request event and the pull timing are recorded before the default-data check, so
            // they are counted even when the network is skipped.
            AnalysisManager.sendEvent("Api_Pack_Request");
            loadListCollect(action);
            if (debugDefaultData(portal, refresh, apiCallback)) {
                return;
            }
            if (refresh && !isForce) {
                loadPreviewPacks(FUNC_TABS_PACKS, params, false, apiCallback);
            }
            HttpApiHelper.get(
                    FUNC_TABS_PACKS, params, null,
                    !TextUtilsEx.equals("onPull", action), 0,
                    new ResultListener<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            // The success event fires before the queue check, so a response
                            // dropped as stale is still counted.
                            AnalysisManager.sendEvent("Api_Pack_Request_Online_Succ");
                            if (!sQueryQueue.remove(finalPortal)) {
                                return;
                            }
                            try {
                                List<OnlineStickerPack> list = buildResults(result.getContent());
                                boolean hasMore = CollectionUtils.count(list) >= COUNT_LIMIT;
                                String index = hasMore ?
                                        list.get(CollectionUtils.count(list) - 1).getIdentifier() : "end";

                                if (apiCallback != null) {
                                    apiCallback.onSuccess(refresh, hasMore, filterIPPack4SubscribedUser(list));
                                }
                                sQueryIndex.put(finalPortal, index);
                                sPageIndex.put(finalPortal, lastPage.second + 1);
                            } catch (Throwable e) {
                                Logger.e(TAG, "loadOnlinePackList 0: ", e);
                                if (apiCallback != null) {
                                    apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailed(Result result) {
                            AnalysisManager.sendEvent("Api_Pack_Request_Online_Failed");
                            if (!sQueryQueue.remove(finalPortal)) {
                                return;
                            }

                            if (refresh) {
                                sQueryIndex.put(finalPortal, "end");
                                if (apiCallback != null) {
                                    apiCallback.onSuccess(true, false, getFallbackPacks(FUNC_TABS_PACKS, params, false));
                                }
                            } else {
                                Logger.e(TAG, "loadOnlinePackList 1: " + result.getMsg());
                                if (apiCallback != null) {
                                    apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), result.getMsg());
                                }
                            }
                        }
                    });
        } catch (Throwable e) {
            Logger.e(TAG, "loadOnlinePackList: ", e);
            sQueryQueue.remove(finalPortal);
            if (apiCallback != null) {
                apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), e.getMessage());
            }
        }
    }

    /**
     * Returns false unless default-data debug mode is on. In that mode the caller must skip the
     * network. After 200 ms the task frees the portal's queue slot and delivers the generic
     * bundled packs with hasMore true. The cursor is then marked "end", so the next page call
     * returns an empty list at once. If the slot was already freed, the task delivers nothing.
     */
    private static boolean debugDefaultData(final String portal, final boolean refresh,
                                            final ApiCallback<OnlineStickerPack> apiCallback) {
        if (!ProtocolManager.get(StickerPackUserProxy.class).DebugUtils_isDefaultDataModeEnable()) {
            return false;
        }
        TaskHelper.exec(() -> {
            if (!sQueryQueue.remove(portal)) {
                return;
            }
            try {
                apiCallback.onSuccess(refresh, true, loadDefaultPacks(null));
                sQueryIndex.put(portal, "end");
            } catch (Throwable e) {
                apiCallback.onFailed(Collections.<OnlineStickerPack>emptyList(), e.getMessage());
            }
        }, 200);
        return true;
    }

    /**
     * Sends a load event for any action other than "onPull". For pulls, it stores the current time
     * under "last_pull_time" and reports the time since the previous pull, grouped by
     * StickerStats.listTimeGroup.
     */
    private static void loadListCollect(String action) {
        if (!TextUtilsEx.equals(action, "onPull")) {
            AnalysisManager.sendEvent("Api_List_OnLoad_Request");
            return;
        }
        long lastTime = LiteCache.getInstance().getLong("last_pull_time", 0);
        long now = System.currentTimeMillis();
        LiteCache.getInstance().set("last_pull_time", now);
        // Example: a previous pull at 1000 and now 61000 gives 60000, which listTimeGroup buckets.
        // The first pull ever has no stored time, so it reports "0".
        long duration = lastTime == 0 ? 0 : now - lastTime;
        AnalysisManager.sendEvent("Api_List_OnPull_Request",
                StickerStats.newParams()
                        .with("duration", duration == 0 ? "0" : StickerStats.listTimeGroup(duration))
                        .build());
    }

    /**
     * Reads the first page for a portal from cache or bundled assets without any network call. The
     * portal argument is used as the request URL. The params are built like a first-page request,
     * and a non-empty taskUrl adds wa_count = fetchPercent, so the cache lookup gets the same
     * arguments as the live first request.
     */
    public static List<OnlineStickerPack> loadOnlinePackListPreviewData(String portal, String keyWord, String taskUrl, long fetchPercent, boolean anim) {
        Pair<String, Integer> lastPage = new Pair<>("", 1);

        Map<String, Object> params = buildParams(!TextUtils.isEmpty(taskUrl), lastPage, keyWord, anim, fetchPercent);
        Logger.d(TAG, "loadOnlinePackListPreviewData: " + portal + "; param=" + params);
        return getFallbackPacks(portal, params, false);
    }

    /**
     * Builds list query params in a fixed insertion order: limit, anim, then after, page, wa_count
     * and keyword when they apply, then client_ver and day. Example: the first page of a static
     * list gives limit=12, anim=0, page=1, client_ver, day, with no "after", because the
     * first-page cursor is "".
     */
    private static Map<String, Object> buildParams(boolean isIP, Pair<String, Integer> lastPage, String keyWord, boolean anim, long fetchPercent) {
        final Map<String, Object> params = new LinkedHashMap<>();
        params.put("limit", COUNT_LIMIT);
        params.put("anim", anim ? 1 : 0);
        if (!TextUtilsEx.isEmpty(lastPage.first)) {
            params.put("after", lastPage.first);
        }
        // The page key is left out only when no page number is stored for the portal, which can
        // happen after debugDefaultData has stored a cursor without one.
        if (lastPage.second != null) {
            params.put("page", lastPage.second);
        }
        if (isIP) {
            params.put("wa_count", fetchPercent);
        }
        if (!TextUtilsEx.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        params.put("day", ProtocolManager.get(StickerPackUserProxy.class).GlobalSettings_getActiveDay());
        return params;
    }

    /**
     * Refresh, or a portal with no stored cursor, gives ("", 1) for the first page. Otherwise the
     * stored cursor and page number are returned together. Refresh does not clear the maps: the
     * next successful response overwrites them.
     */
    private static Pair<String, Integer> getLastPageId(String portal, boolean refresh) {
        Pair<String, Integer> lastPage;
        if (sQueryIndex.get(portal) == null || refresh) {
            //当前页是第一页
            lastPage = new Pair<>("", 1);
        } else {
            //获取之前页的页码信息
            lastPage = new Pair<>(sQueryIndex.get(portal), sPageIndex.get(portal));
        }
        return lastPage;
    }

    /**
     * The portal argument is a request URL here. An empty fallback list means no preview at all.
     * Otherwise onPreview runs after 20 ms on TaskHelper, and any exception it throws is logged
     * instead of reaching the loader.
     */
    private static void loadPreviewPacks(String portal, Map<String, Object> params, boolean isMine, final ApiCallback<OnlineStickerPack> apiCallback) {
        List<OnlineStickerPack> list = getFallbackPacks(portal, params, isMine);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        final List<OnlineStickerPack> finalList = list;
        TaskHelper.exec(() -> {
            try {
                apiCallback.onPreview(finalList);
            } catch (Throwable e) {
                Logger.e(TAG, "loadPreviewPacks: ", e);
            }
        }, 20L);
    }

    /**
     * Builds fallback data in three steps. First it takes the cached response stored for this URL
     * and params. For non-user lists only, it then adds bundled default packs when the cache gave
     * nothing. Finally it drops IP packs for subscribers. With isMine true and no cache the result
     * is empty.
     */
    private static List<OnlineStickerPack> getFallbackPacks(String portal, Map<String, Object> params, boolean isMine) {
        String cacheData = HttpApiHelper.loadCacheData(portal, params, null, true);
        List<OnlineStickerPack> list = new ArrayList<>();
        if (!TextUtilsEx.isEmpty(cacheData)) {
            list.addAll(buildResults(cacheData));
        }
        if (!isMine) {
            //获取profile的数据，不需要加载默认数据
            if (CollectionUtils.isEmpty(list)) {
                list.addAll(loadDefaultPacks(portal));
            }
        }
        return filterIPPack4SubscribedUser(list);
    }

    /**
     * When the subscription flag is false, the same list instance is returned. When it is true, a
     * copy is returned without every pack whose ipPack is non-empty. The caller's list is never
     * modified.
     */
    private static List<OnlineStickerPack> filterIPPack4SubscribedUser(List<OnlineStickerPack> list) {
        if (!ProtocolManager.get(StickerPackUserProxy.class).Google_getSubscribedState()) {
            return list;
        }
        List<OnlineStickerPack> newList = new ArrayList<>(list);
        Iterator<OnlineStickerPack> iterator = newList.iterator();
        while (iterator.hasNext()) {
            OnlineStickerPack pack = iterator.next();
            if (!TextUtils.isEmpty(pack.getIpPack())) {
                iterator.remove();
            }
        }
        return newList;
    }

    /**
     * Parses packs bundled in app assets. The best-HD endpoint reads the featured file, and every
     * other portal, including null, reads the default packs file resolved by PresetAssetsHelper.
     * In animated builds each parsed pack is tagged with PRESET_PACK_KEY. Any failure is logged
     * and gives an empty list, because packs are added only as the try block's last step.
     */
    public static List<OnlineStickerPack> loadDefaultPacks(String portal) {
        List<OnlineStickerPack> list = new ArrayList<>();
        InputStream stream = null;
        try {
            if (FUNC_HDS_BEST.equals(portal)) {
                Logger.d(TAG, "function hds best filename = " + DEFAULT_FEATURED_PACKS);
                stream = ObjectStore.getContext().getAssets().open(DEFAULT_FEATURED_PACKS);
            } else {
                String filename = PresetAssetsHelper.getPresetFilePath(DEFAULT_PACKS);
                Logger.d(TAG, "function loadDefaultPacks filename = " + filename);
                stream = ObjectStore.getContext().getAssets().open(filename);
            }
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            // new String without a charset decodes with the platform default, which is UTF-8 on
            // Android.
            String content = new String(buffer);
            List<OnlineStickerPack> ps = buildResults(content);
            if (ProjectPackageName.isAnim()) {
                markPersetPack(ps);
            }
            list.addAll(ps);
        } catch (Throwable e) {
            Logger.e(TAG, e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
        return list;
    }

    /**
     * Extras key that marks packs parsed from bundled default assets in animated builds.
     */
    private static final String PRESET_PACK_KEY = "PRESET_PACK_KEY";

    /**
     * Tags every pack in the list with PRESET_PACK_KEY. A failure stops the loop and is ignored,
     * so earlier packs stay tagged and later ones do not.
     */
    private static void markPersetPack(List<OnlineStickerPack> packs) {
        try {
            for (OnlineStickerPack pack : packs) {
                pack.getExtras().putExtra(PRESET_PACK_KEY, true);
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Parses the single preset pack bundled as preset_pack.json. try-with-resources closes the
     * stream, and any failure returns null.
     */
    public static OnlineStickerPack loadPresetPack() {
        try (InputStream stream = ObjectStore.getContext().getAssets().open(PRESET_PACK)) {
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            String content = new String(buffer);
            return buildResult(content);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Parses a single pack with Gson, ignoring fields named updateTime, author, timestamp or
     * stickers, so those fields are not filled from the JSON. It uses the same exclusion rule as
     * createGson.
     */
    private static OnlineStickerPack buildResult(String content) {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return TextUtilsEx.equalOne(f.getName(), "updateTime", "author", "timestamp", "stickers");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        return BaseModel.createModel(content, OnlineStickerPack.class, gson);
    }

    /**
     * Sends allowSearch=1 together with the current user id through updatePack. The listener must
     * be non-null, because updatePack calls it without a check.
     */
    public static void publicPack(String identifier, ResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("allowSearch", 1);
        params.put("userId", UserCenter.getInstance().getUserId());
        PackApiHelper.updatePack(identifier, params, listener);
    }

    /**
     * Same as publicPack, but sends allowSearch=0.
     */
    public static void privatePack(String identifier, ResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("allowSearch", 0);
        params.put("userId", UserCenter.getInstance().getUserId());
        PackApiHelper.updatePack(identifier, params, listener);
    }

    /**
     * Blocking version of the allowSearch change, which waits up to 10000 on the latch. It returns
     * the pack parsed from the response, or null on failure, timeout or an empty identifier. When
     * the parsed pack has an identifier, it is appended to the LiteCache "upload_packs" array and
     * cloud status is reloaded before the wait is released.
     */
    public static OnlineStickerPack changePackAllowSearch(String identifier, boolean search) {
        if (TextUtilsEx.isEmpty(identifier)) {
            return null;
        }

        Logger.d(TAG, "changePackAllowSearch: loadOnlinePackInfo");

        final ThreadUtils.SyncRunnable runnable = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<OnlineStickerPack> object = new ThreadUtils.SyncObject<>();
        Map<String, Object> params = new ArrayMap<>();
        params.put("allowSearch", search ? 1 : 0);
        params.put("userId", UserCenter.getInstance().getUserId());

        Logger.d(TAG, "changePackAllowSearch");

        updatePack(identifier, params, new ResultListener() {
            @Override
            public void onSuccess(Result result) {
                OnlineStickerPack pack = buildResult(result.getContent());
                object.put(pack);
                // A parsed pack without an identifier is still returned to the caller, but it is
                // not recorded as uploaded.
                if (pack == null || TextUtilsEx.isEmpty(pack.getIdentifier())) {
                    runnable.next();
                    return;
                }
                LiteCache.getInstance().appendArray("upload_packs", pack.getIdentifier());
                UGCPackHelper.loadCloudStatus(true);

                runnable.next();
            }

            @Override
            public void onFailed(Result result) {
                runnable.next();
            }
        });
        runnable.await(10000);
        return object.get();
    }

    /**
     * Sends DELETE on the single-pack path with client_ver in the query. The listener is optional,
     * and each result is logged before being forwarded.
     */
    public static void deletePack(String packId, ResultListener listener) {
        Logger.d(TAG, "deleteSticker: id=" + packId);
        final Map<String, Object> queryParams = new LinkedHashMap<>();
        queryParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.delete(FUNC_PACK_INFO, queryParams, Collections.singletonMap("packId", packId),
                new ResultListener<Result>() {
                    @Override
                    public void onFailed(Result result) {
                        Logger.d(TAG, "deletePack fail: id=" + packId);
                        if (listener != null) {
                            listener.onFailed(result);
                        }
                    }

                    @Override
                    public void onSuccess(Result result) {
                        Logger.d(TAG, "deletePack success: id=" + packId);
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Sends PUT with params as the body to the single-pack path, with client_ver in the query.
     * Both callbacks call listener directly, so a null listener fails when the response arrives.
     */
    public static void updatePack(String identifier, Map<String, Object> params, ResultListener listener) {
        final Map<String, Object> queryParams = new LinkedHashMap<>();
        queryParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.put(FUNC_PACK_INFO, queryParams, params, Collections.singletonMap("packId", identifier),
                false, 0, new ResultListener<Result>() {
                    @Override
                    public void onFailed(Result result) {
                        listener.onFailed(result);
                    }

                    @Override
                    public void onSuccess(Result result) {
                        listener.onSuccess(result);
                    }
                });
    }

    /**
     * Registers an already uploaded local pack with the server by POSTing its metadata. The body
     * holds the download URL, a tray image URL, author preview details, group, language, zip md5,
     * client version, bucket, visibility, an animated flag, and portal "wa" for "wa_" identifiers
     * or "ugc" otherwise. A stored "pack_recreate_id_<id>" value is sent as templateId. On
     * success, private uploads are recorded and the callback receives the server's pack.
     */
    public static void uploadPack(String downloadUrl, final StickerPack pack, final boolean isPrivate, String zipMd5, @Nullable final CloudDBManager.LoadCallback<OnlineStickerPack> loadCallback) {
        if (pack == null) {
            if (loadCallback != null) {
                loadCallback.onFailed("pack null");
            }
            return;
        }
        final Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("identifier", pack.getIdentifier());
        bodyParams.put("name", pack.getName());
        bodyParams.put("privacyPolicyWebsite", pack.getPrivacyPolicyWebsite());
        bodyParams.put("licenseAgreementWebsite", pack.getLicenseAgreementWebsite());
        bodyParams.put("totalSize", pack.getTotalSize());
        //trayImageFile替换为完整url
        bodyParams.put("trayImageFile", String.format(ProtocolManager.get(StickerPackUserProxy.class).Constants_FIREBASE_IMG_FORMAT_URL(), UserCenter.getInstance().getUser().getId(), pack.getIdentifier(), pack.getTrayImageFile()));
        // JSONObject.put can throw a checked JSONException. In that case the preview is left out
        // and the upload continues.
        try {
            JSONObject preview = new JSONObject();
            preview.put("authorId", UserCenter.getInstance().getUserId());
            preview.put("authorAvartar", UserCenter.getInstance().getUserAvatar());
            preview.put("author", UserCenter.getInstance().getUser().getName());
            bodyParams.put("preview", preview);
        } catch (Exception ex) {
        }
        bodyParams.put("groupId", UserCenter.getInstance().getGroupId());
        bodyParams.put("downloadUrl", downloadUrl);
        bodyParams.put("contentLang", ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getContentLang());
        bodyParams.put("zipMd5", zipMd5);
        bodyParams.put("clientVer", ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        bodyParams.put("bucket", ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getApiBucket());
        bodyParams.put("allowSearch", !isPrivate ? 1 : 0);
        bodyParams.put(PORTAL_KEY, TextUtilsEx.startsWith(pack.getIdentifier(), "wa_") ? "wa" : "ugc");
        bodyParams.put("anim", pack.isAnimatedStickerPack() ? 1 : 0);
        String oldId = LiteCache.getInstance().get("pack_recreate_id_" + pack.getIdentifier());
        if (!TextUtilsEx.isEmpty(oldId)) {
            bodyParams.put("templateId", oldId);
        }

        Logger.d(TAG, "uploadPack: bodyParams=" + bodyParams);

        final Map<String, Object> queryParams = new LinkedHashMap<>();
        queryParams.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        HttpApiHelper.post(FUNC_PACK, queryParams, bodyParams, null, false, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                Logger.d(TAG, "uploadPack added with ID: " + pack.getIdentifier());
                // This local pack shadows the method's pack parameter, so the identifier recorded
                // below comes from the server response.
                OnlineStickerPack pack = buildResult(result.getContent());
                // An unparseable response ends the callback silently, and loadCallback receives
                // neither success nor failure.
                if (pack == null) {
                    return;
                }
                if (isPrivate) {
                    UGCPackHelper.recordPrivateUploaded(pack.getIdentifier());
                }
                if (loadCallback != null) {
                    loadCallback.onSuccess(false, false, Collections.singletonList(pack));
                }
            }

            @Override
            public void onFailed(Result result) {
                if (loadCallback != null) {
                    loadCallback.onFailed(result.getMsg());
                }
            }
        });
    }

    /**
     * Sends only a non-empty share link of at most 100 characters. For example, a 101-character
     * link is skipped. The result is only logged.
     */
    public static void updateOnlinePackShareLink(final OnlineStickerPack pack) {
        if (pack == null || TextUtils.isEmpty(pack.getShareLink()) || pack.getShareLink().length() > 100) {
            return;
        }

        final Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("shareLink", pack.getShareLink());
        Logger.d(TAG, "updateOnlinePackShareLink: shareLink=" + pack.getShareLink());
        PackApiHelper.updatePack(pack.getIdentifier(), bodyParams, new ResultListener() {
            @Override
            public void onSuccess(Result result) {
                Logger.d(TAG, "success updateOnlinePackShareLink: shareLink=" + pack.getShareLink());
            }

            @Override
            public void onFailed(Result result) {
                Logger.d(TAG, "fail updateOnlinePackShareLink: msg=" + result.getMsg()
                        + " shareLink=" + pack.getShareLink());
            }
        });
    }

    /**
     * Renames a pack and sends its name, the fields User.addSnsInfoToMap adds, and any tags. A
     * null pack, an empty identifier or an empty name does nothing. The local copy, if one exists,
     * is renamed and saved first, so the local name changes even if the PUT later fails.
     */
    public static void supplyPackInfo(OnlineStickerPack pack, String name, List<String> tags, User.SNSInfo snsInfo) {
        if (pack == null || TextUtils.isEmpty(pack.getIdentifier())) {
            return;
        }

        if (TextUtilsEx.isEmpty(name)) {
            return;
        }
        final StickerPack embedded = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), pack.getIdentifier());
        if (embedded != null) {
            embedded.setName(name);
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), embedded);
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        User.addSnsInfoToMap(params, snsInfo);

        List<String> collects = new ArrayList<>();
        // tags is passed through CollectionUtils.trimCollections into collects, and "tags" is sent
        // only when collects ends up non-empty.
        CollectionUtils.trimCollections(tags, collects);
        if (!collects.isEmpty()) {
            JSONArray array = new JSONArray();
            for (String tag : collects) {
                array.put(tag);
            }
            params.put("tags", array);
        }
        Logger.d(TAG, "supplyPackInfo: params=" + params);
        updatePack(pack.getIdentifier(), params, new ResultListener() {
            @Override
            public void onSuccess(Result result) {
                Logger.d(TAG, "success supplyPackInfo: params=" + String.valueOf(params));
            }

            @Override
            public void onFailed(Result result) {
                Logger.d(TAG, "fail supplyPackInfo: msg=" + result.getMsg());
            }
        });
    }

    /**
     * Builds Gson with the same four skipped field names as buildResult. A new instance is created
     * on every call.
     */
    private static Gson createGson() {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return TextUtilsEx.equalOne(f.getName(), "updateTime", "author", "timestamp", "stickers");
            }
        }).create();
    }

    /**
     * Parses a JSON list of packs with the field exclusions from createGson. This parser serves
     * network responses, cached responses and bundled assets alike.
     */
    public static List<OnlineStickerPack> buildResults(String content) {
        return BaseModel.createModels(content, OnlineStickerPack.class, createGson());
    }

    /**
     * Uploads a pack zip as a multipart form to the create endpoint: the file part "zipFile" as
     * octet-stream, plus id, contentLang and author as the current user id. The timeout is passed
     * to postBody. Any exception thrown while building or sending becomes onFailed with a Result
     * whose code is set to 400.
     */
    public static void createFromFile(File zipFile, String id, long timeout, @Nullable final ResultListener<Result> listener) {
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("client_ver", ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("zipFile", zipFile.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), zipFile))
                    .addFormDataPart("id", id)
                    .addFormDataPart("contentLang", String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getContentLang()))
                    .addFormDataPart("author", UserCenter.getInstance().getUserId())
                    .build();
            HttpApiHelper.postBody(FUNC_PACK_CREATE_FROM_FILE, params, body, null, false, 0, timeout, new ResultListener<Result>() {
                @Override
                public void onFailed(Result result) {
                    if (listener != null) {
                        listener.onFailed(result);
                    }

                }

                @Override
                public void onSuccess(Result result) {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }
            });
        } catch (Throwable th) {
            if (listener != null) {
                Result result = new Result();
                result.setCode(400);
                listener.onFailed(result);
            }
        }
    }

    /**
     * Replaces the content of pack id with a zip through a multipart PUT to {resourceId}/resource.
     * It uses the same form fields as createFromFile, a fixed 10000 argument, and the same
     * conversion of synchronous exceptions into a 400 failure result.
     */
    public static void updatePackFromFile(File zipFile, String id, @Nullable final ResultListener<Result> listener) {
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("zipFile", zipFile.getName(),
                            HttpApiHelperKt.asRequestBody(zipFile))
                    .addFormDataPart("id", id)
                    .addFormDataPart("contentLang", String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getContentLang()))
                    .addFormDataPart("author", UserCenter.getInstance().getUserId())
                    .build();
            HttpApiHelper.put(FUNC_UPDATE_PACK_CONTENT, params, body, Collections.singletonMap("resourceId", id),
                    10000, new ResultListener<Result>() {
                        @Override
                        public void onFailed(Result result) {
                            if (listener != null) {
                                listener.onFailed(result);
                            }

                        }

                        @Override
                        public void onSuccess(Result result) {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
        } catch (Throwable th) {
            if (listener != null) {
                Result result = new Result();
                result.setCode(400);
                listener.onFailed(result);
            }
        }
    }

    /**
     * Exports a local pack as a zip and uploads it as the new content of the same server pack. The
     * steps are: drop duplicate images for "wa_" packs, ensure a tray image, remove "brand_preset"
     * stickers, require all-animated or all-static content, and copy images into the export
     * folder. It then writes contents.json, classifications.json and stickers_ext, zips the
     * folder, removes it, and calls updatePackFromFile. Any Exception stops the export before
     * upload and is only logged, so the caller is never told.
     */
    public static void CreatePackZipAndUpdatePack(StickerPack pack,String portal) {
        boolean hasAnimCache = false;
        // Only "wa_" packs are deduplicated. Each decodable image gets a difference hash from
        // FingerPrint.getDhash, and a later sticker whose hash was already seen is removed.
        // Example: stickers A, B and C where C hashes like A leaves A and B. Stickers that cannot
        // be decoded, or that have an empty hash, are kept.
        if (pack.getIdentifier().startsWith("wa_")) {
            Set<String> md5s = new HashSet<>();
            Bitmap bitmap;
            List<Sticker> remove = new ArrayList<>();
            for (Sticker sticker : pack.getStickers()) {
                final String imageFileName = sticker.getImageFileName();
                String path;
                // Names that TextUtilsEx.contains matches against "sdcard" and the external
                // storage path are used as given. Other names resolve under the app's files
                // directory.
                if (TextUtilsEx.contains(imageFileName, "sdcard", Environment.getExternalStorageDirectory().toString())) {
                    path = new File(imageFileName).getAbsolutePath();
                } else {
                    path = new File(ObjectStore.getContext().getFilesDir(), imageFileName).getAbsolutePath();
                }
                bitmap = BitmapFactory.decodeFile(path);
                if(bitmap==null){
                    continue;
                }
                String hash = FingerPrint.getDhash(bitmap);
                Logger.d(TAG, "dHash -> " + hash);
                if (TextUtils.isEmpty(hash)) {
                    continue;
                }
                if (md5s.contains(hash)) {
                    remove.add(sticker);
                } else {
                    md5s.add(hash);
                }
            }

            Logger.d(TAG, "remove -> " + remove.size());
            pack.getStickers().removeAll(remove);
            // Every "wa_" pack sets this flag, which later skips the minimum-of-three check when
            // brand_preset stickers are removed.
            hasAnimCache = true;
        }
        Logger.d(TAG, "size -> " + pack.getStickers().size());
        final String id = pack.getIdentifier();
        Logger.d(TAG, "id   -> " + id);
        // The export folder and the zip share one base path under EXT_PATH, so the zip sits next
        // to the folder it is built from.
        final String destFolder = FileUtils.EXT_PATH + File.separator + "stickers" + "/export/" + id;
        final String zipPath = FileUtils.EXT_PATH + File.separator + "stickers" + "/export/" + id + ".zip";
        final JSONArray json = new JSONArray();
        FileUtils.createExtDir(destFolder);
        final List<StickerExt> stickerExts = new ArrayList<>();
        try {
            // Identifiers starting with "box_mix_" are rejected before anything is copied.
            if (TextUtilsEx.startsWith(pack.getIdentifier(), "box_mix_")) {
                throw new Exception("save error pack=" + pack.getName()
                        + "; try to upload smart pack");
            }
            // Without a tray image, one is generated from the first sticker. An empty or unchanged
            // file name aborts the export. An empty sticker list makes get(0) throw, and the outer
            // catch logs it.
            if (TextUtilsEx.isEmpty(pack.getTrayImageFile())) {
                String trayIcon = pack.getStickers().get(0).getImageFileName();
                String trayImageFile = LocalStickerHelper.genTrayImageFile(trayIcon);
                if (TextUtilsEx.isEmpty(trayImageFile)
                        || TextUtilsEx.equals(trayIcon, trayImageFile)) {
                    throw new Exception("save error pack=" + pack.getName()
                            + "; tray image file error");
                }
                pack.setTrayImageFile(trayImageFile);
            }
            List<Sticker> removed = new ArrayList<>();

            int cntAnimImages = 0;
            int cntStaticImages = 0;
            // Stickers are counted as animated or static before brand_preset removal, so removed
            // stickers still count toward the mix check below.
            for (final Sticker sticker : pack.getStickers()) {
                final String imageFileName = sticker.getImageFileName();
                if (TextUtilsEx.contains(sticker.getImageFileName(), "brand_preset")) {
                    removed.add(sticker);
                }

                File file = TextUtilsEx.contains(imageFileName, "sdcard", Environment.getExternalStorageDirectory().toString())
                        ? new File(imageFileName) : new File(ObjectStore.getContext().getFilesDir(), imageFileName);
                if (BitmapUtils.isAnimSticker(file)) {
                    cntAnimImages++;
                } else {
                    cntStaticImages++;
                }
            }
            if (!CollectionUtils.isEmpty(removed)) {
                // Example: a non-"wa_" pack of 4 stickers with 2 brand_preset ones leaves 2, which
                // is below 3, so the export aborts. "wa_" packs skip this minimum.
                if ((pack.getStickers().size() - removed.size()) < 3 && !hasAnimCache) {
                    throw new Exception("save error pack=" + pack.getName()
                            + "; stickers count <3");
                }
                pack.getStickers().removeAll(removed);
            }

            JsonArray classifications = new JsonArray();
            for (final Sticker sticker : pack.getStickers()) {
                final String imageFileName = sticker.getImageFileName();
                // The counts do not change inside the loop, so a mixed pack fails on the first
                // sticker and a uniform pack sets the same animated flag each time. With no
                // stickers left the loop never runs, and the flag keeps its old value.
                if (cntAnimImages > 0 && cntStaticImages > 0) {
                    throw new Exception("save error pack=" + pack.getName()
                            + " can not mix anim sticker with static sticker");
                }
                if (cntAnimImages > 0 && cntStaticImages == 0) {
                    pack.setAnimatedStickerPack(true);
                } else if (cntStaticImages > 0 && cntAnimImages == 0) {
                    pack.setAnimatedStickerPack(false);
                } else {
                    throw new Exception("save error pack=" + pack.getName());
                }

                // Each image is copied under its own file name. An empty result aborts the export,
                // but only after classification and metadata have been collected for that sticker.
                final String image =
                        FileUtils.copyFileToExt(imageFileName, destFolder + "/" + sticker.getImageFileName());
                // String.replace removes every ".webp" occurrence, so "a.webp" becomes sticker id
                // "a".
                final String stickerId = imageFileName.replace(".webp", "");
                final String cachedMeta =
                        LiteCache.getInstance().get("info_" + sticker.getImageFileName());
                // A failed classification lookup is printed and skipped, so one sticker cannot
                // stop the export.
                try {
                    final String classification = ClassificationHelper.getClassificationByStickerId(stickerId, false);
                    if (!TextUtils.isEmpty(classification)) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("id", stickerId);
                        obj.addProperty("classification", classification);
                        classifications.add(obj);
                    }
                    Logger.d(TAG, "id = " + stickerId + " classification = " + classification);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final StickerExt meta = new StickerExt(stickerId, sticker.getImageFileName(), cachedMeta);
                if (!TextUtils.isEmpty(cachedMeta)) {
                    stickerExts.add(meta);
                }

                if (TextUtils.isEmpty(image)) {
                    throw new Exception("save error pack=" + pack.getName() + "; image="
                            + sticker.getImageFileName());
                }
            }
            Logger.d(TAG, "classifications = " + classifications);
            FileUtils.copyFileToExt(pack.getTrayImageFile(),
                    destFolder + "/" + pack.getTrayImageFile());
            // contents.json holds a JSON array with one element, the pack's own JSON.
            json.put(pack.toJson());
            if (!classifications.isEmpty()) {
                com.calrolin.common.fs.FileUtils.writeStringToFile(classifications.toString(),
                        SFile.create(destFolder + "/classifications.json"));
            }
            com.calrolin.common.fs.FileUtils.writeStringToFile(json.toString(), SFile.create(destFolder + "/" + "contents.json"));
            com.calrolin.common.fs.FileUtils.writeStringToFile(BaseModel.models2Json(stickerExts), SFile.create(destFolder + "/stickers_ext"));
            File src = new File(destFolder);
            final File[] files = {src};
            // The zip is built from the export folder, and the folder is then deleted, so only the
            // zip remains on disk.
            FileUtils.zipFiles(files, zipPath);
            com.calrolin.common.fs.FileUtils.removeFolder(SFile.create(destFolder));
            Logger.d(TAG, "export json=" + json);
            Logger.d(TAG, "export stickers info=" + BaseModel.models2Json(stickerExts));
            Logger.d(TAG, "CreatePackZip: " + zipPath);
            // The upload runs asynchronously. Success logs a Pack_Update_Succ event with the given
            // portal, and failure is only logged.
            updatePackFromFile(new File(zipPath), pack.getIdentifier(), new ResultListener<Result>() {
                @Override
                public void onSuccess(Result result) {
                    Logger.d(TAG, "update onSuccess: " + result.toString());

                    AnalysisManager.sendEvent("Pack_Update_Succ", new StickerParams().withPortal(portal));
                }

                @Override
                public void onFailed(Result result) {
                    Logger.d(TAG, "update Fail: " + result.toString());

                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Operations reported through operateOnlinePack, each sent as its lowercase or camel-case
     * string in the "operation" field.
     */
    public enum PackOperate {
        DOWNLOAD("download"),
        LIKE("like"),
        REPORT("report"),
        SHARE("share"),
        ACTIVE("active"),
        DAMAGE("damage"),
        STAR("star"),
        OTHER("other"),
        REPORT_COPYRIGHT("reportCopyright"),
        VIEW("view");

        private final String mOperate;

        PackOperate(String operate) {
            this.mOperate = operate;
        }

        /**
         * Maps integer flags to operations. For example, 8 gives STAR and 11 gives VIEW. Flag 9,
         * flag 6 and any unlisted value give OTHER, which operateOnlinePack ignores without
         * sending anything.
         */
        public static PackOperate withFlag(int flag) {
            switch (flag) {
                case 1:
                    return DOWNLOAD;
                case 2:
                    return LIKE;
                case 3:
                    return REPORT;
                case 4:
                    return SHARE;
                case 5:
                    return ACTIVE;
                case 7:
                    return DAMAGE;
                case 8:
                    return STAR;
                case 9:
                    return OTHER;
                case 10:
                    return REPORT_COPYRIGHT;
                case 11:
                    return VIEW;
                default:
                    return OTHER;
            }
        }

        /**
         * Returns the wire string sent as "operation", such as "reportCopyright" for
         * REPORT_COPYRIGHT.
         */
        public String getOperate() {
            return mOperate;
        }
    }
}
