/*
 * Connects a main activity's lifecycle to app-wide setup and teardown. onCreate starts background
 * services, registers ad-campaign deep links, initialises the sticker helpers, scans storage,
 * shows the floating sticker window and finally sets the shared "main_actived" flag. onDestroy
 * removes that flag, the float and the image memory cache. onResume preloads ads and refreshes the
 * float. execIntent and openFacebookDeepLink both pass a link to Platform.openUri inside a
 * TaskHelper task that shows a progress dialog first and dismisses it afterwards.
 */
package com.bratelio.sticker.moudle.main.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.AdPos;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.data.external.GalleryScanner;
import com.bratelio.sticker.data.external.WAIntentService;
import com.bratelio.sticker.deeplink.DeepLinkManager;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.helper.StickerFloatHelper;
import com.bratelio.sticker.littleboy.LittleBoyService;
import com.bratelio.sticker.moudle.icon.TaskRemovedService;
import com.bratelio.sticker.utils.AppUtils;
import com.bratelio.sticker.utils.CrashReportProxy;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.UriUtils;

import java.util.Set;

public class MainHelper {

    private static final String TAG = "MainHelper";

    /**
     * The activity is used as the Context for services, dialogs and the float, so this helper must
     * not outlive it.
     */
    private PlatformBaseActivity mActivity;

    /**
     * This is set only by the two-argument constructor. With the one-argument constructor it stays
     * null and is passed on as null by initFacebookDeepLink.
     */
    private DeepLinkManager.DeeplinkRunner mDeeplinkRunner;

    public MainHelper(PlatformBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Starts the WhatsApp scan service only when storage permission is granted, scoped storage
     * mode is off and the app is in the foreground. Any Throwable is logged and reported instead
     * of propagated, so onCreate still goes on to set the "main_actived" flag.
     */
    private void startWAScanService() {
        try {
            if (!PermissionHelper.storageEnable() || SAFHelper.inScopedStorageMode() || !AppUtils.isAppForeground()) {
                return;
            }
            mActivity.startService(new Intent(mActivity, WAIntentService.class));
        } catch (Throwable e) {
            Logger.d(TAG, "startService: ", e);
            CrashReportProxy.postCatchedException(e);
        }
    }

    public void execIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        // Only a Uri-typed "deep_link" extra proceeds. If the extra is missing or of another type,
        // the method returns without showing a dialog.
        if (!(intent.getParcelableExtra("deep_link") instanceof Uri)) {
            return;
        }
        final Uri deepLink = (Uri) intent.getParcelableExtra("deep_link");
        TaskHelper.exec(() -> {
            ProgressDialog.show(mActivity, false);
            // The source label falls back from "link_type" to "external_source" and then to
            // "intent". For example, an intent with only external_source "share" is opened with
            // "share".
            String linkType = intent.getStringExtra("link_type");
            if (TextUtils.isEmpty(linkType)) {
                linkType = intent.getStringExtra("external_source");
            }
            if (TextUtils.isEmpty(linkType)) {
                linkType = "intent";
            }
            Bundle extras;
            // An empty Bundle replaces absent extras, so the debug loop and openUri never receive
            // null.
            if (intent.getExtras() == null) {
                extras = new Bundle();
            } else {
                extras = intent.getExtras();
            }

            if (DebugUtils.isDebug()) {
                Set<String> keySet = extras.keySet();
                for (String key : keySet) {
                    Logger.d(TAG, "extra key = " + key + " value = " + extras.get(key));
                }
            }
            Platform.openUri(mActivity, deepLink, linkType, extras);
            ProgressDialog.dismiss(mActivity, 1000);
        });
    }

    public void onCreate() {
        LittleBoyService.startServiceDelay(mActivity, 10000);
        // Runs while the app's task lives, so that its removal switches the launcher icon.
        mActivity.startService(new Intent(mActivity, TaskRemovedService.class));
        initGoogleDeepLink();
        initFacebookDeepLink();
        LocalStickerHelper.init();
        PackBoxHelper.init();

        GalleryScanner.scanSDCard();

        StickerFloatHelper.createFloat(mActivity);
        startWAScanService();

        // The flag is set last, after all setup has run. onDestroy removes it.
        ObjectStore.add("main_actived", true);
    }

    public void onDestroy() {
        StickerFloatHelper.destroyFloat(mActivity);
        ObjectStore.remove("main_actived");
        ImageLoader.clearMemCache();
    }

    public void onResume() {
        // Each resume requests a preload for both the main-quit ad position and the "sgb1"
        // position.
        AdManager.getInstance().startPreload(AdConfig.getAdInfo(AdPos.getMainQuitAdPosId()), AdConfig.getAdInfo("sgb1"));
        StickerFloatHelper.notifyFloat(mActivity, true, Constants.PROJECT_TYPE.isPersonal(), "Main");
    }

    private void initGoogleDeepLink() {
        DeepLinkManager.setAdsGGDeepLink(mActivity.getIntent());
    }


    public MainHelper(PlatformBaseActivity activity, DeepLinkManager.DeeplinkRunner deeplinkRunner) {
        mActivity = activity;
        mDeeplinkRunner = deeplinkRunner;
    }

    @TaskMode(mode = 0)
    private void openFacebookDeepLink(final String uri) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(uri)) {
                    return;
                }

                ProgressDialog.show(mActivity, false);
                // The 500 ms pause runs after the dialog is shown and before the link opens, so
                // the dialog is visible for at least that long.
                ThreadUtils.sleep(500);
                Platform.openUri(mActivity, UriUtils.parse(uri.replace("memesticker", "https")), "AdsFB");
                ProgressDialog.dismiss(mActivity, 1000);
            }
        }, 0);
    }

    /**
     * Maps a content view id to a tab name for reporting. Any id not listed, including the packs
     * tab, returns "Packs".
     */
    public String getIndexName(int id) {
        switch (id) {
            case R.id.text_content:
                return "Text";
            case R.id.maker_content:
                return "Maker";
            case R.id.animate_content:
                return "Animate";
            case R.id.msg_content:
                return "Message";
            case R.id.mine_content:
                return "Mine";
            case R.id.personal_content:
                return "Stickers";
            default:
                return "Packs";
        }
    }

    /**
     * This is public, so it can be called again after construction. It reuses whatever runner the
     * constructor stored.
     */
    public void initFacebookDeepLink() {
        DeepLinkManager.setAdsFBDeepLink(mActivity, mDeeplinkRunner);
    }
}
