/*
 * Turns an entry portal string into a channel label: exactly AdsFB or AdsGG gives Ad, a push or
 * WASession prefix gives Push, anything else including an empty string gives Common, and null
 * gives null.
 */
package com.bratelio.sticker.utils

object ApiOperationUtils {
    /**
     * 入口渠道
     */
    @JvmStatic
    fun getChannelFromPortal(portal: String?): String? {
        if (portal == null) {
            return null
        }
        // The ads check runs first, and matching is case-sensitive, so PushX falls through to
        // Common.
        if (portalFromAds(portal)) {
            return "Ad"
        } else if (portalFromPush(portal)) {
            return "Push"
        } else {
            return "Common"
        }
    }

    /**
     * 可选值：AdsFB(FB广告)，AdsGG(GG广告)*/
    private fun portalFromAds(portal: String?): Boolean {
        if (portal.isNullOrEmpty()) {
            return false
        }
        return "AdsFB" == portal || "AdsGG" == portal
    }

    /**
     * 推送
     */
    private fun portalFromPush(portal: String?): Boolean {
        if (portal.isNullOrEmpty()) {
            return false
        }
        return portal.startsWith("push") || portal.startsWith("WASession")
    }
}
