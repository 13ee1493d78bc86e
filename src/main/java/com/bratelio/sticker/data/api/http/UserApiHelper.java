/*
 * Calls the server's user endpoints: it registers or updates the current user's profile, fetches
 * one user's profile with a bounded wait, sets designer social names, erases the account, and
 * follows or unfollows other users. syncUserInfo does most of the work. On a background task it
 * reads cached flags to decide whether to sync, builds a parameter map from the local User, and
 * sends a put or a post. Its listener then writes the server's answer back into LiteCache and
 * UserCenter. LiteCache keys carry state between runs; KEY_USE_EXISTED picks put over post, and
 * synced_device_id and sync_user_id record what the last sync sent. Each request carries a
 * client_ver query with the app's version code.
 */
package com.bratelio.sticker.data.api.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.libs.stickerpackuser.R;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uc.User;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.helpers.UserPushUploadStateHelper;
import com.bratelio.sticker.http.HttpApiHelper;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.moudle.main.mine.listener.OnUserStateResultListener;
import com.bratelio.sticker.project.ProjectPackageName;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserApiHelper {
    /**
     * Query key added to every request here, paired with the version code from
     * ConfigLoader_getVersionCode.
     */
    private static final String CLIENT_VER_KEY = "client_ver";

    /**
     * The {userId} placeholder is filled from the path-variable map passed with each request, as
     * in Collections.singletonMap("userId", id).
     */
    private static final String FUNC_USER_INFO = "/r/u/users/{userId}";
    private static final String FUNC_USER_INFO_PUBLIC = "/r/u/users/{userId}/public";
    /**
     * Collection path with no user id, used by the post that registers a user not yet known to the
     * server.
     */
    private static final String FUNC_USER = "/r/u/users";
    private static final String TAG = "Api.Http." + "User";
    /**
     * LiteCache key written with the server's group id after a successful sync; a null group id
     * leaves the old value in place.
     */
    public static final String USER_GROUP_ID = "remote_user_group_id";

    /**
     * Guards syncUserInfo against concurrent runs: compareAndSet(false, true) lets only one caller
     * through until a callback or the catch block resets it.
     */
    private static final AtomicBoolean sRegisting = new AtomicBoolean(false);

    /**
     * Cleared to false on the first successful sync and written nowhere else in this class.
     */
    public static final String FIRST_REGIST = "user_first_regist";

    //sync 用户信息
    private static final String KEY_USER_SYNCED = "user_synced";
    /**
     * True after a successful sync and false after a -404 failure; syncUserInfo reads it to choose
     * between put and post.
     */
    public static final String KEY_USE_EXISTED = "key_user_existed";

    /**
     * Parses a server response into a User using a Gson instance whose exclusion strategy skips no
     * class and no field, so every field is mapped.
     */
    public static User buildResult(String response) {
        return (User) BaseModel.createModel(response, User.class, new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return false;
            }
        }).create());
    }


    /**
     * With observer passed as isPublic, a true observer selects the /public variant of the user
     * path.
     */
    private static String getUserInfoFuncName(boolean isPublic) {
        return isPublic ? FUNC_USER_INFO_PUBLIC : FUNC_USER_INFO;
    }

    public static void syncUserInfo(boolean force) {
        syncUserInfo(force, null);
    }

    /**
     * The stateListener receives "LOGIN_RETURN_MINE_TAG" as soon as the request is dispatched, and
     * again from onSuccess.
     */
    public static void syncUserInfo(final boolean force, @Nullable final OnUserStateResultListener stateListener) {
        TaskHelper.execZForSDK(new TaskHelper.RunnableWithName("User.Regist") {
            @Override
            public void execute() {
                Logger.d(TAG,"registUser force=" + force);
                try {
                    boolean forceUpdate = force;
                    // synced_device_id is written from the "token" parameter on success, so a
                    // device_id that differs from it means the current value has not reached the
                    // server yet.
                    String deviceId = (String) LiteCache.getInstance().get("device_id");
                    String syncedDeviceId = (String)LiteCache.getInstance().get("synced_device_id");
                    // The literal text "null" counts as no device id. For example, deviceId "abc"
                    // with syncedDeviceId "xyz" forces the sync, while "abc" with "abc" leaves
                    // force unchanged.
                    if(!TextUtilsEx.isEmpty(deviceId)
                            && !TextUtilsEx.equals(deviceId,"null")
                            && !TextUtilsEx.equals(deviceId,syncedDeviceId)
                    ) {
                        Logger.d(TAG,"registUser force sync fcm token");
                        forceUpdate = true;
                    }
                    Logger.d(TAG,"registUser force=" + forceUpdate);

                    // A non-forced call returns here while the synced flag reads true, so repeat
                    // calls cost no request.
                    if (!forceUpdate && LiteCache.getInstance().getBoolean(KEY_USER_SYNCED, false)) return;

                    User user = UserCenter.getInstance().getUser();
                    // A user whose id is the literal "fake_id" is never sent. This return, and the
                    // one above, come before sRegisting is taken, so neither has to reset it.
                    if (TextUtilsEx.equals(user.getId(), "fake_id")) return;

                    // These six package checks decide whether push_permission is sent, and whether
                    // a forced sync skips the single-flight guard below.
                    final boolean updateFirebase = (ProjectPackageName.is2023() || ProjectPackageName.isAnim() || ProjectPackageName.isMaker() ||
                            ProjectPackageName.isPersonal() || ProjectPackageName.isText() || ProjectPackageName.isHD());
                    // The single-flight guard is skipped only when this package sends push state
                    // and the caller forced the sync, so forced syncs there may overlap.
                    // sRegisting is cleared when the request succeeds or fails, or when an
                    // exception is thrown.
                    if (!updateFirebase || !force) {
                        if (!sRegisting.compareAndSet(false, true)) {
                            return;
                        }
                    } else {
                        Logger.d(TAG, "skip sRegisting!");
                    }
                    Logger.d(TAG, "userInfo syncing...");

                    // Local info is filled before conversion, and a non-empty Firebase photo URL
                    // then overrides the user's photo, so convertMap sees both.
                    UserCenter.getInstance().fillLocalInfo(user);
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (currentUser != null && currentUser.getPhotoUrl() != null && !TextUtils.isEmpty(currentUser.getPhotoUrl().toString())) {
                        user.setPhotoUrl(currentUser.getPhotoUrl().toString());
                    }
                    Map<String, Object> params = User.convertMap(user);
                    // Captured before the map is sent, so onSuccess records exactly the token that
                    // this request uploaded.
                    Object token = params.get("token");
                    params.put("app", ObjectStore.getContext().getString(R.string.app_key));
                    if (updateFirebase) {
                        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ObjectStore.getContext());
                        final boolean enabled = notificationManagerCompat.areNotificationsEnabled();
                        // Only packages in the updateFirebase set add this key. onSuccess relies
                        // on that: it finds an Integer under push_permission only when the key was
                        // sent here.
                        final int state = UserPushUploadStateHelper.pushEnalbeToState(enabled);

                        params.put("push_permission", state);
                    }

                    Logger.d(TAG, "sync userId=" + user.getId() + "; groupId=" + user.getGroupId());
                    final ResultListener listener = new ResultListener() {
                        @Override
                        public void onFailed(Result error) {
                            // Reset before any other handling, so a failed request never blocks
                            // the next sync.
                            sRegisting.set(false);
                            // -404 表示服务器上不存在这个用户
                            if (error.getCode() == -404) {
                                LiteCache.getInstance().set(KEY_USE_EXISTED, false);
                                // Clearing both flags makes the next call run without force and go
                                // down the post (register) branch.
                                LiteCache.getInstance().set(KEY_USER_SYNCED, false);
                                AnalysisManager.sendEvent("Base_User_Sync_NotFound");
                            }
                        }

                        @Override
                        public void onSuccess(Result res) {
                            // As in onFailed, the guard is released first, even when the response
                            // later fails to parse.
                            sRegisting.set(false);
                            if(token instanceof  String) {
                                LiteCache.getInstance().set("synced_device_id",token);
                            }
                            Object pushState = params.get("push_permission");
                            if (pushState instanceof Integer) {
                                UserPushUploadStateHelper.setLastUploadState((Integer) pushState);
                            }
                            // If parsing yields null, the method returns after the token and push
                            // state are saved but before KEY_USER_SYNCED is set, so the next call
                            // syncs again.
                            User result = buildResult(res.getContent());
                            if (result == null) return;

                            LiteCache.getInstance().set(KEY_USE_EXISTED, true);
                            if (result.getGroupId() != null) {
                                LiteCache.getInstance().set(USER_GROUP_ID, result.getGroupId());
                            }
                            if (result.getGroup() != null) {
                                UserCenter.getInstance().setUserGroup(result.getGroup());
                            }

                            AnalysisManager.sendEvent("Base_User_Sync_Succ");
                            LiteCache.getInstance().set(FIRST_REGIST, false);
                            user.setRole(result.getRole());
                            // A content language of zero or below from the server keeps the local
                            // value.
                            if (result.getContentLang() > 0) {
                                user.setContentLang(result.getContentLang());
                            }

                            // Server SNS info is used only when the local user has none, so local
                            // SNS info wins.
                            if (user.getSnsInfo() == null) {
                                user.setSnsInfo(result.getSnsInfo());
                            }
                            UserCenter.getInstance().updateUser(false,result);
                            // The synced flag goes through setexs with 86400; while the cache
                            // reports it as true, the early return above skips non-forced syncs.
                            LiteCache.getInstance().setexs(KEY_USER_SYNCED, 86400, true);
                            if (stateListener != null) stateListener.onResult("LOGIN_RETURN_MINE_TAG");
                        }
                    };

                    Map<String, String> query = new LinkedHashMap<>();
                    query.put(CLIENT_VER_KEY, String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode()));

                    // 用户已存在时用 put 修改，否则用 post 注册
                    final boolean hasUserId = LiteCache.getInstance().getBoolean(KEY_USE_EXISTED, false);
                    if (hasUserId) {
                        HttpApiHelper.put(FUNC_USER_INFO, query, params, Collections.singletonMap("userId", user.getId()), false, 0, listener);
                        // sync_user_id still holds the id from the previous sync at this point,
                        // because it is overwritten only after dispatch; the event fires when the
                        // user id changed since then.
                        if (!TextUtilsEx.equals(UserCenter.getInstance().getUserId(), (String) LiteCache.getInstance().get("sync_user_id"))) {
                            AnalysisManager.sendEvent("Base_User_Sync_ExistedUser");
                        }
                    } else {
                        HttpApiHelper.post(FUNC_USER, query, params, null, false, 0, listener);
                    }
                    // This runs right after the request is issued, without waiting for the result.
                    if (stateListener != null) stateListener.onResult("LOGIN_RETURN_MINE_TAG");

                    LiteCache.getInstance().set("sync_user_id", UserCenter.getInstance().getUserId());
                    AnalysisManager.sendEvent("User_Sync_Start");
                } catch (Exception e) {
                    // Any exception before or during dispatch releases the guard; otherwise every
                    // later sync would return at compareAndSet.
                    sRegisting.set(false);
                    Logger.e(TAG, e);
                }
            }
        });
    }

    /**
     * This sends one put for the user when useOnly1Api is true, otherwise a put and then a post.
     * The listener receives the result of each request.
     */
    public static void handleUserInfoRequest(final boolean useOnly1Api, @NonNull ResultListener listener) {
        Logger.d(TAG, "handleUserInfoRequest start");
        // Unlike syncUserInfo, this path takes no sRegisting guard, sends no push_permission, and
        // updates no LiteCache flag from the response; the caller's listener handles all results.
        TaskHelper.exec(new TaskHelper.Task() {
            @Override
            public void execute() throws Exception {
                User user = UserCenter.getInstance().getUser();
                UserCenter.getInstance().fillLocalInfo(user);
                Map<String, Object> params = User.convertMap(user);
                params.put("app", ObjectStore.getContext().getString(R.string.app_key));

                Map<String, String> query = new LinkedHashMap<>();
                query.put(CLIENT_VER_KEY, String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode()));

                if (useOnly1Api) {
                    HttpApiHelper.put(FUNC_USER_INFO, query, params, Collections.singletonMap("userId", user.getId()), false, 0, listener);
                } else {
                    HttpApiHelper.put(FUNC_USER_INFO, query, params, Collections.singletonMap("userId", user.getId()), false, 0, listener);
                    HttpApiHelper.post(FUNC_USER, query, params, Collections.singletonMap("userId", user.getId()), false, 0, listener);
                }

                LiteCache.getInstance().set("sync_user_id", UserCenter.getInstance().getUserId());
                AnalysisManager.sendEvent("User_Sync_Start");
            }

            @Override
            public void callback(Exception e) {
                Logger.e(TAG, e);
            }
        });
    }

    /**
     * 从服务器加载用户信息，等待 timeout 毫秒后返回结果
     */
    public static User loadOnlineUser(String userId, boolean observer, final long timeout) {
        // A one-count sync object that either callback releases through next(), so the wait below
        // ends on success, on failure or on timeout.
        final ThreadUtils.SyncRunnable lock = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<User> sob = new ThreadUtils.SyncObject<>();

        String funcName = getUserInfoFuncName(observer);
        Map<String, String> query = new LinkedHashMap<>();
        query.put(CLIENT_VER_KEY, String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode()));
        // Only onSuccess stores a value into sob; a failure releases the wait and leaves sob
        // unset.
        HttpApiHelper.get(funcName, query, Collections.singletonMap("userId", userId), true, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result response) {
                sob.put(buildResult(response.getContent()));
                lock.next();
            }

            @Override
            public void onFailed(Result error) {
                Logger.e(TAG, "loadOnlineStickerInfo: " + error.getMsg());
                lock.next();
            }
        });
        // With a timeout of zero or less there is no wait at all, and the method returns whatever
        // sob holds at that moment.
        if (timeout > 0) {
            lock.await(timeout);
        }
        return sob.get();
    }

    /**
     * Makes the same request and the same bounded wait as the three-argument overload.
     */
    public static User loadOnlineUser(String userId, boolean observer, boolean force, final long timeout) {
        final ThreadUtils.SyncRunnable lock = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<User> sob = new ThreadUtils.SyncObject<>();

        String funcName = getUserInfoFuncName(observer);
        Map<String, String> query = new LinkedHashMap<>();
        query.put(CLIENT_VER_KEY, String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode()));
        HttpApiHelper.get(funcName, query, Collections.singletonMap("userId", userId), true, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result response) {
                sob.put(buildResult(response.getContent()));
                lock.next();
            }

            @Override
            public void onFailed(Result error) {
                Logger.e(TAG, "loadOnlineStickerInfo: " + error.getMsg());
                lock.next();
            }
        });
        if (timeout > 0) {
            lock.await(timeout);
        }
        return sob.get();
    }

    //set designer info 【in the call set fbName or insName】
    public static void setDesignerInfo(String fbName, String insName) {
        // Returns when both names are empty. Otherwise only non-empty names go into the body:
        // fbName "a" with insName "" sends just {fbName: "a"}.
        if (TextUtilsEx.isEmpty(fbName) && TextUtilsEx.isEmpty(insName)) return;
        Logger.d(TAG, "setDesignerInfo: fbName=" + fbName + " insName=" + insName);
        String userId = UserCenter.getInstance().getUserId();
        Map<String, Object> body = new HashMap<>();
        if (!TextUtilsEx.isEmpty(fbName)) {
            body.put("fbName", fbName);
        }
        if (!TextUtilsEx.isEmpty(insName)) {
            body.put("insName", insName);
        }
        Map<String, String> query = new LinkedHashMap<>();
        query.put(CLIENT_VER_KEY, String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode()));
        // Fire-and-forget: the outcome is only logged, and the caller gets no result.
        HttpApiHelper.put(FUN_USER_DESIGNER, query, body, Collections.singletonMap("userId", userId), false, 0, new ResultListener<Result>() {
            @Override
            public void onFailed(Result response) {
                Logger.d(TAG, "setDesignerInfo fail:" + response.getMsg());
            }

            @Override
            public void onSuccess(Result response) {
                Logger.d(TAG, "setDesignerInfo success");
            }
        });
    }

    //delete user
    public static void requestEraseUserData() {
        // The caller blocks on this until either callback runs or the await limit passes.
        final ThreadUtils.SyncRunnable lock = ThreadUtils.startSync(1);
        Map<String, String> query = new HashMap<>();
        query.put(CLIENT_VER_KEY, String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode()));
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserCenter.getInstance().getUserId());
        HttpApiHelper.delete(FUNC_USER_INFO, query, params, new ResultListener<Result>() {
            @Override
            public void onFailed(Result response) {
                Logger.d(TAG, "eraseUserData -- onFailed -- " + response.toJson());
                lock.next();
            }

            @Override
            public void onSuccess(Result response) {
                Logger.d(TAG, "eraseUserData -- Success -- " + response.getContent() + "--" + response.toJson());
                lock.next();
            }
        });
        // If 10000 elapses first, the method returns while the delete may still be in flight, and
        // the caller cannot tell whether the erase succeeded.
        lock.await(10000);
    }

    //follow user
    private static final String FUN_USER_FOLLOW = "/r/u/users/{userId}/follow/{followId}";
    private static final String FUN_USER_DESIGNER = "/r/u/users/{userId}/designer";
    public static final String FUN_USER_FOLLOWS = "/r/u/users/{userId}/followers";
    public static final String FUN_USER_FOLLOWING = "/r/u/users/{userId}/following";
    public static final String FUN_USER_UPLOAD_AVATAR = "/r/u/users/{userId}/uploadAvatar";

    /**
     * 关注用户
     */
    public static void followUser(String otherId) {
        Logger.d(TAG, "followUser: id=" + otherId);
        // The follower is always the current UserCenter user; otherId becomes the followId path
        // variable.
        String userId = UserCenter.getInstance().getUserId();
        Map<String, String> query = new LinkedHashMap<>();
        query.put(CLIENT_VER_KEY, String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode()));
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("followId", otherId);
        // The follow is a put with an empty body, so all of its data travels in the path; the
        // result is only logged.
        HttpApiHelper.put(FUN_USER_FOLLOW, query, Collections.emptyMap(), params, false, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result res) {
                Logger.d(TAG,"follow user success");
            }

            @Override
            public void onFailed(Result res) {
                Logger.d(TAG,"follow user failed",res.getMsg());
            }

        });
    }

    /**
     * 取消关注用户
     */
    public static void unfollowUser(String otherId) {
        Logger.d(TAG, "unfollowUser: id=" + otherId);
        String userId = UserCenter.getInstance().getUserId();
        Map<String, String> query = new LinkedHashMap<>();
        query.put(CLIENT_VER_KEY, String.valueOf(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode()));
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("followId", otherId);
        // The same path as followUser, sent as a delete with no body; success and failure are only
        // logged.
        HttpApiHelper.delete(FUN_USER_FOLLOW, query, null, params, false, 0, new ResultListener<Result>() {
            @Override
            public void onSuccess(Result res) {
                Logger.d(TAG,"unfollow user success");
            }

            @Override
            public void onFailed(Result res) {
                Logger.d(TAG,"unfollow user failed",res.getMsg());
            }

        });
    }



}
