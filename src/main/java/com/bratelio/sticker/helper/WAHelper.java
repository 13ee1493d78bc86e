/*
 * Connects the app's sticker packs to WhatsApp and its variants: it opens the app, shares a link,
 * sends the sticker-pack enable intent and interprets the result. Before the add flow launches its
 * intent with request code ADD_PACK, it stores the pack id in ObjectStore under ACTIVING_PACK_ID.
 * The host activity must then forward its result to onActivityResult, which reads that id back,
 * updates caches, posts bus events and reports the outcome through ObservableHelper. Keyboard
 * builds skip the intent and run the success steps at once. The animation-support, storage-folder
 * and download-switch checks each compute a Boolean and cache it in ObjectStore until called with
 * refresh.
 */
package com.bratelio.sticker.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.libs.stickerpackuser.R;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.helpers.HPDataHelper;
import com.bratelio.sticker.data.helpers.ObservableHelper;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.project.ProjectPackageName;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.superman.core.SuperMan;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.PackageUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.damage.DamageStickerReporter;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WAHelper {

    private static final String TAG = "WAHelper";
    /**
     * ObjectStore key for the id of the pack whose add is in progress. It is written before each
     * launch and read when the result or the keyboard insert completes. Nothing in this class
     * removes it, so it keeps the last id written.
     */
    private static final String ACTIVING_PACK_ID = "activing_pack_id";

    /**
     * Request code for startActivityForResult; onActivityResult ignores every other request code.
     */
    public static final int ADD_PACK = 200;
    /**
     * Outcome codes handed to ObservableHelper.addStickerPackResult. ADD_SUCCES is also posted for
     * keyboard inserts, and ADD_FAILED is posted whenever a cancelled result carries data.
     */
    public static final int ADD_SUCCES = 3000;
    public static final int ADD_CANCEL = 3001;
    public static final int ADD_FAILED = 3002;

    private static final int WA_ANIM_VER = 204914003;
    private static final int GBWA_ANIM_VER = 204914003;
    /**
     * Package names that supportAnim checks in this order; the first one whose version qualifies
     * decides the answer.
     */
    private static final List<String> WA_PKG_NAME_LIST = Arrays.asList("com.whatsapp",
            "com.gbwhatsapp", "com.whatsapp.w4b");

    /**
     * Tries the consumer package, then the GB package, then the business package, and launches the
     * first one that has a launch intent. If none has one, it shows a toast on the application
     * context. Any exception is logged and swallowed.
     */
    @TaskMode(mode = 1)
    public static void openWhatApp(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.whatsapp");
            if (intent == null) {
                intent = pm.getLaunchIntentForPackage("com.gbwhatsapp");
            }
            if (intent == null) {
                intent = pm.getLaunchIntentForPackage("com.whatsapp.w4b");
            }
            if (intent != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.shortShow(ObjectStore.getContext(), "Install WhatsApp first!");
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    public static void joinWhatAppGroup(Context context, String link) {
        try {
            Logger.d(TAG, "joinWhatAppGroup: " + link);
            // Opens the link with ACTION_VIEW so that whatever handles the URI receives it.
            // NEW_TASK is added because context may not be an Activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, UriUtils.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    public static void sendWhatAppLink(Context context, String link) {
        // Shares the link without the content_type and item_id analytics fields.
        sendWhatAppLink(context, link, null);
    }

    /**
     * Shares "Tap to download stickers" followed by the link as plain text. When link is null or
     * empty, it falls back to the configured default share link.
     */
    @TaskMode(mode = 1)
    public static void sendWhatAppLink(Context context, String link, Pair<String, String> pair) {
        try {
            if (TextUtilsEx.isEmpty(link)) {
                link = ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getDefaultShareLink();
            }
            Logger.d(TAG, "sendWhatAppLink: " + link);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The send intent is limited to the consumer package, so the chooser only offers that
            // package's targets.
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, "Tap to download stickers" + "\n" + link);
            Intent chooser = Intent.createChooser(intent, "Share with");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Starts from the application context, which is why the chooser carries
            // FLAG_ACTIVITY_NEW_TASK. Without that flag, Android refuses to start an activity from
            // a non-Activity context.
            context.getApplicationContext().startActivity(chooser);

            // The share event is sent only after startActivity returns; if the start throws, the
            // catch skips the event. When pair is given it supplies content_type and item_id;
            // otherwise the event carries an empty map.
            HashMap<String, String> map = new HashMap<>();
            if (pair != null) {
                map.put("content_type", pair.first);
                map.put("item_id", pair.second);
            }
            AnalysisManager.sendEvent("share", map);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    public static boolean addStickerPackToWA(FragmentActivity activity,
                                             StickerPack stickerPack,
                                             String portal) {
        // Defaults onlyWhatsApp to false, so keyboard builds insert the pack into the keyboard.
        return addStickerPackToWA(activity, stickerPack, portal, false);
    }

    public static boolean addStickerPackToWA(FragmentActivity activity,
                                             StickerPack stickerPack,
                                             String portal,
                                             boolean onlyWhatsApp) {
        // In keyboard builds, unless onlyWhatsApp is set, the pack goes into the keyboard. The
        // same success steps as a RESULT_OK in onActivityResult then run immediately, and true is
        // returned.
        if (ProjectPackageName.isSticKeyboard() && !onlyWhatsApp) {
            KeyboardContentHelper.insertStickerPackToKeyboard(activity, stickerPack, portal);
            ObservableHelper.addStickerPackResult(ADD_SUCCES);

            // 处理数据
            if (!(ObjectStore.get(ACTIVING_PACK_ID) instanceof String)) {
                // The keyboard path stores no id itself, so the follow-up work uses whatever id is
                // already stored. If no String id is stored, only the success result has been
                // posted.
                return true;
            }

            String packId = String.valueOf(ObjectStore.get(ACTIVING_PACK_ID));
            // Any id beginning with "box" also notifies box listeners through RxBus with "Ok".
            if (TextUtilsEx.startsWith(packId, "box")) {
                RxBus.getDefault().post(new MsgEvent(ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_INSTALL_BOX_PACK(), "Ok"));
            }

            HPDataHelper.rmPackUnActived(packId);
            ProtocolManager.get(StickerPackUserProxy.class).checkActivityInstanceofMemeSaveActivity_And_GuideDialogFragment_show(activity, activity.getSupportFragmentManager(), packId);
            LiteCache.getInstance().set("pack_activated_once", Boolean.TRUE);
            // The online activation is handed to TaskHelper.exec rather than run inline.
            TaskHelper.exec(() -> PackApiHelper.operateOnlinePack(packId, PackApiHelper.PackOperate.ACTIVE));
            collectInstallStatus(activity, packId, "Succ");
            DamageStickerReporter.onAddComplete(activity, packId, null);
            return true;
        } else {
            try {
                Logger.d(TAG, "addStickerPackToWA: " + stickerPack.toString());
                // An animated pack is blocked with the upgrade dialog only when the config says
                // animation is unsupported and a WhatsApp package name is found. Returning false
                // means nothing was launched.
                if (stickerPack.isAnimatedStickerPack() && !ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_isSupportAnim() && !TextUtilsEx.isEmpty(PackageUtils.getWAPkgName(activity))) {
                    showAnimDlg(activity);
                    return false;
                }
                // If none of the three variants is installed, the add cannot proceed, so an error
                // toast is shown and false is returned.
                if (!WhitelistCheck.isWhatsAppConsumerAppInstalled(activity.getPackageManager())
                        && !WhitelistCheck.isWhatsAppSmbAppInstalled(activity.getPackageManager())
                        && !WhitelistCheck.isWhatsAppGbAppInstalled(activity.getPackageManager())) {
                    ToastUtils.longShow(activity, R.string.error_adding_sticker_pack);
                    return false;
                }
                // Checks and, if needed, regenerates the tray image before the intent is sent, so
                // the pack it points to carries a usable tray file.
                checkAndResetTrayImageFile(stickerPack);
                String identifier = stickerPack.getIdentifier();
                // Stored before launching so that onActivityResult can tell which pack the result
                // belongs to.
                ObjectStore.add(ACTIVING_PACK_ID, identifier);
                boolean isWhitelisted = WhitelistCheck.isStickerPackWhitelistedInWhatsAppConsumer(activity, identifier);
                boolean isWhitelistedSMB = WhitelistCheck.isStickerPackWhitelistedInWhatsAppSmb(activity, identifier);
                boolean isWhitelistedGB = WhitelistCheck.isStickerPackWhitelistedInWhatsAppGb(activity, identifier);
                // Picks the target. If neither consumer nor business has the pack, the chooser
                // offers every handler. If only business has it, the consumer app is used; if only
                // consumer has it, the business app is used. If both have it but GB does not, GB
                // is used. If all three have it, an error toast is shown and false is returned.
                if (!isWhitelisted && !isWhitelistedSMB) {
                    // the pack isn't whitelisted, so check if WhatsApp or WhatsApp Business is installed
                    return launchIntentToAddPackToChooser(activity, identifier, stickerPack.getName(), portal);
                } else if (!isWhitelisted) {
                    // show consumer WhatsApp
                    return launchIntentToAddPackToSpecificPackage(activity, identifier, stickerPack.getName(), WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, portal);
                } else if (!isWhitelistedSMB) {
                    return launchIntentToAddPackToSpecificPackage(activity, identifier, stickerPack.getName(), WhitelistCheck.SMB_WHATSAPP_PACKAGE_NAME, portal);
                } else if (!isWhitelistedGB) {
                    return launchIntentToAddPackToSpecificPackage(activity, identifier, stickerPack.getName(), WhitelistCheck.GB_WHATSAPP_PACKAGE_NAME, portal);
                } else {
                    ToastUtils.longShow(activity, R.string.error_adding_sticker_pack);
                }
            } catch (Exception e) {
                // Any exception ends here with a toast and false, including one thrown by the tray
                // check.
                Logger.e(TAG, "error adding sticker pack to WhatsApp", e);
                ToastUtils.longShow(activity, R.string.error_adding_sticker_pack);
            }
        }
        return false;
    }

    public static void addStickerPackToWhatsApp(Activity activity, String portal, String stickerPackId, String stickerPackName, String stickerPackAuthority) {
        // Delegates with onlyWhatsApp set to false.
        addStickerPackToWhatsApp(activity, portal, stickerPackId, stickerPackName, stickerPackAuthority, false);
    }

    public static void addStickerPackToWhatsApp(Activity activity, String portal, String stickerPackId, String stickerPackName, String stickerPackAuthority, boolean onlyWhatsApp) {
        // Unlike addStickerPackToWA, this variant does nothing in keyboard builds. It also sends
        // the enable intent without a target package, so any app that handles the action may
        // answer.
        if (ProjectPackageName.isSticKeyboard()) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        ObjectStore.add(ACTIVING_PACK_ID, stickerPackId);
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_ID(), stickerPackId);
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_AUTHORITY(), ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY());
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_NAME(), stickerPackName);

        try {
            AnalysisManager.sendEvent("Install_Start", StickerStats.newParams().with("portal", portal).build());
            // The result returns to the activity under ADD_PACK, and the activity must forward it
            // to onActivityResult.
            activity.startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            AnalysisManager.sendEvent("Install_Failed", StickerStats.newParams().with("reason", "WA uninstalled").build());
            ToastUtils.longShow(activity, R.string.error_adding_sticker_pack);
        }
    }

    /**
     * Builds the untargeted enable intent used by the chooser path. As a side effect, it also
     * writes the pack id to ObjectStore.
     */
    @NonNull
    private static Intent createIntentToAddStickerPack(String stickerPackId, String stickerPackName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        ObjectStore.add(ACTIVING_PACK_ID, stickerPackId);
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_ID(), stickerPackId);
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_AUTHORITY(), ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY());
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_NAME(), stickerPackName);
        return intent;
    }

    /**
     * Sends the enable intent to one named package. On ActivityNotFoundException it logs a failure
     * event and returns false without a toast, unlike the chooser variant.
     */
    private static boolean launchIntentToAddPackToSpecificPackage(FragmentActivity activity, String stickerPackIdentifier, String stickerPackName, String whatsappPackageName, String portal) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.setPackage(whatsappPackageName);
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_ID(), stickerPackIdentifier);
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_AUTHORITY(), ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY());
        intent.putExtra(ProtocolManager.get(StickerPackUserProxy.class).PackDetailsConstants_EXTRA_STICKER_PACK_NAME(), stickerPackName);

        try {
            ObjectStore.add(ACTIVING_PACK_ID, stickerPackIdentifier);

            AnalysisManager.sendEvent("Install_Start", StickerStats.newParams().with("portal", portal).build());
            activity.startActivityForResult(intent, ADD_PACK);
            return true;
        } catch (ActivityNotFoundException e) {
            AnalysisManager.sendEvent("Install_Failed", StickerStats.newParams().with("reason", "WA uninstalled").build());
            return false;
        }
    }

    /**
     * Wraps the enable intent in a chooser titled add_to_whatsapp so the user picks which variant
     * receives it. The result still comes back under ADD_PACK.
     */
    private static boolean launchIntentToAddPackToChooser(FragmentActivity activity, String stickerPackIdentifier, String stickerPackName, String portal) {
        Intent intent = createIntentToAddStickerPack(stickerPackIdentifier, stickerPackName);

        try {
            ObjectStore.add(ACTIVING_PACK_ID, stickerPackIdentifier);

            AnalysisManager.sendEvent("Install_Start", StickerStats.newParams().with("portal", portal).build());
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.add_to_whatsapp)), ADD_PACK);
            return true;
        } catch (ActivityNotFoundException e) {
            AnalysisManager.sendEvent("Install_Failed", StickerStats.newParams().with("reason", "WA uninstalled").build());
            ToastUtils.longShow(activity, R.string.error_adding_sticker_pack);

            return false;
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Every ADD_PACK result first
     * increases the rate dialog's add counter. RESULT_CANCELED is then split by whether data came
     * back, RESULT_OK runs the success steps, and any other result code does nothing further.
     */
    public static void onActivityResult(final FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_PACK) {
            ProtocolManager.get(StickerPackUserProxy.class).RateDialogFragment_increaseAddTimes();
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    // A rejected pack is reported through the validation_error extra. When data is
                    // present but this extra is absent, the result is treated as a plain cancel.
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        if (ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_DEBUG()) {
                            //validation error should be shown to developer only, not users.
                            PlatformBaseActivity.MessageDialogFragment.newInstance(R.string.title_validation_error, validationError).show(activity.getSupportFragmentManager(), "validation error");
                        }
                        Logger.e(TAG, "Validation failed:" + validationError);

                        //brokenness switch.
                        if (ObjectStore.get(ACTIVING_PACK_ID) instanceof String) {
                            String packId = (String) ObjectStore.get(ACTIVING_PACK_ID);
                            // An empty stored id returns here, before the status events and the
                            // ADD_FAILED result are posted.
                            if (TextUtilsEx.isEmpty(packId)) {
                                return;
                            }
                            DamageStickerReporter.onAddComplete(activity, packId, validationError);
                            // Records the id once in pack_add_damage_ids, skipping ids with the
                            // box_separate prefix and ids already in the list.
                            if (!TextUtilsEx.startsWith(packId, "box_separate") && !Arrays.asList(LiteCache.getInstance().getArray("pack_add_damage_ids")).contains(packId)) {
                                LiteCache.getInstance().appendArray("pack_add_damage_ids", packId);
                            }

                            // The cache keyed by the pack id holds a list of ids, and the first
                            // one that appears in the error text is removed. For example, with
                            // [a1, a2] and an error that mentions only a2, just a2 is dropped.
                            String[] array = LiteCache.getInstance().getArray(packId);
                            for (String id : array) {
                                if (TextUtilsEx.contains(validationError, id)) {
                                    LiteCache.getInstance().subArray(packId, id);
                                    break;
                                }
                            }
                        }
                    }
                    // Data without an error counts as "Cancel", and data with one counts as
                    // "Failed". Either way ADD_FAILED is posted below, and the event becomes
                    // Install_Cancel or Install_Failed.
                    String action = null == validationError ? "Cancel" : "Failed";

                    if (ObjectStore.get(ACTIVING_PACK_ID) instanceof String) {
                        collectInstallStatus(activity, (String) ObjectStore.get(ACTIVING_PACK_ID), action);
                        if (TextUtilsEx.startsWith((String) ObjectStore.get(ACTIVING_PACK_ID), "box")) {
                            RxBus.getDefault().post(new MsgEvent(ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_INSTALL_BOX_PACK(), action));
                        }
                    }

                    // When validationError is null, the reason text ends in the word null, because
                    // string concatenation renders null that way.
                    AnalysisManager.sendEvent("Install_" + action, StickerStats.newParams().with("reason", "Validation failed:" + validationError).build());
                    ObservableHelper.addStickerPackResult(ADD_FAILED);
                } else {
                    // A cancel that returns no data at all is a user cancel, reported with
                    // ADD_CANCEL.
                    AnalysisManager.sendEvent("Install_Cancel");
                    if (ObjectStore.get(ACTIVING_PACK_ID) instanceof String) {
                        collectInstallStatus(activity, (String) ObjectStore.get(ACTIVING_PACK_ID), "Cancel");
                        if (TextUtilsEx.startsWith((String) ObjectStore.get(ACTIVING_PACK_ID), "box")) {
                            RxBus.getDefault().post(new MsgEvent(ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_INSTALL_BOX_PACK(), "Cancel"));
                        }
                    }
                    ObservableHelper.addStickerPackResult(ADD_CANCEL);
                }
            } else {
                // RESULT_OK mirrors the keyboard path in addStickerPackToWA: it posts the result
                // and the box event, updates the caches, shows the guide dialog, runs the online
                // activation, sends stats and reports damage. Keep the two in step when changing
                // either.
                if (resultCode == Activity.RESULT_OK) {
                    ObservableHelper.addStickerPackResult(ADD_SUCCES);

                    // 处理数据
                    if (!(ObjectStore.get(ACTIVING_PACK_ID) instanceof String)) {
                        // If no String id is stored, only the success result is posted.
                        return;
                    }

                    String packId = String.valueOf(ObjectStore.get(ACTIVING_PACK_ID));
                    if (TextUtilsEx.startsWith(packId, "box")) {
                        RxBus.getDefault().post(new MsgEvent(ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_INSTALL_BOX_PACK(), "Ok"));
                    }

                    HPDataHelper.rmPackUnActived(packId);
                    ProtocolManager.get(StickerPackUserProxy.class).checkActivityInstanceofMemeSaveActivity_And_GuideDialogFragment_show(activity, activity.getSupportFragmentManager(), packId);
                    LiteCache.getInstance().set("pack_activated_once", Boolean.TRUE);

                    TaskHelper.exec(() -> PackApiHelper.operateOnlinePack(packId, PackApiHelper.PackOperate.ACTIVE));
                    collectInstallStatus(activity, packId, "Succ");

                    DamageStickerReporter.onAddComplete(activity, packId, null);
                }
            }
        }
    }

    /**
     * Sends Install_<portal>_<action>, where portal is Box for ids starting with box_separate and
     * Pack otherwise. For example, box_separate_7 with Succ sends Install_Box_Succ and then
     * Install_Succ with portal sticker, while p12 sends Install_Pack_Succ and then Install_Succ
     * with portal pack. Only Succ adds the second event.
     */
    private static void collectInstallStatus(Activity activity, String packId, String action) {
        String portal = "Pack";
        if (TextUtilsEx.startsWith(packId, "box_separate")) {
            portal = "Box";
        }

        AnalysisManager.sendEvent("Install_" + portal + "_" + action);

        if (action.equals("Succ")) {
            String from = portal.equals("Box") ? "sticker" : "pack";
            AnalysisManager.sendEvent("Install_Succ", new StickerParams().withPortal(from));
        }
    }

    /**
     * Checks which packages from the configured map of package name to label are installed. It
     * sends Install_Exist_Pkg with the label for each installed one, then Install_Exist_App with
     * the count, both through sendEventOnce with Long.MAX_VALUE. Any Throwable, including one from
     * a null map, is swallowed.
     */
    public static void collectPackageInstall() {
        try {
            Map<String, String> map = ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getPackageInstallDetectMap();
            int count = 0;
            for (HashMap.Entry<String, String> entry : map.entrySet()) {
                if (PackageUtils.isAppInstalled(ObjectStore.getContext(), entry.getKey())) {
                    count++;
                    AnalysisManager.sendEventOnce("Install_Exist_Pkg", EventParams.buildPortal(entry.getValue()), Long.MAX_VALUE);
                }
            }
            AnalysisManager.sendEventOnce("Install_Exist_App", EventParams.build("count", String.valueOf(count)), Long.MAX_VALUE);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Keeps the existing tray image only if it is a file under the app's files dir, at most 51,200
     * bytes (50 * 1024) and exactly 96 by 96 pixels. In any other case, or on any error while
     * checking, it regenerates the image from the first sticker's image and saves the pack through
     * StickerPackLoader.
     */
    private static void checkAndResetTrayImageFile(StickerPack stickerPack) {
        boolean needReset = true;
        try {
            if (!TextUtilsEx.isEmpty(stickerPack.getTrayImageFile())) {
                File file = new File(ObjectStore.getContext().getFilesDir().getAbsolutePath(), stickerPack.getTrayImageFile());
                if (file.exists() && file.length() <= 50 * 1024) {
                    Pair<Integer, Integer> pair = BitmapUtils.getImgSize(file.getAbsolutePath());
                    if (pair.first == 96 && pair.second == 96) {
                        needReset = false;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        if (needReset) {
            // An empty sticker list makes get(0) throw here, outside the try; the catch in
            // addStickerPackToWA then shows the error toast.
            stickerPack.setTrayImageFile(LocalStickerHelper.genTrayImageFile(stickerPack.getStickers().get(0).getImageFileName()));
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), stickerPack);
        }
    }


    /**
     * Returns the Boolean cached under support_anim unless refresh is true. Otherwise it walks
     * WA_PKG_NAME_LIST and returns true at the first package whose version code passes the
     * emptiness check and reaches the fixed threshold. If no package qualifies, or any Throwable
     * occurs, it caches and returns false.
     */
    public static boolean supportAnim(boolean refresh) {
        if (!refresh && ObjectStore.get("support_anim") instanceof Boolean) {
            return (boolean) ObjectStore.get("support_anim");
        }
        try {
            for (String pkgName : WA_PKG_NAME_LIST) {
                Integer currentVer = PackageUtils.getVersionCode(ObjectStore.getContext(), pkgName);
                if (!TextUtilsEx.isEmpty(currentVer) && currentVer >= 210319000) {
                    ObjectStore.add("support_anim", true);
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        ObjectStore.add("support_anim", false);
        return false;
    }

    /**
     * Shown when an animated pack cannot be added, and skipped if the activity is already dead.
     * The dialog is not cancelable, so the user must pick a button; the positive button opens the
     * app market for the detected WhatsApp package.
     */
    @TaskMode(mode = 1)
    private static void showAnimDlg(FragmentActivity activity) {
        if (ViewUtils.activityIsDead(activity)) {
            return;
        }
        AnalysisManager.sendEvent("Main_WAVersion_Dlg");
        DefaultDialog defaultDialog = new DefaultDialog(activity);
        defaultDialog.setTitle(activity.getString(R.string.anim_wasupport_tip_title));
        defaultDialog.setMessage(activity.getString(R.string.anim_wasupport_tip_content));
        defaultDialog.setCancelable(false);
        defaultDialog.onNegative(view -> {
            defaultDialog.dismiss();
            AnalysisManager.sendEvent("Main_WAVersion_Dlg_Cancel");
        });
        defaultDialog.onPositive(view -> {
            defaultDialog.dismiss();
            AnalysisManager.sendEvent("Main_WAVersion_Dlg_Submit");
            DerivativeGPUrl.startAppMarket(activity, PackageUtils.getWAPkgName(activity));
        });
        defaultDialog.show();
    }

    /**
     * Returns the Boolean cached under private_storage_way unless refresh is true. Otherwise it
     * returns true when the WhatsApp Stickers folder exists under Android/media/com.whatsapp on
     * external storage. If the folder is missing, or any Throwable occurs, it caches and returns
     * false.
     */
    public static boolean privateStorageWay(boolean refresh) {
        if (!refresh && ObjectStore.get("private_storage_way") instanceof Boolean) {
            return (boolean) ObjectStore.get("private_storage_way");
        }
        try {
            boolean isExists = false;
            String myPackagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers";
            File f = new File(myPackagePath);
            isExists = f.exists();
            if (isExists) {
                ObjectStore.add("private_storage_way", true);
                return true;
            }
        } catch (Throwable ignored) {
        }
        ObjectStore.add("private_storage_way", false);
        return false;
    }

    /**
     * When SuperMan is enabled, a non-null SuperMan override wins. With refresh true, the value is
     * recomputed synchronously. Otherwise the cached Boolean is returned; if none is cached yet,
     * the computation is scheduled through TaskHelper.exec and this call returns false, so an
     * early caller may see false before the cache is filled.
     */
    public static boolean isWA2DownloadEnable(Boolean refresh) {
        if (SuperMan.INSTANCE.superManEnable()) {
            Boolean superBool = SuperMan.getSuperManBoolean("debug_wa_to_download");
            if (null != superBool) return superBool;
        }
        Object enable = ObjectStore.get("wa_to_download_enable");
        if (refresh == true) {
            return getIsWA2DownloadEnableValue();
        } else {
            if (enable instanceof Boolean) {
                return (boolean) enable;
            } else {
                TaskHelper.exec(() -> getIsWA2DownloadEnableValue());
            }
        }
        return false;
    }

    /**
     * A nonzero super_man:wa_to_download_enable_status in LiteCache forces the answer: 1 gives
     * true and any other nonzero value gives false. At 0 the config switch decides, but only while
     * none of the consumer, business or GB apps is installed. The result is cached under
     * wa_to_download_enable for isWA2DownloadEnable.
     */
    private static boolean getIsWA2DownloadEnableValue() {
        int enableStatus = LiteCache.getInstance().getInt("super_man:wa_to_download_enable_status", 0);
        if (enableStatus == 0) {
            boolean enable = ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_isWA2DownloadEnable() && !WhitelistCheck.isWhatsAppConsumerAppInstalled(ObjectStore.getContext().getPackageManager()) && !WhitelistCheck.isWhatsAppSmbAppInstalled(ObjectStore.getContext().getPackageManager()) && !WhitelistCheck.isWhatsAppGbAppInstalled(ObjectStore.getContext().getPackageManager());
            ObjectStore.add("wa_to_download_enable", enable);
            return enable;
        } else {
            ObjectStore.add("wa_to_download_enable", enableStatus == 1);
            return enableStatus == 1 ? true : false;
        }
    }
}
