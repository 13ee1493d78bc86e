/*
 * Stand-in for com.appsflyer.MediationNetwork (AppsFlyer SDK 6.15+; see AppsFlyerLib): the
 * mediation platform an ad revenue event came through.
 */
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB,
    APPLOVIN_MAX
}
