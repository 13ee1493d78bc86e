/*
 * Stand-in for com.facebook.applinks.AppLinkData (facebook-applinks, not served here). The real SDK
 * asks Facebook's servers for the deep link of an ad that led to this install. Here no ad network
 * attributes installs: a deferred link can be given through the system property
 * "facebook.deferred.applink" (for runs and tests); without it there is none and the handler gets
 * null. As in the SDK, the handler is called once, on a background thread.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public static final String PROPERTY_DEFERRED_LINK = "facebook.deferred.applink";

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }
        if (completionHandler == null) {
            throw new IllegalArgumentException("completionHandler cannot be null.");
        }
        new Thread(() -> {
            String link = System.getProperty(PROPERTY_DEFERRED_LINK);
            AppLinkData data = (link == null || link.isEmpty()) ? null : new AppLinkData(Uri.parse(link));
            completionHandler.onDeferredAppLinkDataFetched(data);
        }, "AppLinkData").start();
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
