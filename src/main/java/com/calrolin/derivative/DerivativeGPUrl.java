package com.calrolin.derivative;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.libs.recovery.R;

/**
 * Builds Google Play links that carry the install referrer (utm_source, utm_medium, utm_term,
 * utm_campaign) and opens them, in the Play Store app when it is there, else in the browser.
 */
public class DerivativeGPUrl {
    private static final String GP_DETAILS_URL = "https://play.google.com/store/apps/details";
    private static final String GP_MARKET_URL = "market://details";
    private static final String GP_PACKAGE = "com.android.vending";

    public static Builder obtainBuilder() {
        return new Builder();
    }

    /**
     * The link for the app that DerivativeManager promotes under the GP-Link medium.
     */
    public static String obtainGPLink() {
        String androidId = DerivativeManager.INSTANCE.getDerivativeApp(DerivativeManager.MEDIUM_GP_LINK).getAndroidId();
        return obtainBuilder()
                .setId(androidId)
                .setUtmMedium(DerivativeManager.MEDIUM_GP_LINK)
                .build();
    }

    /**
     * Opens the link from the application context, in a new task.
     */
    public static void openGPByUrl(String url) {
        startBrowserNoChoice(ObjectStore.getContext(), url, true);
    }

    /**
     * Opens the url without a chooser: a Play link goes to the Play Store app when preferGP is set
     * and the app is installed; anything else, or a failure there, goes to the default handler.
     */
    public static void startBrowserNoChoice(Context context, String url, boolean preferGP) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, UriHelper.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (preferGP && isGPUrl(url) && isInstalled(context, GP_PACKAGE)) {
            intent.setPackage(GP_PACKAGE);
            if (start(context, intent)) {
                return;
            }
            intent.setPackage(null);
        }
        start(context, intent);
    }

    /**
     * Opens the store page of packageName (the rate flow passes the app's own package).
     */
    public static void startAppMarket(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse(GP_MARKET_URL).buildUpon().appendQueryParameter("id", packageName).build());
        if (isInstalled(activity, GP_PACKAGE)) {
            market.setPackage(GP_PACKAGE);
        }
        if (start(activity, market)) {
            return;
        }
        startBrowserNoChoice(activity, Uri.parse(GP_DETAILS_URL).buildUpon()
                .appendQueryParameter("id", packageName).build().toString(), false);
    }

    private static boolean isGPUrl(String url) {
        return url.startsWith(GP_DETAILS_URL) || url.startsWith("https://play.google.com/store/apps")
                || url.startsWith("market://");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static class Builder {
        private String id;
        private String utmMedium;
        private String utmTerm;
        private String utmCampaign;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUtmMedium(String utmMedium) {
            this.utmMedium = utmMedium;
            return this;
        }

        public Builder setUtmTerm(String utmTerm) {
            this.utmTerm = utmTerm;
            return this;
        }

        public Builder setUtmCampaign(String utmCampaign) {
            this.utmCampaign = utmCampaign;
            return this;
        }

        /**
         * https://play.google.com/store/apps/details?id=ID&referrer=ENCODED, where the referrer
         * holds the utm values that are set; utm_source is this app's gp_referrer_utm_source. A
         * missing id falls back to this app's package.
         */
        public String build() {
            Context context = ObjectStore.getContext();
            String appId = TextUtils.isEmpty(id) ? context.getPackageName() : id;
            StringBuilder referrer = new StringBuilder();
            appendReferrer(referrer, "utm_source", context.getString(R.string.gp_referrer_utm_source));
            appendReferrer(referrer, "utm_medium", utmMedium);
            appendReferrer(referrer, "utm_term", utmTerm);
            appendReferrer(referrer, "utm_campaign", utmCampaign);
            return Uri.parse(GP_DETAILS_URL).buildUpon()
                    .appendQueryParameter("id", appId)
                    .appendQueryParameter("referrer", referrer.toString())
                    .build()
                    .toString();
        }

        private static void appendReferrer(StringBuilder referrer, String key, String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (referrer.length() > 0) {
                referrer.append('&');
            }
            referrer.append(key).append('=').append(Uri.encode(value));
        }
    }
}
