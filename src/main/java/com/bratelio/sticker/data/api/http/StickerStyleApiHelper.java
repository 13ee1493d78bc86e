/*
 * Fetches sticker style templates from the server and returns them synchronously. The calling
 * thread blocks on a ThreadUtils sync until the response callback signals it or the wait ends.
 * Both loaders parse the response with buildResult and pass the value between threads through a
 * SyncObject.
 */
package com.bratelio.sticker.data.api.http;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.pojo.OnlineStickerTemplate;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.ThreadUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class StickerStyleApiHelper {
    private static final String TAG = "Api.Http.Style";
    private static final String FUNC_STYLE_INFO = "/r/s/stickerStyles/{styleId}";
    public static final String FUNC_STICKER_EDITOR_INFO = "/r/s/stickerStyles/{stickerId}/editor";

    private static final String CLIENT_VER_KEY = "client_ver";

    /**
     * Same as the three-argument form with user set to true.
     */
    @Nullable
    public static OnlineStickerTemplate loadStickerTemplate(String styleId, long timeout) {
        return loadStickerTemplate(styleId, true, timeout);
    }

    /**
     * Blocks for up to timeout; with a timeout of zero or less it does not wait, and returns
     * whatever the callback has stored so far, which may be nothing.
     */
    @Nullable
    public static OnlineStickerTemplate loadStickerTemplate(String styleId, boolean user, long timeout) {
        // The count of 1 matches the single next() call that each response path makes.
        ThreadUtils.SyncRunnable sync = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<OnlineStickerTemplate> object = new ThreadUtils.SyncObject<>();

        Map<String, Object> param = new LinkedHashMap<>();
        param.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());

        Map<String, String> path = new LinkedHashMap<>();
        path.put("styleId", styleId);
        HttpApiHelper.get(FUNC_STYLE_INFO, param, path, false, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                // The finally block releases the waiting thread even if parsing throws.
                try {
                    object.put(buildResult(result.getContent()));
                } finally {
                    sync.next();
                }
            }

            @Override
            public void onFailed(Result result) {
                Logger.e(TAG, "loadStickerTemplate: " + result.getMsg());
                sync.next();
            }
        });
        if (timeout > 0) {
            sync.await(timeout);
        }
        return object.get();
    }

    /**
     * Parses content into an OnlineStickerTemplate using a Gson whose exclusion strategy skips no
     * field and no class.
     */
    public static OnlineStickerTemplate buildResult(String content) {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        return BaseModel.createModel(content, OnlineStickerTemplate.class, gson);
    }

    /**
     * Loads the editor template for stickerId with a fixed wait of 10 * 1000 instead of a caller
     * timeout. On failure or a parse error next() is still called, so the wait ends early and the
     * result stays unset.
     */
    public static OnlineStickerTemplate loadEditorInfo(String stickerId) {
        Map<String, Object> param = new HashMap<>();
        param.put(CLIENT_VER_KEY, ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        ThreadUtils.SyncRunnable sync = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<OnlineStickerTemplate> object = new ThreadUtils.SyncObject<>();
        // The singleton map supplies the value for the {stickerId} placeholder of
        // FUNC_STICKER_EDITOR_INFO.
        HttpApiHelper.get(FUNC_STICKER_EDITOR_INFO, param, Collections.singletonMap("stickerId", stickerId), false, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                try {
                    object.put(buildResult(result.getContent()));
                    sync.next();
                } catch (Throwable e) {
                    sync.next();
                    Logger.e(TAG, "error ", e);
                }
            }

            @Override
            public void onFailed(Result result) {
                sync.next();
            }
        });
        sync.await(10 * 1000);
        return object.get();
    }
}
