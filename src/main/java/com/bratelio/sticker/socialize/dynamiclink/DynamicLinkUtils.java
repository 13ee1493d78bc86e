/*
 * Turns a content type and id into a shareable link. obtainSrcLink builds a long link under a
 * fixed host with a one-letter path per type. genLink then asks either the project's link API
 * (when useApi is true) or Firebase Dynamic Links for a short form, falling back to the long link
 * with a false flag when none arrives. getDeepLinkFromDynamicLink resolves a link back to its
 * target the same way. Both block the calling thread for up to 5 seconds while an asynchronous
 * callback fills a holder, and genLink reports API outcomes as analytics events.
 */
package com.bratelio.sticker.socialize.dynamiclink;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.project.ProjectPackageName;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.DeeplinkResult;
import com.bratelio.sticker.socialize.dynamiclink.api.GenLinkCallback;
import com.bratelio.sticker.socialize.dynamiclink.api.GetUrlCallback;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.UriUtils;

public class DynamicLinkUtils {
    private static final String TAG = "DynamicLinkUtils";
    private static final String DOMAIN_URI_PREFIX = "https://share-links.example/l/";
    private static final String LINK_HOST = "https://share-links.example/";

    /**
     * Sends one of three events: timeout when no result was recorded (the callback had not run
     * when the wait ended), failure with the result code when the state is false or the link is
     * empty, otherwise success.
     */
    private static void analysisResult(@Nullable DeeplinkResult result) {
        if (result == null) {
            AnalysisManager.sendEvent("DeepLink_Api_Create_Url_Timeout");
            return;
        }

        boolean isSuccess = result.getState();
        String deepLink = result.getDeeplink();
        if (!isSuccess || TextUtils.isEmpty(deepLink)) {
            AnalysisManager.sendEvent("DeepLink_Api_Create_Url_Fail", EventParams.buildPortal(result.getCode()));
        } else {
            AnalysisManager.sendEvent("DeepLink_Api_Create_Url_Succ");
        }
    }

    /**
     * Uses "share" as the analytics source name.
     */
    public static Pair<Boolean, String> genLink(Type type, String uri, String tid) {
        return genLink(type, uri, tid, "share");
    }

    /**
     * Only a successful response with a non-null Uri is stored in result; failure, an unsuccessful
     * response or a timeout puts nothing there.
     */
    public static Uri getDeepLinkFromDynamicLink(Uri uri) {
        // Both callback paths call next(), which lets the await below end before its 5-second
        // limit.
        final ThreadUtils.SyncRunnable runnable = ThreadUtils.startSync(1);
        final ThreadUtils.SyncObject<Uri> result = new ThreadUtils.SyncObject<>();

        DeepLinkApiUtils.INSTANCE.getDeepLinkFromDynamicLink(uri, new GetUrlCallback() {

            @Override
            public void onFail(@NonNull Throwable e) {
                runnable.next();
            }

            @Override
            public void onResponse(@NonNull Pair<Boolean, Uri> urlPair) {
                Uri url = urlPair.second;
                boolean isSuccess = urlPair.first;

                if (isSuccess && url != null) {
                    result.put(url);
                    Logger.d(TAG, "parseDynamicLink: " + url);
                }

                runnable.next();
            }
        });

        // Waits at most 5,000 ms; a response that arrives later does not change the value returned
        // here.
        runnable.await(5_000);
        return result.get();
    }

    /**
     * Content kinds; getType() gives the lowercase string used as the campaign in
     * obtainDynamicLinkBuilder.
     */
    public enum Type {
        PACK("pack"), STICKER("sticker"), BOOKMARK("bookmark"), USER("user"), OTHER("other");
        String mType;

        Type (String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    /**
     * Sets a fixed domain prefix, this app's package for Android, an iOS id from config, and
     * analytics values: source = name, medium "link", content = id, campaign = the type string.
     * The target link is set last.
     */
    private static DynamicLink.Builder obtainDynamicLinkBuilder(Type type, Uri uri, String id, String name) {
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setDomainUriPrefix(DOMAIN_URI_PREFIX)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(ObjectStore.getContext().getPackageName())
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getDefaultShareIosId())
                                .build())
                .setGoogleAnalyticsParameters(
                        new DynamicLink.GoogleAnalyticsParameters.Builder()
                                .setSource(name)
                                .setMedium("link")
                                .setContent(id)
                                .setCampaign(type.getType())
                                .build());
        return builder.setLink(uri);
    }

    /**
     * Example: PACK with id "42" gives LINK_HOST + "p/42". OTHER ignores id and parses the
     * configured default share link.
     */
    private static Uri obtainSrcLink(Type type, String id) {
        switch (type) {
            case PACK: {
                return UriUtils.parse(LINK_HOST + "p/" + id);
            }
            case STICKER: {
                return UriUtils.parse(LINK_HOST + "s/" + id);
            }
            case BOOKMARK: {
                return UriUtils.parse(LINK_HOST + "b/" + id);
            }
            case USER: {
                return UriUtils.parse(LINK_HOST + "u/" + id);
            }
            default: return UriUtils.parse(ProtocolManager.get(StickerPackUserProxy.class).ConfigLoader_getDefaultShareLink());
        }
    }

    /**
     * Rejects null or empty links and any link containing the legacy host substring; every other
     * string passes.
     */
    public static boolean shareLinkLegal (final String shareLink) {
        if(TextUtilsEx.isEmpty(shareLink)) {
            return false;
        }
        return !TextUtilsEx.contains(shareLink, "legacy-links.example");
    }

    public static Pair<Boolean, String> genLink(Type type, String uri, String tid, String name) {
        // An empty tid falls back to uri. Example: tid "" and uri "abc" with STICKER gives the
        // source path "s/abc".
        final String id = TextUtils.isEmpty(tid) ? uri : tid;

        final Uri srcLink = obtainSrcLink(type, id);
        // One-element arrays let the anonymous callback or lambda write results that this thread
        // reads after await.
        final String[] shortLink = {null};
        ThreadUtils.SyncRunnable runnable = ThreadUtils.startSync(1);
        final DeeplinkResult[] apiResult = {null};

        // Read once, so both the generation path and the analytics call below follow the same
        // choice.
        boolean apiStatus = useApi();
        if (apiStatus) {
            DeepLinkApiUtils.INSTANCE.genLink(type, id, name, srcLink, new GenLinkCallback() {
                @Override
                public void onFail(@NonNull DeeplinkResult result) {
                    apiResult[0] = result;

                    Logger.e(TAG, "onFailure e = " + result.getCode());
                    runnable.next();
                }

                @Override
                public void onResponse(@NonNull DeeplinkResult result) {
                    apiResult[0] = result;

                    final String deeplink = result.getDeeplink();
                    boolean isSuccess = result.getState();

                    // Only a successful state with a non-null link sets shortLink; analysisResult
                    // checks for an empty link separately.
                    if (isSuccess && deeplink != null) {
                        shortLink[0] = deeplink;
                       Logger.d( TAG, "short -> " + shortLink[0]);
                    }
                    runnable.next();
                }
            });
        } else {
            Uri uriW = srcLink;
            obtainDynamicLinkBuilder(type, uriW, id, name)
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnCompleteListener(task -> {
                        // A failed task, or a success without a short link, leaves shortLink null,
                        // so the long link is returned.
                        if (task.isSuccessful() && task.getResult() != null) {
                            // Short link created
                            Uri shortDynamicLink = task.getResult().getShortLink();

                            if (shortDynamicLink != null) {
                                shortLink[0] = shortDynamicLink.toString();
                                Logger.d(TAG, "short -> " + shortLink[0]);
                            }
                        } else {
                            Logger.d( TAG, "task failed");
                        }
                        runnable.next();
                    });
        }

        // On timeout shortLink[0] is still null unless a callback has already written it.
        runnable.await(5_000);
        String make = shortLink[0];

        Logger.d(TAG, "genLink: " + make);
        // Analytics are sent only on the API path; if apiResult is still null after the wait, the
        // timeout event is logged.
        if (apiStatus) {
            analysisResult(apiResult[0]);
        }
        // Example: failed or timed-out generation for STICKER id "7" returns (false, LINK_HOST +
        // "s/7"), so callers still get a usable long link.
        return make == null
                ? new Pair<>(false, srcLink.toString())
                : new Pair<>(true, make);
    }

    /**
     * Returns the long source link with no network call, despite the method name.
     */
    public static String getShortLink(Type type, String id) {
        return obtainSrcLink(type, id).toString();
    }

    // 是否使用 api 生成链接
    public static boolean useApi() {
        // Decided only by ProjectPackageName.isText().
        return ProjectPackageName.isText();
    }

}
