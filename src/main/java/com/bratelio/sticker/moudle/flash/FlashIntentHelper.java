/*
 * Decides which screen the splash activity opens and fills one shared target intent with extras
 * that describe how the app was launched, sending launch analytics events along the way.
 * resolveIntent is the entry point: it first reports the launch portal, then tries an incoming
 * link, then recall, deep_link, push-action and tab-index extras, and returns the intent built in
 * the constructor. A link is either handled by the Platform helper or resolved asynchronously
 * through Firebase Dynamic Links or an API client, and the caller waits on a timed sync for the
 * answer. The permission checks read flags kept in LiteCache and a static process-wide flag, so
 * the mark methods must be called after a real prompt for the checks to stop asking.
 * cleanExportDirs works on its own and removes two export folders when GlobalSettings reports a
 * cold run.
 */
package com.bratelio.sticker.moudle.flash;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.PageChangeAdHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.MarketActivity;
import com.bratelio.sticker.moudle.main.StyleActivity;
import com.bratelio.sticker.project.ProjectType;
import com.bratelio.sticker.push.WANotificationHelper;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.GetUrlCallback;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.UriUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class FlashIntentHelper {

    private final FlashActivity activity;
    /**
     * The single target intent. It is built once per helper, and every method adds extras to it.
     * resolveIntent returns this same object, so extras added by earlier calls stay on it.
     */
    private final Intent intent;
    /**
     * Static, so once markNotificationRequested sets it, no further notification prompt is asked
     * for during the rest of the process, whatever the cached count is.
     */
    private static boolean notificationRequested;

    /**
     * Chooses the target activity from the project type: style projects go to StyleActivity,
     * market projects to MarketActivity, and anything else to MainActivity. The style check runs
     * first, so it wins if both checks hold.
     */
    FlashIntentHelper(FlashActivity activity, Handler handler) {
        this.activity = activity;
        if (Constants.PROJECT_TYPE.isStyle()) {
            intent = new Intent(activity, StyleActivity.class);
        } else if (ProjectType.isMarket()) {
            intent = new Intent(activity, MarketActivity.class);
        } else {
            intent = new Intent(activity, MainActivity.class);
        }
    }

    /**
     * Sends Flash_Tool_Open only when link_type and external_source are both set on the target
     * intent and link_type ends in "_t". For example, a dynamic link whose first path segment is
     * "t" gets link_type "dynamic_t" and is reported with portal "link".
     */
    private void reportToolOpen(Intent targetIntent) {
        final String linkType = targetIntent.getStringExtra("link_type");
        final String externalSource = targetIntent.getStringExtra("external_source");
        if (TextUtils.isEmpty(linkType)
                || TextUtils.isEmpty(externalSource)) {
            return;
        }
        if (linkType.endsWith("_t")) {
            AnalysisManager.sendEvent(
                    "Flash_Tool_Open",
                    new StickerParams().withPortal(externalSource)
            );
        }
    }

    /**
     * Accepts only URIs whose first path segment is exactly "l" or "nl" and whose second segment
     * is non-empty. A path of /l/abc passes, while /l alone or /x/abc fails. A null URI or one
     * with no path returns false.
     */
    private static boolean isLegalDeepLinkUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        final List<String> segments = uri.getPathSegments();
        if (CollectionUtils.isEmpty(segments)
                || segments.size() < 2) {
            return false;
        }
        final boolean isLeagal = TextUtils.equals(segments.get(0), "l")
                || TextUtils.equals(segments.get(0), "nl");
        return isLeagal
                && !TextUtils.isEmpty(segments.get(1));
    }

    /**
     * Firebase success callback. When a link comes back, it stores the link on the target intent
     * as deep_link, with external_source "link" and link_type "dynamic_" plus the first path
     * segment. A /p/42 link gives "dynamic_p" and calls Platform.preloadPack with "p" and "42".
     * The flag is set true in that case and false for a null result. next() runs on both branches
     * so the waiting side is released.
     */
    private static void onDynamicLinkParsed(Intent intent, AtomicBoolean atomicBoolean,
                                            ThreadUtils.SyncRunnable syncRunnable,
                                            PendingDynamicLinkData pendingDynamicLinkData) {
        if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
            final Uri deepLink = pendingDynamicLinkData.getLink();
            final List<String> segments = deepLink.getPathSegments();
            if (segments.size() >= 2 && TextUtils.equals(segments.get(0), "p")
                    && !TextUtils.isEmpty(segments.get(1))) {
                Platform.preloadPack(segments.get(0), segments.get(1));
            }
            intent.putExtra("external_source", "link");
            intent.putExtra("deep_link", deepLink);
            intent.putExtra(
                    "link_type",
                    "dynamic_" + (segments.isEmpty() ? "" : segments.get(0))
            );
            Logger.d(
                    "FlashHelper",
                    "parseDynamicLink: " + deepLink
            );
            atomicBoolean.set(true);
        } else {
            Logger.d(
                    "FlashHelper",
                    "no link"
            );
            atomicBoolean.set(false);
        }
        syncRunnable.next();
    }

    /**
     * Firebase failure callback. It records that no link was found and still calls next(), so the
     * waiting side is released just as it is on success.
     */
    private static void onDynamicLinkFailed(AtomicBoolean atomicBoolean,
                                            ThreadUtils.SyncRunnable syncRunnable, Exception e) {
        Logger.d(
                "FlashHelper",
                "failed = " + e.getMessage()
        );
        atomicBoolean.set(false);
        syncRunnable.next();
    }

    /**
     * Returns true if the incoming link was handled. Platform.progressDeepLink gets the first
     * chance, with source "link". Failing that, only l/nl style links are resolved remotely, and
     * both remote clients fill targetIntent from their callbacks. The result is whatever the flag
     * holds once the wait ends.
     */
    private boolean handleDeepLink(Intent targetIntent, Intent fromIntent) {
        final Uri uri = fromIntent.getData();
        Logger.d(
                "FlashHelper",
                "uri = " + uri
        );
        if (Platform.progressDeepLink(
                targetIntent,
                uri,
                "link"
        )) {
            return true;
        }
        if (!isLegalDeepLinkUri(uri)) {
            Logger.d(
                    "FlashHelper",
                    "link not legal"
            );
            return false;
        }
        // One-count sync: each callback path below calls next() once, and that call is what lets
        // await return before the timeout.
        final ThreadUtils.SyncRunnable syncRunnable = ThreadUtils.startSync(1);
        // Starts false, so a timeout or a failure counts as no link.
        AtomicBoolean behaviorSubject = new AtomicBoolean(false);
        // Firebase is used when enableFlashDeeplink is false, and the API client when it is true.
        if (!ConfigLoader.getInstance().enableFlashDeeplink()) {
            Logger.d("FlashHelper", "use firebase");
            // The listeners are registered with the activity as their scope, so Firebase removes
            // them when the activity stops.
            FirebaseDynamicLinks.getInstance().getDynamicLink(fromIntent)
                    .addOnSuccessListener(activity, pendingDynamicLinkData -> onDynamicLinkParsed(targetIntent, behaviorSubject, syncRunnable, pendingDynamicLinkData))
                    .addOnFailureListener(activity, e -> onDynamicLinkFailed(behaviorSubject, syncRunnable, e));
        } else {
            Logger.d("FlashHelper", "use api");
            DeepLinkApiUtils.INSTANCE.getDeepLinkFromDynamicLink(
                    uri,
                    new GetUrlCallback() {
                        @Override
                        public void onResponse(@NonNull Pair<Boolean, Uri> result) {
                            // Same handling as onDynamicLinkParsed: result.first must be true and
                            // a URI must be present, otherwise the flag is set false.
                            if (result.first && result.second != null) {
                                final Uri deepLink = result.second;
                                final List<String> segments = deepLink.getPathSegments();
                                if (segments.size() >= 2 && TextUtils.equals(segments.get(0), "p")
                                        && !TextUtils.isEmpty(segments.get(1))) {
                                    Platform.preloadPack(segments.get(0), segments.get(1));
                                }
                                targetIntent.putExtra("external_source", "link");
                                targetIntent.putExtra("deep_link", deepLink);
                                targetIntent.putExtra(
                                        "link_type",
                                        "dynamic_" + (segments.isEmpty() ? "" : segments.get(0))
                                );
                                Logger.d(
                                        "FlashHelper",
                                        "parseDynamicLink: " + deepLink
                                );
                                behaviorSubject.set(true);
                            } else {
                                Logger.d(
                                        "FlashHelper",
                                        "no link"
                                );
                                behaviorSubject.set(false);
                            }
                            syncRunnable.next();
                        }

                        @Override
                        public void onFail(@NonNull Throwable throwable) {
                            Logger.d(
                                    "FlashHelper",
                                    "failed = " + throwable.getMessage()
                            );
                            behaviorSubject.set(false);
                            syncRunnable.next();
                        }
                    }
            );
        }
        // Holds the caller until a callback calls next() or the configured flash deeplink time
        // runs out.
        syncRunnable.await(ConfigLoader.getInstance().getFlashDeeplinkTime());
        return behaviorSubject.get();
    }

    /**
     * Classifies how the app was started and sends one Flash_Portal event. A MAIN action with a
     * google.message_id or push extra counts as push and also forces an ad preload. MAIN with
     * other extras is launcher_other, and MAIN with no extras is plain launcher. A VIEW action is
     * sorted by the prefix of its data URI into http, meme or view_other, and a missing URI is
     * treated as the text "unknown". A null intent or an empty action sends nothing.
     */
    private void reportLaunchPortal(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String portal;
        if (TextUtilsEx.contains(action, "android.intent.action.MAIN")) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (CollectionUtils.contains(bundle.keySet(), "google.message_id")
                        || CollectionUtils.contains(bundle.keySet(), "push")) {
                    portal = "push";
                    PageChangeAdHelper.forcePreload();
                } else {
                    portal = "launcher_other";
                }
            } else {
                portal = "launcher";
            }
        } else if (TextUtilsEx.contains(action, "android.intent.action.VIEW")) {
            final String dataStr = intent.getData() != null ? intent.getData().toString() : "unknown";
            if (TextUtilsEx.startsWith(dataStr, "https://app-links.example")
                    || TextUtilsEx.startsWith(dataStr, "http://share-links.example")
                    || TextUtilsEx.startsWith(dataStr, "http://share-links.example")) {
                portal = "http";
            } else if (TextUtilsEx.startsWith(dataStr, "meme://share-links.example")) {
                portal = "meme";
            } else {
                portal = "view_other";
            }
        } else {
            portal = "other";
        }
        AnalysisManager.sendEvent(
                "Flash_Portal",
                StickerStats.newParams().with("portal", portal).build()
        );
    }

    /**
     * Deletes stickers/export and stickers/import under external storage, but only when
     * GlobalSettings reports a cold run for "clean_dir" and storage access is enabled. Any
     * Throwable is swallowed, so startup continues even if a delete fails.
     */
    void cleanExportDirs() {
        try {
            if (GlobalSettings.isColdRun("clean_dir") && PermissionHelper.storageEnable()) {
                FileUtils.DeleteFolder(
                        Environment.getExternalStorageDirectory() + File.separator
                                + "stickers/export"
                );
                FileUtils.DeleteFolder(
                        Environment.getExternalStorageDirectory() + File.separator
                                + "stickers/import"
                );
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Call this after actually showing the notification prompt. It sets the in-process flag and
     * increments the stored counter that shouldRequestNotificationPermission compares with the
     * configured limit.
     */
    void markNotificationRequested() {
        notificationRequested = true;
        LiteCache.getInstance().incr("notification_permission_requested_count");
    }

    /**
     * Returns false when the cached flash_notif_request_permission flag is set, when a prompt was
     * already made in this process, or when the stored count has reached the configured limit (a
     * count of 2 with a limit of 2 stops asking). Otherwise it asks only on Android 13 (API 33)
     * and above, where POST_NOTIFICATIONS is a runtime permission, and only if that permission is
     * not yet granted.
     */
    boolean shouldRequestNotificationPermission() {
        if (LiteCache.getInstance().getBoolean("flash_notif_request_permission")
                || notificationRequested
                || LiteCache.getInstance().getInt("notification_permission_requested_count") >= ConfigLoader.getInstance().getDefaultFlashNotiRequestCount()) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.isGranted("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Once markStoragePermissionRequested has stored its flag, this never asks again. Before that,
     * it asks whenever storage is not enabled.
     */
    boolean shouldRequestStoragePermission() {
        if (LiteCache.getInstance().getBoolean("flash_request_permission")) {
            return false;
        }
        return !PermissionHelper.storageEnable();
    }

    /**
     * Builds the launch intent from the incoming one. enable_ad starts true and is switched off on
     * the link, deep_link-extra and push-action paths. A null intent skips all parsing and returns
     * the default target. The incoming link is tried first, then the recall marker, deep_link
     * extra, push action and tab index; the link and deep_link paths return early when they
     * succeed.
     */
    Intent resolveIntent(Intent fromIntent) {
        reportLaunchPortal(fromIntent);
        intent.putExtra("enable_ad", true);
        if (fromIntent == null) {
            return intent;
        }
        final String portal = fromIntent.getStringExtra("portal");
        // WASession pushes report their label, or "No label" when it is empty, and dismiss the
        // notification.
        if ("WASession".equals(portal)) {
            String labelAttr = fromIntent.getStringExtra("label");
            if (TextUtils.isEmpty(labelAttr)) {
                labelAttr = "No label";
            }
            final HashMap<String, String> attrs = new HashMap<>();
            attrs.put("portal", labelAttr);
            AnalysisManager.sendEvent("WA_Session_Push_Click", attrs);
            WANotificationHelper.dismissNotification(activity);
        }
        final Bundle fromIntentBundle = fromIntent.getExtras();
        // A google.message_id extra marks a cloud-messaging push. Its labels go into Noti_Click,
        // and the parent label is also passed on as push_parent_label. Either label is left out
        // when it is empty.
        if (fromIntentBundle != null
                && CollectionUtils.contains(fromIntentBundle.keySet(), "google.message_id")) {
            final String childLabel = fromIntentBundle.getString("child_label");
            final String parentLabel = fromIntentBundle.getString("parent_label");
            Logger.d("FlashHelper", "parent_label = " + parentLabel + " child_label = " + childLabel);
            final Map<String, String> attrs = new HashMap<>();
            if (!TextUtilsEx.isEmpty(parentLabel)) {
                attrs.put("parent_label", parentLabel);
                intent.putExtra("push_parent_label", parentLabel);
            }
            if (!TextUtilsEx.isEmpty(childLabel)) {
                attrs.put("child_label", childLabel);
            }
            AnalysisManager.sendEvent(
                    "Noti_Click",
                    EventParams.build(attrs)
            );
        }
        // handleDeepLink works on a copy of the incoming intent. On success, enable_ad is switched
        // off and the tool-open event is checked.
        if (handleDeepLink(intent, new Intent(fromIntent))) {
            AnalysisManager.sendEvent(
                    "Flash_Open",
                    StickerStats.newParams()
                            .with(
                                    "portal",
                                    "dynamic_link"
                            )
                            .build()
            );
            reportToolOpen(intent);
            intent.putExtra("enable_ad", false);
            return intent;
        }
        if (fromIntent.getExtras() != null && fromIntent.getExtras().keySet() != null) {
            // 消息召回push
            if (fromIntent.getExtras().containsKey("from_recall")) {
                // Removing the marker from the caller's intent stops a second resolve of that same
                // intent from counting the recall again.
                fromIntent.removeExtra("from_recall");
                AnalysisManager.sendEvent("Noti_Recall_Open");
                AnalysisManager.sendEvent(
                        "Flash_Open",
                        StickerStats.newParams()
                                .with(
                                        "portal",
                                        "recall"
                                )
                                .build()
                );
                intent.putExtra("external_source", "push_recall");
            }
            if (fromIntent.getExtras().keySet().contains("deep_link")) {
                try {
                    Logger.d(
                            "FlashHelper",
                            "parseIntent: " + fromIntent.getExtras().getString("deep_link")
                    );
                    // Deep links delivered as an extra use "push" as their source when no portal
                    // extra was given.
                    final String source = TextUtils.isEmpty(portal)
                            ? "push" : portal;
                    // Only a true result returns early. A false result or any exception falls
                    // through to the push-action and index handling below.
                    if (Platform.progressDeepLink(
                            intent,
                            UriUtils.parse(fromIntent.getExtras().getString("deep_link")),
                            source
                    )) {
                        reportToolOpen(intent);
                        AnalysisManager.sendEvent("Flash_Deep_Link_Open");
                        AnalysisManager.sendEvent(
                                "Flash_Open",
                                StickerStats.newParams().with("portal", source).build()
                        );
                        intent.putExtra("enable_ad", false);
                        return intent;
                    }
                } catch (Exception ignore) {
                }
            }
            // Needs both push_action and push_content. This branch sends its own Flash_Open keyed
            // by "from" and does not return, so the general Flash_Open below is sent as well.
            if (fromIntent.getExtras().keySet().contains("push_action")
                    && fromIntent.getExtras().keySet().contains("push_content")) {
                intent.putExtra("push_action", fromIntent.getExtras().getString("push_action"));
                intent.putExtra("push_content", fromIntent.getExtras().getString("push_content"));
                intent.putExtra("enable_ad", false);
                AnalysisManager.sendEvent(
                        "Flash_Open",
                        StickerStats.newParams()
                                .with("from", "push")
                                .build()
                );
                AnalysisManager.sendEvent("Noti_Clicked");
            }
            // getIntExtra falls back to the first main tab only when the index extra is present
            // but is not an int.
            if (fromIntent.getExtras().keySet().contains("index")) {
                intent.putExtra(
                        "index",
                        fromIntent.getIntExtra("index", Constants.MAIN_TAB_LIST[0])
                );
            }
            // Reached whenever the incoming intent has extras and no early return happened. The
            // portal defaults to "launch".
            AnalysisManager.sendEvent(
                    "Flash_Open",
                    StickerStats.newParams()
                            .with(
                                    "portal",
                                    TextUtils.isEmpty(portal) ? "launch" : portal
                            )
                            .build()
            );
            return intent;
        }
        // An incoming intent without extras is reported as a plain launch.
        AnalysisManager.sendEvent(
                "Flash_Open",
                StickerStats.newParams().with("portal", "launch").build()
        );
        return intent;
    }

    /**
     * Stores the flag that makes shouldRequestStoragePermission return false from then on.
     */
    void markStoragePermissionRequested() {
        LiteCache.getInstance().set("flash_request_permission", Boolean.TRUE);
    }
}
