/*
 * Launches the app's detail screens (card, sticker pack, user, main screen with a deep link and
 * sticker detail) and external URLs from any context, building intents whose extras the target
 * activities read. Opening a pack by id is a chain: a background task finds a local pack or loads
 * an online one, then calls the UI-task overload, which calls the four-argument overload that
 * builds and starts the intent. Pack and sticker openings store their intent in ObjectStore under
 * one shared key so openContinue can replay it. They do not start the activity when a page-change
 * interstitial is shown instead.
 */
package com.bratelio.sticker.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.User;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.base.AdSettings;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.helper.PageChangeAdHelper;
import com.bratelio.sticker.moudle.cards.CardActivity;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.detail.StylePackDetailsActivity;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.moudle.user.UserDetailActivity;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.StickerDetailPreLoadData;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.UriUtils;

import org.jetbrains.annotations.Nullable;

public class ContentOpener {

    private static final String TAG = "ContentOpener";

    /**
     * ObjectStore key for the most recent pack or sticker detail intent, written by setLastIntent
     * and read by getLastIntent.
     */
    private static final String LAST_INTENT = "last_intent";

    /**
     * Yields null when nothing is stored or the stored object is not an Intent, so openContinue
     * then does nothing.
     */
    private static Intent getLastIntent() {
        Object o = ObjectStore.get(LAST_INTENT);
        return o instanceof Intent  ? (Intent)o : null;
    }

    /**
     * The integer "style" comes from the uri's query parameter, so uri must be non-null and carry
     * a numeric style. Any exception, including a number format error, is logged and not thrown.
     * The info extras are added after the fixed ones, so keys in info replace "portal", "id" or
     * "style".
     */
    public static void openCard(Context context, String cardId, Uri uri, String portal, Bundle info) {
        if (TextUtils.isEmpty(cardId)) {
            return;
        }
        try {
            Intent intent = new Intent(context, CardActivity.class);
            intent.putExtra("portal", portal);
            intent.putExtra("id", cardId);
            intent.putExtra("style", Integer.valueOf(uri.getQueryParameter("style")));
            if(info != null){
                intent.putExtras(info);
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context such as the application context.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ContextCompat.startActivity(context, intent, new Bundle());
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }

    /**
     * Replays the intent saved by setLastIntent, which always carries FLAG_ACTIVITY_NEW_TASK, so
     * any context can launch it; without a saved intent nothing happens.
     */
    public static void openContinue(Context context) {
        Intent last = getLastIntent();
        if (last != null) {
            ContextCompat.startActivity(context, last, new Bundle());
        }
    }

    /**
     * Posts to the UI task with no delay or interval and ignores any object that is not a
     * StickerPack or OnlineStickerPack. It passes a null preLocalId, so no pre-local id extra is
     * added.
     */
    @TaskMode(mode = 1)
    public static void openPack(final Context context, final Object pack, final String portal) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (!(pack instanceof StickerPack) && !(pack instanceof OnlineStickerPack)) {
                    return;
                }

                openPack(context, pack, null, portal);
            }
        }, 0L, 0L);
    }

    /**
     * An empty URL is ignored. Otherwise the URL is normalized by UriUtils.fixUri, parsed, and
     * opened through a system chooser titled gpTitle so the user picks the handler; any exception
     * is logged.
     */
    public static void openUrl(Context context, String url, String gpTitle) {
        try {
            if (TextUtilsEx.isEmpty(url)) {
                return;
            }
            url = UriUtils.fixUri(url);
            Uri u = UriUtils.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, u);

            Intent chooserIntent = Intent.createChooser(intent, gpTitle);
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Builds a User holding only the id and passes it as JSON in "info", with "valid" false as in
     * the three-argument User overload. Errors are dropped without logging.
     */
    public static void openUser(Context context, String userId, String portal) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            User user = new User();
            user.setId(userId);
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("info", BaseModel.model2Json(user));
            intent.putExtra("portal", portal);
            intent.putExtra("valid", false);
            intent.putExtra("portal", portal);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(context, intent, new Bundle());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Package-private so OpenStickerTask can record its sticker intent under the same key that
     * openContinue reads.
     */
    static void setLastIntent(Intent intent) {
        ObjectStore.add(LAST_INTENT, intent);
    }

    /**
     * With no current platform activity the result is false and no ad is tried. The result is also
     * written to AdSettings on every call, so the interstitial-showing flag is cleared whenever no
     * ad is shown. Callers start their own activity only when this returns false.
     */
    static boolean showInterstitialAd() {
        PlatformBaseActivity activity = Platform.currActivity();
        boolean showPageChangeAd = false;
        if (activity != null) {
            showPageChangeAd = PageChangeAdHelper.showPageChangeAd(activity);
        }
        AdSettings.setInterstitialAdShowing(showPageChangeAd);
        return showPageChangeAd;
    }

    /**
     * Runs as a background task because both the local lookup and the online load may block. A
     * null context falls back to ObjectStore's context.
     */
    @TaskMode(mode = 0)
    public static void openPack(final Context context, final String packId, final String portal) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(packId)) {
                    return;
                }
                Logger.d(TAG, "openPack " + packId);
                Context _context = context != null ? context : ObjectStore.getContext();

                // A pack found locally wins, and no online load is attempted.
                StickerPack sp = StickerPackLoader.fetchStickerPack(_context, packId);
                if (sp != null) {
                    openPack(_context, sp, portal);
                    return;
                }

                // Only reached when no local pack exists; a null result ends the task silently, so
                // an unknown id opens nothing.
                OnlineStickerPack osp = PackApiHelper.loadOnlinePackInfo(packId, portal, 10 * 1000);
                if (osp == null) {
                    return;
                }
                Logger.d(TAG, "openPack " + osp.getIdentifier());
                openPack(_context, osp, portal);
            }
        }, 0L);
    }

    /**
     * Works for either pack type: isHd and isAnim stay -1 unless the pack is an OnlineStickerPack.
     * The pack object itself is not put in the intent; it is stored in ObjectStore under
     * "trans_pack_data" and only that key travels as "trans_pack", so the target must read it back
     * from ObjectStore.
     */
    public static void openPack(final Context context, final Object pack, final String preLocalId, final String portal) {
        try {
            int isHd = -1;
            int isAnim = -1;
            if (pack instanceof OnlineStickerPack) {
                isHd = ((OnlineStickerPack)pack).getIsHD();
                isAnim = ((OnlineStickerPack)pack).getAnim();
            }

            Context _context = context != null ? context : ObjectStore.getContext();
            Intent intent;
            // Style and anim project types open StylePackDetailsActivity; every other project type
            // opens PackDetail2Activity.
            if (Constants.PROJECT_TYPE.isStyle() || Constants.PROJECT_TYPE.isAnim()) {
                intent = new Intent(_context, StylePackDetailsActivity.class);
            } else {
                intent = new Intent(_context, PackDetail2Activity.class);
            }
            ObjectStore.add("trans_pack_data", pack);
            intent.putExtra("trans_pack", "trans_pack_data");
            intent.putExtra("trans_pack_portal", portal);

            intent.putExtra("isHd", isHd);
            intent.putExtra("isAnim", isAnim);
            intent.putExtra("portal", portal);
            // Set unconditionally because _context may be the application context fallback.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(preLocalId)) {
                intent.putExtra("TRANS_OBJ_PRE_LOCAL_ID", preLocalId);
            }
            // Saved before the ad check, so even when the interstitial takes the place of the
            // launch, openContinue can still start this screen.
            setLastIntent(intent);

            if(!showInterstitialAd()){
                ContextCompat.startActivity(_context, intent, new Bundle());
            }
        } catch (Throwable e) {
            Logger.d(TAG, e.getMessage());
        }
    }

    /**
     * Same as the four-argument form with valid set to false.
     */
    public static void openUser(Context context, User user, String portal) {
        openUser(context, user, portal, false);
    }

    /**
     * Unlike the id-only overload, a failure here is logged with its exception.
     */
    public static void openUser(Context context, User user, String portal, boolean valid) {
        try {
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("info", BaseModel.model2Json(user));
            intent.putExtra("valid", valid);
            intent.putExtra("portal", portal);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(context, intent, new Bundle());
        } catch (Throwable throwable) {
            Logger.e(TAG, "open failed: ", throwable);
        }
    }

    /**
     * OpenStickerTask builds its intent with this class, so changing it switches the sticker
     * detail screen for every sticker opening.
     */
    public static Class<?> getStickerDetailClass() {
        return StickerDetailStyle1Activity.class;
    }

    /**
     * Runs as a background task. A null deep link, or a context that is already MainActivity,
     * leaves the call with nothing to do. Otherwise MainActivity gets the deep link in the
     * "deep_link" extra.
     */
    @TaskMode(mode = 0)
    public static void openMain(final Context context, final Uri deepLink, final String portal) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (deepLink == null) {
                    return;
                }

                if (context instanceof MainActivity) {
                    return;
                }
                try {
                    deepLink.getQueryParameter("path");
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("deep_link", deepLink);
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    ContextCompat.startActivity(context, intent, new Bundle());
                } catch (Exception e) {
                    Logger.d(TAG, e.getMessage());
                }
            }
        }, 0L);
    }

    /**
     * 后台线程加载，防止远程加载阻塞
     */
    @TaskMode(mode = 0)
    public static void openSticker(final Context context, final String stickerId, final String templateId, @Nullable final String docName,
            final boolean allowOnlineLoad, final String portal, @Nullable final StickerDetailPreLoadData preLoadData , final int isHd, final int isAnim, final
            MixSticker mixSticker, @Nullable final OpenStickerDetailParams params) {
        // The constructor takes its arguments in a different order from this method's parameters,
        // so they must be matched by name when a parameter is added or moved.
        TaskHelper.exec(new OpenStickerTask(stickerId, portal, isAnim, allowOnlineLoad, context, params, preLoadData, mixSticker, templateId, isHd,
                docName), 0L);
    }

}
