/*
 * Splash screen that picks its theme and layout from remote config, plays an intro animation and,
 * on a background task, initialises app services and resolves the intent to open next. Two flags,
 * one set when the consent (CMP) update reports back and one set when start-up work and any
 * permission prompt are done, must both be true before the consent form is shown, and an atomic
 * latch lets that happen only once. When consent completes, message 10001 is scheduled after the
 * configured flash time minus the time already spent, or at once if consent already existed or a
 * permission prompt ran. FlashHandler turns 10001, 10002 and 10003 into startNextFinish, which
 * launches the main or style screen at most once and then finishes this activity. While a
 * permission request is pending, the handler drops every message.
 */
package com.bratelio.sticker.moudle.flash;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.FacebookSdk;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.appertizers.TimingEx;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bratelio.openingstartanimation.OpeningStartAnimation;
import com.bratelio.openingstartanimation.RotationDrawStrategy;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.cmp.CMPHelper;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.data.DataCenter;
import com.bratelio.sticker.data.PackPresetHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.dayone.DayOneHelper;
import com.bratelio.sticker.data.external.WAScanner;
import com.bratelio.sticker.helper.BrandHelper;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.helper.ShareHelper;
import com.bratelio.sticker.littleboy.LittleBoyService;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.StyleActivity;
import com.bratelio.sticker.moudle.recommend.HDStickerRecommendDialogFragment;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.PackageUtils;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlashActivity extends PlatformBaseActivity {

    private static final String TAG = "FlashActivity";

    private CMPHelper mCMPHelper;
    private FlashIntentHelper mFlashHelper;
    private FlashAdHelper mFlashAdHelper;
    private FlashHandler mFlashHandler;
    /**
     * True from the start of requestPermission until its result callback runs; FlashHandler
     * discards, and does not requeue, any message that arrives meanwhile.
     */
    private final AtomicBoolean mPermissionRequesting = new AtomicBoolean(false);
    /**
     * Written by process() from the resolved launch intent; startNextFinish falls back to a
     * default target when it is still null.
     */
    private Intent mNextIntent;
    /**
     * Taken from the resolved intent's "enable_ad" extra (default true) and combined with whether
     * the flash ad was shown to form the next screen's "enable_ad" extra.
     */
    private boolean mNextAdEnable = true;
    /**
     * Latch so startNextFinish runs its body once, even when several handler messages reach it.
     */
    private volatile boolean mNextFinished = false;
    private String mPortal = null;
    /**
     * Static, so it lives for the whole process: only the first FlashActivity created in a process
     * sends App_Session_Start.
     */
    public static AtomicBoolean isOpened = new AtomicBoolean(false);

    //side work finished
    private volatile boolean mProcessInit = false;
    /**
     * Set by the updateCMP callback, or directly when updateCMP throws, so a failing consent
     * update cannot stall the screen forever.
     */
    private volatile boolean mCMPUpdate = false;
    /**
     * Both the consent callback and the start-up path call showCMPOrNext, possibly on different
     * threads; this latch lets only the first caller that sees both flags show the consent form.
     */
    private final AtomicBoolean mCMPShowStarted = new AtomicBoolean(false);

    /**
     * Set whenever a permission prompt starts; the consent callback then skips loading the flash
     * ad and schedules 10001 with zero delay.
     */
    private volatile boolean mSkipFnAdOnce = false;

    /**
     * True for country KR or JP; otherwise it compares the language with "ko" and "ja". For
     * example, a locale with language ja and no country still returns true. Any exception yields
     * false.
     */
    private boolean areaNeedGuide() {
        try {
            Locale locale = Locale.getDefault();
            String country = locale.getCountry();
            if (!TextUtilsEx.isEmpty(country)) {
                if(Arrays.asList("KR", "JP").contains(country)) {
                    return true;
                }
            }
            String lang = locale.getLanguage();
            return TextUtilsEx.equalOne(lang, new Locale("ko").getLanguage(), new Locale("ja").getLanguage());


        } catch (Throwable ignored) {}

        return false;
    }
    /**
     * True means nothing needs asking. On API 33 and above only the notification prompt counts.
     * Below that, scoped storage mode or an already handled storage request counts as done.
     */
    private boolean checkPermissions() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return !mFlashHelper.shouldRequestNotificationPermission();
        }
        return SAFHelper.inScopedStorageMode() || !mFlashHelper.shouldRequestStoragePermission();
    }
    /**
     * Legacy-style intro: a rotation drawing strategy with the app slogan, drawn over the
     * main_content view.
     */
    private void showAnim() {
        new OpeningStartAnimation.Builder(this)
                .setDrawStategy(new RotationDrawStrategy())
                .setAnimationInterval(3000)
                .setAppStatement(getString(R.string.slogan))
                .create()
                .show(findViewById(R.id.main_content));
    }

    /**
     * Returns early until both mProcessInit and mCMPUpdate are true. Each flag is volatile and is
     * written before this is called, so whichever writer runs last sees both set. The
     * compareAndSet then lets exactly one caller go on.
     */
    private void showCMPOrNext(final TimingEx timingEx) {
        if (!mProcessInit || !mCMPUpdate) {
            return;
        }
        if (!mCMPShowStarted.compareAndSet(false, true)) {
            return;
        }
        runOnUiThread(() -> {
            mCMPHelper.showCMP(CMPHelper.getFlashOpenType(), new CMPHelper.CMPShowListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onComplete(boolean showFirst, boolean consentAlready) {
                    // Ads are initialised here whatever the consent outcome; process() only
                    // initialises them early when CMPHelper.canInitAd() allows it.
                    AdManager.init(ObjectStore.getContext());

                    if (ViewUtils.activityIsDead(FlashActivity.this)) return;
                    // Divides the timer delta by 1,000,000 and uses the result as the milliseconds
                    // already spent, which is subtracted from the flash time.
                    long used = timingEx.delta() / 1000000;
                    Logger.d(TAG, "process time used: " + used);

                    long interval;
                    if (consentAlready || mSkipFnAdOnce) {
                        interval = 0;
                    } else {
                        mFlashAdHelper.loadFlashAd();
                        // Example: a flash time of 3000 and 1200 already used gives a delay of
                        // 1800. If start-up took longer than the flash time, the result is
                        // negative, and Handler clamps a negative delay to zero.
                        interval = ConfigLoader.getInstance().getFlashTime() - used;
                    }
                    mFlashAdHelper.preloadMainAd();
                    // 10001 is the timeout message; FlashHandler ignores it while the flash ad is
                    // on screen.
                    mFlashHandler.sendEmptyMessageDelayed(10001, interval);

                }
            });
        });
    }


    /**
     * New-style intro: hides the navigation bar in sticky immersive mode and plays the bundled
     * Lottie file. When the animation ends, it shows the loading view and applies the same system
     * UI flags again.
     */
    private void showNewUIStyle() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        );
        LoadingView loadingView = findViewById(R.id.loading);

        LottieAnimationView lottieView = findViewById(R.id.flash_lottie);
        lottieView.setAnimation("flash_text_op.json");
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                loadingView.setVisibility(View.VISIBLE);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                );
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        lottieView.playAnimation();
    }

    private void startNextFinish() {
        if(mNextFinished) {
            return;
        }
        mNextFinished = true;
        if (mNextIntent == null) {
            // No resolved intent (for example, the background task has not reached resolveIntent
            // yet): the config's project type chooses between StyleActivity and MainActivity.
            Class<?> targetClazz = Constants.PROJECT_TYPE.isStyle() ? StyleActivity.class : MainActivity.class;
            mNextIntent = new Intent(this, targetClazz);
        }

        Logger.d(TAG, "startNextFinish: " + ObjectStore.get("main_actived"));

        boolean needStartMain = true;
        // When ObjectStore holds a "main_actived" value and the intent has no link_type, no index
        // and no shareFromOther, no activity is started and this screen only finishes. Any of
        // those extras forces a launch.
        if(ObjectStore.get("main_actived") != null
                && mNextIntent.getStringExtra("link_type") == null
                && mNextIntent.getIntExtra("index",  - 1) == -1
                && mNextIntent.getParcelableExtra("shareFromOther") == null) {
            needStartMain = false;
        }
        // Ads on the next screen are allowed only when the resolved intent permits them and the
        // flash ad has not been shown.
        boolean enableAd = mNextAdEnable && !mFlashAdHelper.isAdShown();
        mNextIntent.putExtra("enable_ad", enableAd);
        // NEW_TASK together with CLEAR_TASK removes the current task's activities and makes the
        // launched activity the root of a fresh task.
        mNextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mNextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Logger.d(TAG, "needStartMain -> " + needStartMain);

        if (needStartMain) {
            startActivity(mNextIntent);
        }
        AnalysisManager.sendEvent("Flash_Close");
        // finish is posted through the handler, which was created on the main thread, so it runs
        // on a later pass of the main looper rather than inside this call.
        mFlashHandler.postDelayed(this::finish, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate inflates anything, so the config flag is
        // read here and again below for the layout.
        if(ConfigLoader.getInstance().getFlashNewUIStyleOpen()) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            setTheme(R.style.MainFullscreen);
        } else {
            setTheme(R.style.AppTheme);
        }
        // Fresco is not initialised during base activity setup; process() calls
        // ImageLoader.initFresco on its background task.
        setSkipFrescoInit(true);
        super.onCreate(savedInstanceState);

        if(ConfigLoader.getInstance().getFlashNewUIStyleOpen()) {
            setContentView(R.layout.activity_flash_new);
        } else {
            setContentView(R.layout.activity_flash);
        }

        Logger.d(TAG, "onCreate: Open");

        // compareAndSet on the static flag makes the session-start event fire once per process,
        // even if the splash is created again.
        if (isOpened.compareAndSet(false, true)) {
            Logger.d(TAG, "App_Session_Start");
            AnalysisManager.sendEvent("App_Session_Start");
        }

        enableSystemBar(false);

        if (getIntent() != null && getIntent().getExtras() != null) {
            mPortal = getIntent().getExtras().getString("portal");
            Logger.d(TAG, "process: portal" + mPortal);
        }

        // The handler is built first because both helpers receive it.
        mFlashHandler = new FlashHandler(this);
        mFlashHelper = new FlashIntentHelper(this, mFlashHandler);
        mFlashAdHelper = new FlashAdHelper(this, mFlashHandler);
        mCMPHelper = new CMPHelper(this);
        if(ConfigLoader.getInstance().getFlashNewUIStyleOpen()) {
            showNewUIStyle();
        } else {
            showAnim();
        }
        process();

        MainActivity.updateShowOpenCacheTimeLog(true);
    }

    @TaskMode(mode = 0)
    private void process() {
        // All start-up work goes through this task; the CMP update and the permission prompt both
        // report back through showCMPOrNext.
        TaskHelper.exec(new InjectBackTask() {
            private static void fetchApiAuthorization() {
                UserCenter.getInstance().getApiAuthorization();
            }

            private void onCmpUpdated(TimingEx timingEx, boolean updated) {
                mCMPUpdate = true;
                showCMPOrNext(timingEx);
            }

            private void onPermissionResolved(TimingEx timingEx) {
                mProcessInit = true;
                showCMPOrNext(timingEx);
            }

            @Override
            public void run() {
                TimingEx timingEx = new TimingEx();
                timingEx.start();

                try {
                    // The CMP callback may arrive on its own schedule. If updateCMP throws, the
                    // flag is set here without calling showCMPOrNext, and the later mProcessInit
                    // step makes that call.
                    mCMPHelper.updateCMP(updated -> onCmpUpdated(timingEx, updated));
                } catch (Exception ignored) {
                    mCMPUpdate = true;
                }

                try {
                    BrandHelper.extract();

                    Logger.d(TAG, "process: init app");
                    UserCenter.getInstance().init();
                    TaskHelper.exec(() -> fetchApiAuthorization());

                    ImageLoader.initFresco(ObjectStore.getContext());

                    // Early ad setup only when consent already allows it; otherwise AdManager.init
                    // waits for the consent callback.
                    if(CMPHelper.canInitAd()) {
                        AdManager.init(ObjectStore.getContext());
                        mFlashAdHelper.preloadMainAd();
                    }

                    DebugUtils.printFCMToken();
                    DebugUtils.printAAID();
                    DebugUtils.loadFirebaseToken();

                    FacebookSdk.sdkInitialize(ObjectStore.getContext());

                    DataCenter.init(ObjectStore.getContext());

                    ShareHelper.init();
                    PackHelper.writeDefaultStickers();

                    DayOneHelper.prepareDayOneData();
                    PackPresetHelper.preparePackPresetData();

                    mFlashHelper.cleanExportDirs();

                    WAScanner.startScanTask();

                    // Starts the service with a 10000 delay argument.
                    LittleBoyService.startServiceDelay(FlashActivity.this, 10000);

                    // The resolved intent replaces the launch intent as the next screen, and its
                    // "enable_ad" extra (default true) is kept separately.
                    Intent resolveIntent = mFlashHelper.resolveIntent(getIntent());
                    mNextAdEnable = resolveIntent.getBooleanExtra("enable_ad", true);
                    mNextIntent = resolveIntent;

                    HDStickerRecommendDialogFragment.preloadHDSticker();

                    // A prompt is needed: mProcessInit is left false and is set by
                    // onPermissionResolved once the user answers. The early return also skips the
                    // WhatsApp status event below for this launch.
                    if (!checkPermissions()) {
                        requestPermission(() -> onPermissionResolved(timingEx));
                        return;
                    }

                    mProcessInit = true;
                    showCMPOrNext(timingEx);

                    // Sends the event only when the incremented counter equals 1, so it goes out
                    // once for the life of that cache entry.
                    if (LiteCache.getInstance().incr("stats_wa_stats") == 1) {
                        AnalysisManager.sendEvent("Base_WA_Status", StickerStats.newParams()
                                .with("status", String.valueOf(PackageUtils.isAppInstalled(ObjectStore.getContext(), "com.whatsapp")))
                                .build());
                    }

                } catch (Exception e) {
                    // Any failure in start-up still marks processing as done, so the consent form
                    // and navigation go ahead.
                    Logger.e(TAG, "process: ", e);
                    mProcessInit = true;
                    showCMPOrNext(timingEx);
                }
            }
        }, 0);
    }
    @SuppressLint("CheckResult")
    @TaskMode(mode = 1)
    private void requestPermission(Runnable runnable) {
        TaskHelper.exec(new InjectUITask() {
            // Storage path (below API 33): records that the request was made, runs the WhatsApp
            // scan again, clears the pending flag and then resumes start-up through the runnable.
            private static void onStoragePermissionResult(FlashActivity flashActivity, Runnable runnable, Boolean granted) throws Exception {
                flashActivity.mFlashHelper.markStoragePermissionRequested();
                WAScanner.startScanTask();
                flashActivity.mPermissionRequesting.set(false);

                AnalysisManager.sendEvent("Flash_Permission_Result",
                        StickerStats.newParams().with("result", String.valueOf(granted)).build());
                runnable.run();

            }

            // Handles the system notification dialog shown straight away (config style 0).
            private static void onNotiPermissionResult(FlashActivity flashActivity, Runnable runnable, Boolean granted) throws Exception {
                AnalysisManager.sendEvent("Noti_Permission_" + (granted ? "Allow" : "Deny"),
                        StickerStats.newParams().with("portal", "flash").build());
                flashActivity.mFlashHelper.markNotificationRequested();
                flashActivity.mPermissionRequesting.set(false);
                runnable.run();
            }

            // Same steps as the style 0 handler, used when the custom prompt has already been
            // shown once before.
            private static void onNotiPermissionCountResult(FlashActivity flashActivity, Runnable runnable, Boolean granted) throws Exception {
                AnalysisManager.sendEvent("Noti_Permission_" + (granted ? "Allow" : "Deny"),
                        StickerStats.newParams().with("portal", "flash").build());
                flashActivity.mFlashHelper.markNotificationRequested();
                flashActivity.mPermissionRequesting.set(false);
                runnable.run();
            }

            @Override
            public void run() {
                // Set before any dialog appears, so timeout or ad messages cannot move on to the
                // next screen while the user decides.
                mPermissionRequesting.set(true);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mSkipFnAdOnce = true;
                    // Style 0 goes straight to the system POST_NOTIFICATIONS dialog. Other styles
                    // show the in-app FlashNotiFragment, but only while its stored count is below
                    // 1.
                    if (ConfigLoader.getInstance().getFlashNotiRequsetConfig().getStyle() == 0) {
                        AnalysisManager.sendEvent("Noti_Permission_Show",
                                StickerStats.newParams().with("portal", "flash").build());
                        Observable<Boolean> requestPermission = new RxPermissions(FlashActivity.this).request(Manifest.permission.POST_NOTIFICATIONS);
                        requestPermission.subscribe(granted -> onNotiPermissionResult(FlashActivity.this, runnable, granted));
                    } else {
                        if (FlashNotiFragmentKt.getFlashPermissionNewStyleRequestCount() >= 1) {
                            AnalysisManager.sendEvent("Noti_Permission_Show",
                                    StickerStats.newParams().with("portal", "flash").build());
                            Observable<Boolean> requestPermission = new RxPermissions(FlashActivity.this).request(Manifest.permission.POST_NOTIFICATIONS);
                            requestPermission.subscribe(granted -> onNotiPermissionCountResult(FlashActivity.this, runnable, granted));
                        } else {
                            // The count is increased before the fragment appears, so later
                            // launches skip the custom prompt even if the user leaves without
                            // answering.
                            FlashNotiFragmentKt.incFlashPermissionNewStyleRequestCount();
                            // The container is made visible before the fragment is committed into
                            // it.
                            findViewById(R.id.requset_permission_fl).setVisibility(View.VISIBLE);
                            FlashNotiFragment flashNotiFragment = new FlashNotiFragment();
                            FragmentManager supportFragmentManager = getSupportFragmentManager();
                            // The listener uses the activity as its lifecycle owner, so results
                            // are delivered only while the activity is at least started.
                            supportFragmentManager.setFragmentResultListener("FlashNotiFragment", FlashActivity.this, new FragmentResultListener() {
                                @Override
                                public void onFragmentResult(@NonNull final String requestKey, @NonNull final Bundle result) {
                                    TaskHelper.exec(new InjectUITask() {
                                        private void onFragmentNotiResult(Runnable runnable, Boolean granted) throws Exception {
                                            AnalysisManager.sendEvent("Noti_Permission_" + (granted ? "Allow" : "Deny"),
                                                    StickerStats.newParams().with("portal", "flash").build());
                                            mPermissionRequesting.set(false);
                                            runnable.run();
                                        }

                                        @Override
                                        public void run() {
                                            if (requestKey.equals("FlashNotiFragment")) {
                                                FlashNotiFragment.Result flashNotiResult;
                                                // A result bundle without "FlashNotiResult" is
                                                // treated as LATER.
                                                if (result.getSerializable("FlashNotiResult") != null) {
                                                    flashNotiResult = (FlashNotiFragment.Result) result.getSerializable("FlashNotiResult");
                                                } else {
                                                    flashNotiResult = FlashNotiFragment.Result.LATER;
                                                }

                                                // Only ALLOW goes on to the system dialog. Every
                                                // other answer clears the pending flag and resumes
                                                // start-up without asking the system.
                                                if (flashNotiResult == FlashNotiFragment.Result.ALLOW) {
                                                    AnalysisManager.sendEvent("Flash_Noti_Allow_Click");
                                                    AnalysisManager.sendEvent("Noti_Permission_Show",
                                                            StickerStats.newParams().with("portal", "flash").build());
                                                    Observable<Boolean> requestPermission = new RxPermissions(FlashActivity.this).request(Manifest.permission.POST_NOTIFICATIONS);
                                                    requestPermission.subscribe(granted -> onFragmentNotiResult(runnable, granted));
                                                } else {
                                                    AnalysisManager.sendEvent("Flash_Noti_NO_Click");
                                                    mPermissionRequesting.set(false);
                                                    runnable.run();
                                                }
                                            }
                                        }
                                    }, 0, 0);
                                }
                            });
                            // commitNow attaches the fragment immediately instead of waiting for
                            // the next frame.
                            supportFragmentManager.beginTransaction().replace(R.id.requset_permission_fl, flashNotiFragment).commitNow();
                            AnalysisManager.sendEvent("Flash_Noti_Show");
                        }
                    }
                } else {
                    mSkipFnAdOnce = true;
                    PermissionHelper.requestStorage(FlashActivity.this).subscribe(granted -> onStoragePermissionResult(FlashActivity.this, runnable, granted));
                }
            }
        }, 0, 0);

    }

    // Back navigation is ignored on the flash screen
    @Override
    public void onBackPressed() {
    }

    /**
     * Holds the activity through a WeakReference, so delayed messages still queued cannot keep a
     * destroyed activity in memory; they are dropped once it is collected.
     */
    static class FlashHandler extends Handler {

        private final WeakReference<FlashActivity> activityRef;

        private FlashHandler(FlashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FlashActivity activity = activityRef.get();

            if (activity == null || activity.mPermissionRequesting.get()) {
                return;
            }

            switch (msg.what) {
                // 10002 cancels any pending timeout and itself, logs Flash_Ad_Next and moves on.
                case 10002:
                    removeMessages(10001);
                    removeMessages(10002);
                    AnalysisManager.sendEvent("Flash_Ad_Next");
                    activity.startNextFinish();
                    break;
                case 10001:
                    // A timeout while the flash ad is visible is ignored, so navigation then waits
                    // for 10002 or 10003.
                    if (activity.mFlashAdHelper.isAdShown()) {
                        return;
                    }
                    removeMessages(10001);
                    activity.startNextFinish();
                    break;
                // Same as 10002 without the analytics event.
                case 10003:
                    removeMessages(10001);
                    removeMessages(10002);
                    activity.startNextFinish();
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check because the helper is only assigned partway through onCreate.
        if(mFlashAdHelper != null) {
            mFlashAdHelper.release();
        }
    }
    @Override
    protected void onPreDestroy() {
        super.onPreDestroy();
    }
}
