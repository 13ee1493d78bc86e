/*
 * Keeps the app's single in-memory user, mirrors it as JSON under the "user_info" cache key, and
 * drives Firebase anonymous sign-in, ID tokens for API calls, and user sync with the server. At
 * startup init loads the cached user. If there is none, or it is the "fake_id" placeholder,
 * signInAnonymously loops until a Firebase user exists and then builds a user whose provider is
 * "init". Both paths then subscribe the bus observer and call syncUserInfo, which posts an event
 * that the observer turns into UserApiHelper sync calls, gated by the remote-config result flag.
 * getApiAuthorization blocks a worker thread on Firebase callbacks and caches the token for
 * KEY_API_EXPIRE, while the other methods read or patch mUser and mostly persist it after each
 * change.
 */
package com.calrolin.uc;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.property.impl.UserLoginStatus;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.base.LoginScene;
import com.bratelio.sticker.base.OnLoginListener;
import com.bratelio.sticker.base.UserLoginBaseFragment;
import com.bratelio.sticker.base.UserLoginBottomSheet;
import com.bratelio.sticker.base.UserLoginV2DialogFragment;
import com.bratelio.sticker.base.UserLoginV2FullScreenFragment;
import com.bratelio.sticker.data.api.http.UserApiHelper;
import com.bratelio.sticker.helper.PresetAssetsHelper;
import com.bratelio.sticker.http.HttpApiSession;
import com.bratelio.sticker.moudle.main.mine.listener.OnUserStateResultListener;
import com.bratelio.sticker.moudle.user.info.InfoQuestionType;
import com.bratelio.sticker.pojo.UserSubmitInfo;
import com.bratelio.sticker.project.ProjectPackageName;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.CrashReportProxy;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * A process-wide singleton built eagerly in sInstance behind a private constructor. Apart from
 * mUserSigning, none of the mutable fields is guarded against concurrent access.
 */
public class UserCenter {

    public final static int GOOGLE_RC_SIGN_IN = 10001;
    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_FACEBOOK = "facebook";
    public static final String PROVIDER_ANONYMOUSLY = "anonymously";

    public static final String PROVIDER_TESTER = "tester";

    /**
     * Cache key for the server-assigned group id, written by mergeMineUserInfo and read by
     * getGroupId, which falls back to the config's default group.
     */
    public static final String USER_GROUP_ID = "remote_user_group_id";

    private static final String TAG = "UserCenter";

    // indicates that local user info takes precedence when merging local and remote user info
    private static final String USER_IN_LOCAL = "user:need_use_local_info";
    /**
     * 1800 * 1000 = 1,800,000 ms, thirty minutes; serves both as the cache lifetime of a stored
     * token and as the gap after which time-based projects force a token refresh.
     */
    private static final long KEY_API_EXPIRE = 1800 * 1000;
    /**
     * Cache key of the last ID token; deleting it through resetApiAuthorization makes the next
     * getApiAuthorization call ask Firebase again.
     */
    private static final String KEY_API_AUTHORIZATION = "api_authorization";
    /**
     * Set by recordUploadAnonymousLogin; getLoginState reads it to tell LOGIN_ANONYMOUS apart from
     * NOT_LOGIN when isLogin is false.
     */
    private static final String KEY_UPLOAD_ANONYMOUS_LOGIN = "upload_anonymous_login";
    /**
     * Holds the bus subscription made by observerSyncUserBus; clearing it before each new
     * subscribe disposes the old one, so repeated init or sign-in passes leave a single observer.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Counts consecutive failed anonymous sign-ins and sets a linear retry delay of count seconds;
     * a success resets it to zero.
     */
    private int mAnonymouslyRetryCount = 0;
    /**
     * Lets only one signInAnonymously pass run at a time; a second caller is answered with false
     * straight away instead of waiting.
     */
    private final AtomicBoolean mUserSigning = new AtomicBoolean(false);

    /**
     * Created at class load, so the constructor reads the cached user before any caller can reach
     * the instance.
     */
    private static volatile UserCenter sInstance = new UserCenter();
    /**
     * Null when nothing could be loaded or after signOut; most readers treat null as logged out,
     * and getUser builds a placeholder instead of returning it.
     */
    private User mUser;

    public final static String PUBLISHER_NAME = "TAP VIEW MORE ⬇️";

    /**
     * Pool for randomAuthor; obtainPublisher draws from it once and caches the result under
     * "ugc_publisher_name".
     */
    private final static String[] PUBLISHER_NAMES = {
            "Deloris Roosa",
            "Lashanda San",
            "Nelly Kreidler",
            "Maximina Schiele",
            "Shirley Mankin",
            "Willis Giordano",
            "Tori Mcclean",
            "Darnell Gold",
            "Ayako Raco",
            "Jacquelyn Holsten",
            "Leila Boros",
            "Shaina Berard",
            "Hiedi Custis",
            "Elina Fallon",
            "Oralee Simeon",
            "Shauna Ostrowski",
            "Pete Manes",
            "Jerome Bevilacqua",
            "Patrice Drayer",
            "Nohemi Chaffee",
            "Kip Borton",
            "Fredia Kunzman",
            "Darwin Brockman",
            "Janey Faith",
            "Coralee Talarico",
            "Daisy Stansfield",
            "Rosaura Ells",
            "Mei Addy",
            "Michal Hagan",
            "Malvina Sinegal",
            "Jim Guglielmo",
            "France Connery",
            "Echo Font",
            "Jammie Fabry",
            "Gertrudis Grate",
            "Melda Wren",
            "Tonia Azevedo",
            "Shari Bohlen",
            "Leonila Ma",
            "Florentina Vanhook",
            "James Huyser",
            "Claudette Trevizo",
            "Clemmie Soo",
            "Noreen Massaro",
            "Waylon Zahradnik",
            "Sunshine Germann",
            "Laurena Plants",
            "Shemeka Schaaf",
            "Carola Gillman",
            "Shira Sluss",
            "Annabelle Reeves",
            "Alecia Propp",
            "Christi Grunwald",
            "Crystal Haymaker",
            "Raymonde Guntrum",
            "Les Swearingen",
            "Iva Oshields",
            "Cammy Penfold",
            "Evelina Gailey",
            "Toya Hotchkiss",
            "Cayla Zeolla",
            "Virgina Schlosser",
            "Sonya Underhill",
            "Julie Resendiz",
            "Nelia Mccullar",
            "Jennifer Mungin",
            "Rico Braga",
            "Brunilda Ericksen",
            "Maxima Fey",
            "Soila Oehler",
            "Reggie Pedroza",
            "Billie Buttars",
            "Keisha Finlay",
            "Davina Colburn",
            "Lorrine Latta",
            "Sirena Ping",
            "Mahalia Carley",
            "Eugenia Seaman",
            "Vikki Corder",
            "Jettie Moad",
            "Deeanna Tobias",
            "Glynis Froehlich",
            "Regan Laury",
            "Ora Groff",
            "Letty Band",
            "Jefferey Stransky",
            "Angelika Duhon",
            "Quincy Schuh",
            "Darrick Ricci",
            "Ethelyn Thorman",
            "Florencia Whitbeck",
            "Wynona Mikelson",
            "Franklyn Dechant",
            "Sunday Brazan",
            "Shemika Cunniff",
            "Ernestine Highland",
            "Sandee Lauterbach",
            "Shirlene Kildow",
            "Lannie Saum",
            "Cecelia Scharf"
    };

    /**
     * If reading or parsing the cached JSON throws, mUser stays null and init later starts
     * anonymous sign-in. Binding isLogin here means the login property can be read before init
     * runs.
     */
    private UserCenter() {
        try {
            mUser = BaseModel.createModel(LiteCache.getInstance().get("user_info", ""), User.class);
        } catch (Exception ignored) {
        }
        // The login property reports this center's state (notifyChange reads it on every change).
        UserLoginStatus.INSTANCE.updateValueGetter(this::isLogin);
    }

    /**
     * Time the last getIdToken request was issued. At 0, now - 0 exceeds KEY_API_EXPIRE, so the
     * next call in a time-based project forces a refresh, which resetTokenRequestTime relies on.
     */
    private long lastAuthReqTime = 0L;

    //region signIn

    private void signInAnonymously() {
        signInAnonymously(null);
    }

    /**
     * Copies server fields onto oldUser and returns that same object. contentLang is taken only
     * when positive and snsInfo and group only when non-null. Name, photo, background, website and
     * bio are taken only while the USER_IN_LOCAL flag is unset, so local profile edits survive the
     * hour after uploadLocalUserInfo. Example: newUser.contentLang 0 keeps the old language; a
     * role of null replaces the local role.
     */
    private User mergeMineUserInfo(User newUser, User oldUser) {
        if (newUser.getContentLang() > 0) {
            oldUser.setContentLang(newUser.getContentLang());
        }

        if (newUser.getSnsInfo() != null) {
            oldUser.setSnsInfo(newUser.getSnsInfo());
        }

        if (newUser.getGroupId() != null) {
            // The id also goes to its own cache key so getGroupId can answer without a full group
            // object.
            LiteCache.getInstance().set(UserCenter.USER_GROUP_ID, newUser.getGroupId());
        }

        if (newUser.getGroup() != null) {
            // setUserGroup writes into mUser and persists it; updateUser passes mUser as oldUser,
            // so this lands on the same object being merged.
            UserCenter.getInstance().setUserGroup(newUser.getGroup());
        }

        // Role and follower counts are overwritten without a check, so whatever the server sends,
        // empty or zero included, replaces the local value.
        oldUser.setRole(newUser.getRole());

        oldUser.setFollowers(newUser.getFollowers());
        oldUser.setFollowings(newUser.getFollowings());

        if (!UserCenter.getInstance().needUseLocalUserInfo()) {

            if (!TextUtils.isEmpty(newUser.getName())) {
                oldUser.setName(newUser.getName());
            }

            if (!TextUtils.isEmpty(newUser.getPhotoUrl())) {
                oldUser.setPhotoUrl(newUser.getPhotoUrl());
            }

            if (!TextUtils.isEmpty(newUser.getPGCBackground())) {
                oldUser.setPGCBackground(newUser.getPGCBackground());
            }
            // Unlike name, photo and background, website and bio are copied even when empty, so
            // the server can clear them.
            oldUser.setWebsite(newUser.getWebsite());
            oldUser.setBio(newUser.getBio());
        }

        return oldUser;
    }

    /**
     * With an existing Firebase user it builds a new "init" user via genUser, reports true,
     * persists the user, subscribes the observer and requests a sync. Without one it starts
     * Firebase anonymous sign-in. On success it re-enters itself on a task so the first branch
     * runs; on failure it retries after a growing delay. The callback hears true only from the
     * first branch and false only when the flag is already taken.
     */
    private void signInAnonymously(Function1<Boolean, Unit> finishCallback) {

        if (!mUserSigning.compareAndSet(false, true)) {
            if (finishCallback != null) {
                finishCallback.invoke(false);
            }
            return;
        }

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        if (currentUser != null) {
            // genUser keeps purchase and questionnaire fields from the previous mUser but takes
            // the Firebase uid, the cached publisher name, provider "init" and no photo; isLogin
            // counts provider "init" as logged out.
            mUser = genUser(currentUser.getUid(), obtainPublisher(), "init", null);
            MultiAppTrackingTools.INSTANCE.setUid(mUser.getId());
            Logger.d(TAG, "signInAnonymously: user ::: " + mUser.toString());

            if (finishCallback != null) {
                try {
                    // The callback runs before the user is persisted. A throw from it is logged so
                    // that the flag release below still happens.
                    finishCallback.invoke(true);
                } catch (Exception e) {
                    Logger.e(TAG, "signInAnonymously: " + e.toString());
                }
            }

            LiteCache.getInstance().set("user_info", BaseModel.model2Json(mUser));
            //初始化监听回调
            observerSyncUserBus();

            //是否上传用户信息
            syncUserInfo(false);

            // Released only after persisting and subscribing, so a concurrent caller during this
            // pass gets false rather than building a second user.
            mUserSigning.set(false);
            return;
        }

        Logger.d(TAG, "signInAnonymously...");
        firebaseAuth.signInAnonymously().addOnCompleteListener(task -> {
            // Cleared before the re-entry is queued so that the re-entered call can take the flag
            // again.
            mUserSigning.set(false);
            if (task.isSuccessful()) {
                mAnonymouslyRetryCount = 0;
                Logger.d(TAG, "signInAnonymously: " + firebaseAuth.getCurrentUser().getUid());
                // Any cached token belonged to no user or to an earlier one, so it is dropped
                // before a new one is requested.
                resetApiAuthorization();
                if (finishCallback != null) {
                    // The re-entry finds getCurrentUser non-null and takes the first branch, which
                    // reports true to the original caller.
                    TaskHelper.exec(() -> signInAnonymously(finishCallback));
                    return;
                }
                TaskHelper.exec(() -> {
                    signInAnonymously();
                });

            } else {
                // Delay is count × 1000 ms: the first failure waits 1000 ms and the third 3000 ms.
                // The callback is carried forward, so the caller only hears back once an attempt
                // succeeds.
                mAnonymouslyRetryCount++;
                TaskHelper.exec(() -> {
                    signInAnonymously(finishCallback);
                    AnalysisManager.sendEvent("User_Anonymously_Failed");
                }, mAnonymouslyRetryCount * 1000L);
            }
        });
    }
    //endregion


    //region getInstance

    public static UserCenter getInstance() {
        return sInstance;
    }
    //endregion

    //region StartUp

    public void init() {
        // Clears the cached API token, reloads the user from cache, then either signs in
        // anonymously or resumes with the cached user. notifyChange runs on both paths so the
        // login property matches what was loaded; any exception is reported and swallowed.
        try {
            resetApiAuthorization();
            User user = BaseModel.createModel(LiteCache.getInstance().get("user_info", ""), User.class);
            mUser = user;
            // "fake_id" is the placeholder id from getUser. submitUserInfo can persist such a
            // placeholder, so it counts as having no user here.
            if (user == null || TextUtilsEx.equals(user.getId(), "fake_id")) {
                UserLoginStatus.INSTANCE.notifyChange();
                signInAnonymously();
                return;
            }

            MultiAppTrackingTools.INSTANCE.setUid(mUser.getId());
            //初始化监听回调
            observerSyncUserBus();
            //是否上传用户信息
            syncUserInfo(false);
            UserLoginStatus.INSTANCE.notifyChange();
        } catch (Exception exception) {
            CrashReportProxy.postCatchedException(exception);
        }
    }
    //endregion

    //region getUser

    public String getUserId() {
        // Returns "fake_id" while no user is loaded, because getUser supplies the placeholder.
        return getUser().getId();
    }

    /**
     * Never returns null. While no user is loaded a placeholder is built on every call (only
     * submitUserInfo keeps one in mUser); it picks up the fix language saved by submitFixLang.
     */
    public User getUser() {
        User user = mUser;
        if (user == null) {
            user = new User();
            user.setId("fake_id");
            user.setName(obtainPublisher());
            user.setFixLang(LiteCache.getInstance().getLong("user_fix_lang"));
        }
        return user;
    }

    /**
     * Returns a new empty SNSInfo when nothing is stored, so edits to that object are not kept;
     * use setSNSInfo to store one.
     */
    public User.SNSInfo getSNSInfo() {
        if (mUser == null || mUser.getSnsInfo() == null) {
            return new User.SNSInfo();
        }
        return mUser.getSnsInfo();
    }

    @Deprecated
    public boolean isLogin() {
        // Users built by signInAnonymously carry provider "init", so they are treated as not
        // logged in until a real provider id is set.
        return mUser != null && !TextUtils.isEmpty(mUser.getProviderId()) && !TextUtils.equals(mUser.getProviderId(), "init");
    }

    /**
     * Gives "" only when no user is loaded; a loaded user's photo URL is returned as is.
     */
    public String getUserAvatar() {
        if (mUser == null) {
            return "";
        }
        return mUser.getPhotoUrl();
    }

    /**
     * Outside style projects this is always false. Inside them the user's proType must be one of
     * the configured pro keys; the placeholder from getUser is checked the same way.
     */
    public boolean isPro() {
        if (ProtocolManager.get(StickerPackUserProxy.class).Constants_PROJECT_TYPE_isStyle()) {
            User user = getUser();
            return Arrays.asList(ProtocolManager.get(StickerPackUserProxy.class).BillingConfig_KEYS_PRO()).contains(user.getProType());
        }
        return false;
    }

    /**
     * Draws a random name only when the cached value is empty and stores it, so later calls return
     * the same name until setPublisher replaces it.
     */
    public String obtainPublisher() {
        String publisherName = LiteCache.getInstance().get("ugc_publisher_name");
        if (TextUtilsEx.isEmpty(publisherName)) {
            publisherName = randomAuthor();
            LiteCache.getInstance().set("ugc_publisher_name", publisherName);
        }
        return publisherName;
    }

    public void setPublisher(String publisher) {
        LiteCache.getInstance().set("ugc_publisher_name", publisher);
    }

    public static String randomAuthor() {
        int i = RandomUtils.randomRange(0, PUBLISHER_NAMES.length);
        return PUBLISHER_NAMES[i];
    }
    //endregion

    //region Update User

    public void updateUser(boolean absUserData, User user) {
        // absUserData true takes the server object whole; false merges it into the current mUser
        // via mergeMineUserInfo. A null user changes nothing.
        if (user == null) {
            return;
        }

        try {
            if (absUserData) {
                mUser = user;
            } else {
                //将服务器返回的用户信息合并到本地用户
                mUser = UserCenter.getInstance().mergeMineUserInfo(user, UserCenter.getInstance().mUser);
            }

            // Each update re-points the Firebase Analytics user id at the resulting user.
            FirebaseAnalytics.getInstance(ObjectStore.getContext()).setUserId(mUser.getId());
            // The write runs on another thread and reads mUser when it runs, so it stores whatever
            // user is current at that moment.
            TaskHelper.exec(() -> LiteCache.getInstance().set("user_info", BaseModel.model2Json(mUser)));
        } catch (Exception e) {
            Logger.e(TAG, "setUser: ", e);
        }
    }

    /**
     * Builds a new user with the given id, provider and photo plus the current client version. If
     * a user is loaded, it carries over pro type, id and info, and also positive content and
     * fixLang languages, non-null sex and age, and non-empty favourite tags, so a new identity
     * keeps purchases and answers.
     */
    public User genUser(String userId, String publisher, String providerId, String photoUrl) {
        User initUser = new User();
        initUser.setId(userId);
        initUser.setProviderId(providerId);
        initUser.setPhotoUrl(photoUrl);
        initUser.setClientVer(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getVersionCode());
        // The token arrives later and is cached as "device_id"; syncUserInfo compares this cached
        // value with a fresh token to decide whether to upload.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener((s) -> LiteCache.getInstance().set("device_id", s));
        String publisherName = publisher;
        initUser.setName(publisherName);

        if (mUser != null) {
            User oldUser = mUser;
            initUser.setProType(oldUser.getProType());
            initUser.setProId(oldUser.getProId());
            initUser.setProInfo(oldUser.getProInfo());
            if (oldUser.getContentLang() > 0) initUser.setContentLang(oldUser.getContentLang());
            if (oldUser.getFixLang() > 0) initUser.setFixLang(oldUser.getFixLang());
            if (oldUser.getSex() != null) initUser.setSex(oldUser.getSex());
            if (oldUser.getAge() != null) initUser.setAge(oldUser.getAge());
            if (!CollectionUtils.isEmpty(oldUser.getFavorTag())) initUser.setFavorTag(oldUser.getFavorTag());
        }
        return initUser;
    }

    /**
     * Stores the group and its id on the loaded user and persists the result; a null group is
     * ignored, and a loaded user is expected.
     */
    public void setUserGroup(Group group) {
        if (group == null) {
            return;
        }
        mUser.setGroupId(group.getId());
        mUser.setGroup(group);
        LiteCache.getInstance().set("user_info", BaseModel.model2Json(mUser));
    }


    public void syncUserInfo(boolean needSync) {
        syncUserInfo(needSync, null);
    }

    /**
     * deviceId is read before the fresh token is cached, so the two reads show whether the token
     * changed. needSync forces an upload; otherwise an upload happens only when a non-empty
     * current value differs. Example: cached "a", new "b" gives true; a failed token fetch leaves
     * both equal, giving false. The decision goes out as a string event carrying the listener, and
     * the bus observer acts on it.
     */
    public void syncUserInfo(boolean needSync, @Nullable OnUserStateResultListener stateCallback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            String deviceId = LiteCache.getInstance().get("device_id");
            if (task.isSuccessful()) {
                String token = task.getResult();
                if (!TextUtilsEx.isEmpty(token)) {
                    Logger.d(TAG, "syncUserInfo: token updated");
                    LiteCache.getInstance().set("device_id", token);
                }
            }

            String currentDeviceId = LiteCache.getInstance().get("device_id");
            boolean needUploadUser = false;
            if (needSync) {
                needUploadUser = true;
            } else if (!TextUtilsEx.isEmpty(currentDeviceId)) {
                needUploadUser = !TextUtilsEx.equals(deviceId, currentDeviceId);
            }
            MsgEvent eventMsg = new MsgEvent(
                    ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_USER_SYNC_WITH_CONFIG_HAS_RESULT(),
                    String.valueOf(needUploadUser));

            eventMsg.putExtra("stateResultListener", stateCallback);
            RxBus.getDefault().post(eventMsg);
        });
    }

    /**
     * Drops the previous subscription, then watches every MsgEvent for three sync codes. init and
     * signInAnonymously call this before syncUserInfo posts its event.
     */
    private void observerSyncUserBus() {
        Logger.d(TAG, "observerSyncUserBus");
        mCompositeDisposable.clear();
        //监听远程配置结果
        RxBus.getDefault()
                .toObservable(MsgEvent.class)
                .subscribe(new RxObserver<MsgEvent>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(MsgEvent event) {
                        if (event.getCode() == ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_USER_SYNC_WITHOUT_CONDITION()) {
                            Logger.d(TAG, "onNext: user sync without condition");
                            UserApiHelper.syncUserInfo(Boolean.parseBoolean(event.getMsg()));
                        } else if (event.getCode() == ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_USER_SYNC_WITH_CONFIG_HAS_RESULT()) {
                            Logger.d(TAG, "onNext: user sync with config active");
                            //如果远程配置未得到结果，用户维持匿名身份，不更新用户信息。
                            boolean serverSettingHasResult = LiteCache.getInstance().getBoolean(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_CONFIG_HAS_RESULT_KEY(), false);
                            if (!serverSettingHasResult) {
                                // Dropped events never reach UserApiHelper, so the listener passed
                                // to syncUserInfo gets no answer on this path.
                                return;
                            }

                            UserApiHelper.syncUserInfo(Boolean.parseBoolean(event.getMsg()), (OnUserStateResultListener) event.getExtra("stateResultListener"));
                        } else if (event.getCode() == ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_USER_SYNC_WITH_DELAY()) {
                            Logger.d(TAG, "onNext: user sync with delay");
                            //远程配置已有结果时不再处理，否则标记为已有结果并同步
                            boolean serverSettingHasResult = LiteCache.getInstance().getBoolean(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_CONFIG_HAS_RESULT_KEY(), false);
                            // Acts only while the remote-config flag is unset and then sets the
                            // flag itself, so later with-config events pass their gate.
                            if (serverSettingHasResult) {
                                return;
                            }
                            LiteCache.getInstance().set(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_CONFIG_HAS_RESULT_KEY(), true);
                            UserApiHelper.syncUserInfo(Boolean.parseBoolean(event.getMsg()));
                        }
                    }
                });
    }

    /**
     * Overwrites the content language, using the RC variant in style projects, along with country
     * and language from the default Locale and the install language. Exceptions are swallowed, so
     * a throw midway leaves the user only partly filled.
     */
    public void fillLocalInfo(User user) {
        try {
            if (ProtocolManager.get(StickerPackUserProxy.class).Constants_PROJECT_TYPE_isStyle())
                user.setContentLang(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getRCContentLang());
            else
                user.setContentLang(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getContentLang());
            user.setCountry(Locale.getDefault().getCountry());
            user.setLang(Locale.getDefault().getLanguage());
            user.setInstallLang(PresetAssetsHelper.getInstallLang());
        } catch (Exception ignored) {
        }
    }
    //endregion

    //region Api Authorization

    public String getApiAuthorization(boolean forceRefresh) {
        return getApiAuthorization(null, forceRefresh);
    }

    @WorkerThread
    public String getApiAuthorization() {
        return getApiAuthorization((HttpApiSession) null);
    }

    /**
     * Removes the cached token so that the next getApiAuthorization call asks Firebase for a new
     * one.
     */
    public void resetApiAuthorization() {
        LiteCache.getInstance().del(KEY_API_AUTHORIZATION);
    }

    public void resetTokenRequestTime() {
        lastAuthReqTime = 0;
    }

    /**
     * Stores a given token as if it had been fetched, expiring after KEY_API_EXPIRE; empty input
     * is ignored.
     */
    public void saveDebugAuth(@Nullable String auth) {
        if (!TextUtilsEx.isEmpty(auth)) {
            Logger.d(TAG, "saveDebugAuth");
            LiteCache.getInstance().setex(KEY_API_AUTHORIZATION, KEY_API_EXPIRE, auth);
        }
    }

    public String getApiAuthorization(@Nullable HttpApiSession session) {
        return getApiAuthorization(session, false);
    }

    /**
     * Returns the cached token unless forceRefresh is set. Otherwise it makes sure a Firebase user
     * exists, then blocks up to 15 s on getIdToken. Without a Firebase user, non-anim projects
     * start sign-in and return null at once, while anim projects wait up to 10 s for sign-in and
     * then re-check. null means no token arrived in time.
     */
    @WorkerThread
    public String getApiAuthorization(@Nullable HttpApiSession session, boolean forceRefresh) {
        String apiAuthorization = LiteCache.getInstance().get(KEY_API_AUTHORIZATION);
        if (!forceRefresh && !TextUtilsEx.isEmpty(apiAuthorization)) {
            return apiAuthorization;

        }

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {

            if (!ProjectPackageName.isAnim()) {
                signInAnonymously();
                return null;
            }

            long startTs = System.currentTimeMillis();
            ThreadUtils.SyncRunnable syncRunnable = ThreadUtils.startSync(1);
            // The callback's boolean is ignored; success is judged by re-reading getCurrentUser
            // below, and a call refused by the guard flag leads to null.
            signInAnonymously(text -> {
                syncRunnable.next();
                return Unit.INSTANCE;
            });

            syncRunnable.await(10 * 1000);

            long endTs = System.currentTimeMillis();
            if (session != null) {
                long waitLoginTime = endTs - startTs;
                Logger.d(TAG, "addWaitLoginTime : " + waitLoginTime);
                // Records how long the request waited for sign-in on the session's timing.
                session.addWaitLoginTime(waitLoginTime);
            }

            currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser == null) {
                return null;
            }
        }

        final ThreadUtils.SyncRunnable syncRunnable = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<String> tokenObj = new ThreadUtils.SyncObject<>();

        Logger.d(TAG, "getApiAuthorization: " + (System.currentTimeMillis() - lastAuthReqTime > KEY_API_EXPIRE));
        long startTs = System.currentTimeMillis();
        // 以下产品不按时间间隔刷新，只在调用方要求时强制刷新用户token
        boolean forceRefreshAuth = forceRefresh || (!ProjectPackageName.isAnim() &&
                !ProjectPackageName.isPersonal() &&
                !ProjectPackageName.is2023() &&
                !ProjectPackageName.isHD2023() &&
                !ProjectPackageName.isText() &&
                System.currentTimeMillis() - lastAuthReqTime > KEY_API_EXPIRE);
        Logger.d(TAG, "forceRefreshAuth : " + forceRefresh);

        currentUser.getIdToken(forceRefreshAuth)
                .addOnCompleteListener(task -> {
                    // Only a non-null token is cached and handed to the waiting thread; on failure
                    // nothing is stored.
                    if (task.isSuccessful() && task.getResult() != null && task.getResult().getToken() != null) {
                        LiteCache.getInstance().setex(KEY_API_AUTHORIZATION, KEY_API_EXPIRE, task.getResult().getToken());
                        tokenObj.put(task.getResult().getToken());
                    }
                    Logger.d(TAG, "getApiAuthorization: " + !TextUtilsEx.isEmpty(tokenObj.get()));
                    syncRunnable.next();
                });

        // Stamped when the request is issued rather than when it completes, so the refresh
        // interval counts from issue time.
        lastAuthReqTime = System.currentTimeMillis();
        syncRunnable.await(15 * 1000);

        long endTs = System.currentTimeMillis();
        if (session != null) {
            session.addWaitTokenTime((endTs - startTs));
        }

        if (!TextUtilsEx.isEmpty(tokenObj.get())) {
            // Stored again so the cache lifetime starts from the return rather than from the
            // callback.
            LiteCache.getInstance().setex(KEY_API_AUTHORIZATION, KEY_API_EXPIRE, tokenObj.get());
        }
        return tokenObj.get();
    }
    //endregion

    //region WA Group Link

    /**
     * 根据用户类型获取WhatsApp的链接
     * 如果本地数据没有的话，返回null
     *
     * 从本地获取用户数据
     */
    public String obtainUserWAGroupLink() {
        // Gives null when no user or no group is loaded; unlike obtainWAGroupLink there is no
        // random fallback.
        if (mUser != null && mUser.getGroup() != null) {
            return mUser.getGroup().getWaLink();
        }
        return null;
    }

    /**
     * 根据用户类型获取WhatsApp的链接
     * 如果本地数据没有的话，随机一个
     *
     * @return link
     */
    public String obtainWAGroupLink() {
        // The user's link is used once the group has an id, even if the link itself is empty;
        // otherwise the config supplies a random one.
        if (mUser != null && mUser.getGroup() != null && !TextUtils.isEmpty(mUser.getGroup().getId())) {
            return mUser.getGroup().getWaLink();
        }

        return ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_randomWAGroupLink();
    }

    public String obtainWAGroupLinkWithGroupCheck() {
        // Also requires a non-empty link, so this never returns the user's empty link and falls
        // back to a random one instead.
        if (mUser != null && mUser.getGroup() != null && !TextUtils.isEmpty(mUser.getGroup().getId()) && !TextUtilsEx.isEmpty(mUser.getGroup().getWaLink())) {
            return mUser.getGroup().getWaLink();
        }

        return ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_randomWAGroupLink();
    }

    public String getGroupId() {
        // In super mode a non-empty "super_remote_user_group_id" overrides everything else.
        if (ProtocolManager.get(StickerPackUserProxy.class).DebugUtils_isSuperModeEnable()) {
            String groupId = LiteCache.getInstance().get("super_remote_user_group_id");
            if (!TextUtilsEx.isEmpty(groupId)) {
                return groupId;
            }
        }

        String defaultGroupId = "";
        try {
            defaultGroupId = ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getDefaultGroup().getId();
        } catch (Exception e) {
            //ignore
        }
        // The server id cached by mergeMineUserInfo wins over the config default. The default is
        // "" when that lookup throws.
        return LiteCache.getInstance().get(USER_GROUP_ID, defaultGroupId);
    }

    //endregion

    public void signOut() {
        // Signs out of Firebase, drops the in-memory user and the local-precedence flag, clears
        // notification data and the cached user through the proxy, then updates the login
        // property.
        FirebaseAuth.getInstance().signOut();
        mUser = null;
        LiteCache.getInstance().del(USER_IN_LOCAL);
        ProtocolManager.get(StickerPackUserProxy.class).UserNotificationDataStore_removeAll();
        ProtocolManager.get(StickerPackUserProxy.class).LiteCache_set_userinfo_empty();
        UserLoginStatus.INSTANCE.notifyChange();
    }

    /**
     * True during the hour after uploadLocalUserInfo; mergeMineUserInfo then keeps the local
     * profile fields.
     */
    public boolean needUseLocalUserInfo() {
        return LiteCache.getInstance().getBoolean(USER_IN_LOCAL, false);
    }

    public boolean uploadLocalUserInfo() {
        // The flag lasts one hour; the return value is whatever the cache's setex reports.
        return LiteCache.getInstance().setex(USER_IN_LOCAL, TimeUnit.HOURS.toMillis(1), true);
    }

    public void recordUploadAnonymousLogin() {
        LiteCache.getInstance().set(KEY_UPLOAD_ANONYMOUS_LOGIN, true);
    }

    public void setSNSInfo(User.SNSInfo snsInfo) {
        if (snsInfo == null) {
            return;
        }

        // Only the fb and ins names are compared. A change in any other field is stored locally
        // but not uploaded, while having no user loaded or no stored info always counts as
        // changed.
        boolean needUpload = mUser == null
                || mUser.getSnsInfo() == null
                || !(TextUtilsEx.equals(snsInfo.getFbName(), mUser.getSnsInfo().getFbName())
                && TextUtilsEx.equals(snsInfo.getInsName(), mUser.getSnsInfo().getInsName()));

        if (mUser != null) {
            mUser.setSnsInfo(snsInfo);
            LiteCache.getInstance().set("user_info", BaseModel.model2Json(mUser));
        }

        // The upload runs even when no user is loaded, even though the info was not stored locally
        // in that case.
        if (needUpload) {
            UserApiHelper.syncUserInfo(true);
        }
    }

    public LoginState getLoginState() {
        if (isLogin()) {
            return LoginState.LOGIN_NORMAL;
        } else {
            if (LiteCache.getInstance().getBoolean(KEY_UPLOAD_ANONYMOUS_LOGIN)) {
                return LoginState.LOGIN_ANONYMOUS;
            } else {
                return LoginState.NOT_LOGIN;
            }
        }
    }

    //region 启动相关
    @TaskMode(mode = 0)
    public static void startLogin(FragmentManager fragmentManager, LoginScene scene, String portal, @Nullable OnLoginListener listener) {
        // A missing manager or scene returns without calling the listener. consumeCount is
        // evaluated only for an enabled scene because of short-circuiting, and a disabled or
        // exhausted scene reports failure through both listener methods.
        if (fragmentManager == null || scene == null) return;
        if (!scene.isEnable() || (!scene.consumeCount())) {
            if (listener != null) {
                listener.onLoginResult(false);
                listener.onV2LoginResult(scene, 0, false);
            }
            return;
        }

        UserLoginBaseFragment fragment;
        // Only the two Fullscreen modes get the full-screen fragment; every other mode string,
        // unknown ones included, gets the dialog.
        if (TextUtils.equals(scene.getMode(), "FullscreenDefault") || TextUtils.equals(scene.getMode(), "FullscreenAnonymous")) {
            fragment = new UserLoginV2FullScreenFragment();
        } else if (TextUtils.equals(scene.getMode(), "DialogDefault") || TextUtils.equals(scene.getMode(), "DialogAnonymous")) {
            fragment = new UserLoginV2DialogFragment();
        } else {
            fragment = new UserLoginV2DialogFragment();
        }
        fragment.setPortal(portal);
        fragment.setScene(scene);
        fragment.setOnLoginListener(listener);
        try {
            // If showNow throws, the error is swallowed and the listener hears nothing.
            fragment.showNow(fragmentManager, "user_login");
        } catch (Exception ignored) {
        }
    }

    /**
     * Bottom-sheet variant with no scene gating or counting; style is passed as the sheet's mode,
     * and show is not wrapped in try.
     */
    @TaskMode(mode = 0)
    public static void startLogin(FragmentManager fragmentManager, int style, String portal, @Nullable OnLoginListener listener) {
        if (fragmentManager == null) return;
        UserLoginBottomSheet sheet = new UserLoginBottomSheet();
        sheet.setPortal(portal);
        sheet.setMode(style);
        sheet.setOnLoginListener(listener);
        sheet.show(fragmentManager, "user_login");
    }

    public enum LoginState {
        /**
         * 用正常的用户登录进入App
         */
        LOGIN_NORMAL,
        /**
         * 用匿名登录进入App
         */
        LOGIN_ANONYMOUS,
        /**
         * 未登录进入App
         */
        NOT_LOGIN
    }
    //endregion

    //region 用户的同步设置界面问题
    @Nullable
    public InfoQuestionType getNeedAskQuestionType() {
        // Asks for sex first, then age, and returns null once both are set. Example: sex set and
        // age null gives AGE; favourite tags are never asked for here.
        UserSubmitInfo localSubmitInfo = getUserSubmitInfo();
        if (localSubmitInfo == null || localSubmitInfo.getSex() == null) {
            return InfoQuestionType.SEX;
        }
        if (localSubmitInfo.getAge() == null) {
            return InfoQuestionType.AGE;
        }
        return null;
    }

    @Nullable
    public UserSubmitInfo getUserSubmitInfo() {
        // Fills mUser from the cache when it is null, as a side effect. It returns null when
        // nothing is cached, parsing fails, or sex, age and tags are all empty according to
        // isInfoEmpty.
        try {
            if (mUser == null) {
                String userInfo = LiteCache.getInstance().get("user_info", "");
                if (TextUtilsEx.isEmpty(userInfo)) {
                    return null;
                }
                mUser = BaseModel.createModel(userInfo, User.class);
            }
            UserSubmitInfo info = new UserSubmitInfo(mUser.getSex(), mUser.getAge(), mUser.getFavorTag());
            return info.isInfoEmpty() ? null : info;
        } catch (Throwable ignore) {
        }
        return null;
    }

    public void submitFixLang(long fixLang) {
        try {
            if (mUser != null) mUser.setFixLang(fixLang);
            // Saved under its own key so getUser's placeholder picks it up. The full user is
            // persisted only for a real id, never for "fake_id".
            LiteCache.getInstance().set("user_fix_lang", fixLang);
            if (mUser != null && !TextUtilsEx.equals(mUser.getId(), "fake_id")) {
                LiteCache.getInstance().set("user_info", BaseModel.model2Json(mUser));
            }
        } catch (Throwable ignore) {

        }
    }

    public void submitUserInfo(@NotNull UserSubmitInfo submitInfo) {
        try {
            // The stored answers absorb the new ones through checkAndFillInfo, and the merged
            // object is written.
            UserSubmitInfo localSubmitInfo = getUserSubmitInfo();
            if (localSubmitInfo != null) {
                localSubmitInfo.checkAndFillInfo(submitInfo);
                submitInfo = localSubmitInfo;
            }
            // Without a loaded user this keeps and persists a "fake_id" placeholder, which init
            // still treats as having no user.
            if (mUser == null) mUser = getUser();
            mUser.setAge(submitInfo.getAge());
            mUser.setSex(submitInfo.getSex());
            mUser.setFavorTag(submitInfo.getFavorTags());
            LiteCache.getInstance().set("user_info", BaseModel.model2Json(mUser));

        } catch (Throwable ignore) {

        }

    }
    //endregion
}
