/*
 * Holds app-wide static state and routes deep-link URIs by their first path segment. A weak
 * reference to the current activity and two flags (app in front, cold launch) are written by
 * callers through the setters and read back through the getters. progressDeepLink only inspects a
 * URI and tags an Intent with extras describing it. The openUri overloads funnel into the
 * five-argument form, which dispatches each link prefix to a delegate or to a CommonProxy call
 * obtained from ProtocolManager. Links whose first segment is "l" or "nl" are first resolved
 * through the proxy and then reopened with force set, so they are resolved only once.
 */
package com.bratelio.sticker.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.libs.common.CommonDelegateManager;
import com.calrolin.libs.common.CommonProxy;
import com.calrolin.libs.common.delegate.OpenPackDelegate;
import com.calrolin.libs.common.delegate.OpenStickerDelegate;
import com.bratelio.sticker.protocol.ProtocolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Platform {
    private static final String TAG = "Platform";

    /**
     * Weak so that holding the current activity here does not keep it alive after it is destroyed.
     */
    private static WeakReference<PlatformBaseActivity> sCurrentActivity;
    private static boolean appInFront;
    private static boolean coldLaunch;

    public static PlatformBaseActivity currActivity() {
        // Returns null both before any activity has been set and after the referenced activity has
        // been garbage collected.
        return sCurrentActivity != null ? sCurrentActivity.get() : null;
    }

    public static long getServerTime() {
        // Reads the local device clock in epoch milliseconds; no server offset is applied here.
        return System.currentTimeMillis();
    }

    /**
     * Package-private, so only classes in this package can change it. Each call replaces the
     * reference, and passing null makes currActivity return null.
     */
    static void setCurrActivity(PlatformBaseActivity activity) {
        sCurrentActivity = new WeakReference<>(activity);
    }

    public static boolean isAppInFront() {
        return appInFront;
    }

    public static boolean isColdLaunch() {
        return coldLaunch;
    }

    public static void setAppInFront(boolean appInFront) {
        Platform.appInFront = appInFront;
    }

    public static void setColdLaunch(boolean coldLaunch) {
        Platform.coldLaunch = coldLaunch;
    }

    public static void openUri(Context activity, Uri uri, String source) {
        // Supplies an empty Bundle as the referrer, and the chain continues with force false.
        openUri(activity, uri, source, new Bundle());
    }
    public static void preloadPack(String packName) {
        ProtocolManager.get(CommonProxy.class).preloadPack(packName);
    }

    /**
     * Returns true only when the URI has at least two path segments, the first is one of p, s, u,
     * c, q, m, b, xp or t, and the second is non-empty. On success it writes three extras: the
     * source, the URI itself, and a link type built from the source and the prefix. For example,
     * /p/abc with source "push" gives the link type "push_short_p".
     */
    public static boolean progressDeepLink(Intent intent, Uri data, String source) {
        if (data == null || data.getPathSegments().size() < 2) {
            return false;
        }
        List<String> segments = data.getPathSegments();
        if (TextUtils.equals(segments.get(0), "p") && !TextUtils.isEmpty(segments.get(1))) {
            // Only the "p" branch preloads anything. It passes the first and second segments to
            // the two-argument preloadPack.
            preloadPack(segments.get(0), segments.get(1));
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_p");
            return true;
        } else if (TextUtils.equals(segments.get(0), "s") && !TextUtils.isEmpty(segments.get(1))) {
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_s");
            return true;
        } else if (TextUtils.equals(segments.get(0), "u") && !TextUtils.isEmpty(segments.get(1))) {
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_u");
            return true;
            // 卡
        } else if (TextUtils.equals(segments.get(0), "c") && !TextUtils.isEmpty(segments.get(1))) {
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_c");
            return true;
            // 问
        } else if (TextUtils.equals(segments.get(0), "q") && !TextUtils.isEmpty(segments.get(1))) {
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_q");
            return true;
            // 制作
        } else if (TextUtils.equals(segments.get(0), "m") && !TextUtils.isEmpty(segments.get(1))) {
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_m");
            return true;
            // 收藏
        } else if (TextUtils.equals(segments.get(0), "b") && !TextUtils.isEmpty(segments.get(1))) {
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_b");
            return true;
            // 私密
        } else if (TextUtils.equals(segments.get(0), "xp") && !TextUtils.isEmpty(segments.get(1))) {
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_xp");
            return true;
        } else if (TextUtils.equals(segments.get(0), "t") && !TextUtils.isEmpty(segments.get(1))) {
            intent.putExtra(EXTERNAL_SOURCE, source);
            intent.putExtra(DEEP_LINK, data);
            intent.putExtra(LINK_TYPE, source + "_short_t");
            return true;
        }
        return false;
    }

    public static Uri transform2ToolsUri(Uri uri)  {
        try {
            String path;
            List<String> segments = uri.getPathSegments();
            if (segments.size() >= 2) {
                if ("m".equals(segments.get(0)) && "make".equals(segments.get(1))) {
                    String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action)) {
                        Uri.Builder builder = uri.buildUpon();
                        path = "t/" + action;
                        builder.path(path);
                        return builder.build();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static void openUri(Context context, Uri uri, String source, Bundle referrer) {
        // Defaults force to false so that "l" and "nl" dynamic links get resolved.
        openUri(context, uri, false, source, referrer);
    }

    public static void preloadPack(String packName, String packType) {
        ProtocolManager.get(CommonProxy.class).preloadPack(packName, packType);
    }
    /**
     * With force set to true, the dynamic-link resolution step is skipped. A null URI, null
     * segments, or fewer than two segments all return without doing anything.
     */
    public static void openUri(Context context, Uri uri, boolean force, String source, Bundle referrer) {
        if (uri == null || uri.getPathSegments() == null) {
            return;
        }
        Logger.d(TAG, "openUri: " + uri.toString());
        // Works on a copy of the path segments, so the list that the URI returns is not modified
        // here.
        List<String> segments = new ArrayList<>(uri.getPathSegments());
        if (segments.size() < 2) {
            return ;
        }
        // Resolve FireBase dynamic links to their deep link first
        if ((TextUtils.equals(segments.get(0), "l") || TextUtils.equals(segments.get(0), "nl")) && !force) {
            Uri dynamicLink = ProtocolManager.get(CommonProxy.class).DynamicLinkUtils_getDeepLinkFromDynamicLink(uri);
            // The recursive call passes force true, so the resolved link is not resolved again. If
            // the resolver returns null, the nested call stops at its null check.
            openUri(context, dynamicLink, true, source, referrer);
            return ;
        }

        // An installed delegate takes precedence over the proxy fallback. Only the delegate path
        // receives the referrer Bundle.
        if (TextUtils.equals(segments.get(0), "p") && !TextUtils.isEmpty(segments.get(1))) {
            OpenPackDelegate delegate = CommonDelegateManager.getOpenPackDelegate();
            if (delegate == null) {
                ProtocolManager.get(CommonProxy.class).ContentOpener_openPack(context,segments.get(1), source);
            } else {
                delegate.openPack(context, segments.get(1), source, referrer);
            }
        } else if (TextUtils.equals(segments.get(0), "s") && !TextUtils.isEmpty(segments.get(1))) {
            // Same delegate-first rule as for packs, using the sticker delegate.
            OpenStickerDelegate delegate = CommonDelegateManager.getOpenStickerDelegate();
            if (delegate == null) {
                ProtocolManager.get(CommonProxy.class).ContentOpener_openSticker(context, segments.get(1), source);
            } else {
                delegate.openSticker(context, segments.get(1), null, null, true, source, referrer);
            }
        } else if (TextUtils.equals(segments.get(0), "u") && !TextUtils.isEmpty(segments.get(1))) {
            ProtocolManager.get(CommonProxy.class).ContentOpener_openUser(context,segments.get(1), source);
            // 卡
        } else if (TextUtils.equals(segments.get(0), "c") && !TextUtils.isEmpty(segments.get(1))) {
            // Unlike the other proxy calls, the card call also receives the full URI and the
            // referrer.
            ProtocolManager.get(CommonProxy.class).ContentOpener_openCard(context, segments.get(1), uri, source, referrer);
            // 收藏
        } else if (TextUtils.equals(segments.get(0), "b") && !TextUtils.isEmpty(segments.get(1))) {
            ProtocolManager.get(CommonProxy.class).ContentOpener_openBookmark(context, segments.get(1), source);
        } else if (TextUtils.equals(segments.get(0), "xp") && !TextUtils.isEmpty(segments.get(1))) {
            // The private-share call receives the whole URI rather than just the second segment.
            ProtocolManager.get(CommonProxy.class).ContentOpener_openPrivateShare(context, uri, source);
            // 制作
        } else if (TextUtils.equals(segments.get(0), "m")) {
            ProtocolManager.get(CommonProxy.class).ContentOpener_openMain(context, uri, source);
            // 转换成制作页的uri
            Uri toolsUri = transform2ToolsUri(uri);
            if (toolsUri != null) {
                ProtocolManager.get(CommonProxy.class).ToolsMakerProcess_openWithDeeplink(context, toolsUri, source);
            }
        } else if (TextUtils.equals(segments.get(0), "t") && !TextUtils.isEmpty(segments.get(1))) {
            // For "t" links, the URI is passed on unchanged; for "m" links, the maker receives the
            // rewritten form.
            ProtocolManager.get(CommonProxy.class).ToolsMakerProcess_openWithDeeplink(context, uri, source);
        } else {
            // Anything else is only logged. That includes "q", even though progressDeepLink
            // accepts it.
            Logger.w(TAG, "not support uri=" + uri);
        }
    }

    /**
     * These are the intent extra keys that progressDeepLink writes. DEEP_LINK holds the Uri object
     * itself, not a string.
     */
    public static final String EXTERNAL_SOURCE = "external_source";
    public static final String DEEP_LINK = "deep_link";
    public static final String LINK_TYPE = "link_type";
    public static final String PUSH_IS_ANIM = "push_is_anim";
    public static final String PUSH_PARENT_LABEL = "push_parent_label";

    /**
     * These are the source values that callers pass as the source argument and that end up under
     * EXTERNAL_SOURCE.
     */
    public static final String EXTERNAL_SOURCE_PUSH_RECALL = "push_recall";
    public static final String EXTERNAL_SOURCE_PUSH_RESIDENT = "push_resident";
    public static final String EXTERNAL_SOURCE_PUSH = "push";
    public static final String EXTERNAL_SOURCE_PUSH_WA = "push_wa";
    public static final String EXTERNAL_SOURCE_SHARE_FROM_OTHER = "share_from_other";
    public static final String EXTERNAL_SOURCE_LINK = "link";
    public static final String EXTERNAL_SOURCE_ADS_FB = "AdsFB";
    public static final String EXTERNAL_SOURCE_ADS_GG = "AdsGG";


}
