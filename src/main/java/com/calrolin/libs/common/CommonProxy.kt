/*
 * Declares the operations a host must supply to this library: a version name, default sticker ids,
 * flags for autoplay and debug, day-one image mapping, deep-link resolution, and navigation to
 * bookmarks, cards, main, packs, shares, stickers, users and tools screens. Each opener takes a
 * Context plus a source string, so callers pass both the target and where the request came from.
 */
package com.calrolin.libs.common

import android.content.Context
import android.net.Uri
import android.os.Bundle

interface CommonProxy {

    /**
     * properties in BuildConfig
     */
    fun BuildConfig_VERSION_NAME(): String

    /**
     * properties in Constants
     */
    fun Constants_DEFAULT_STICKERS(): Array<String>

    /**
     * ConfigLoader
     */
    fun ConfigLoader_isAnimAutoPlay(): Boolean

    /**
     * Function of ContentOpener
     */
    fun ContentOpener_openBookmark(context: Context, link: String, source: String)
    /**
     * Unlike the other openers, this one also takes the originating Uri and an extra Bundle for
     * the card screen.
     */
    fun ContentOpener_openCard(
        context: Context,
        cardID: String,
        fromUri: Uri,
        source: String,
        args: Bundle,
    )

    fun ContentOpener_openMain(context: Context, uri: Uri, source: String)
    fun ContentOpener_openPack(context: Context, packId: String, source: String)

    fun ContentOpener_openPrivateShare(context: Context, uri: Uri, source: String)
    fun ContentOpener_openSticker(context: Context, stickerId: String, source: String)
    fun ContentOpener_openUser(
        context: Context,
        userId: String,
        source: String,
    )

    /**
     * DayOneHelper's function
     */
    fun DayOneHelper_getDayOneImage(image: String?): String?

    /**
     * DebugUtils's function
     */
    fun DebugUtils_isDebug(): Boolean

    /**
     * DynamicLinkUtils's function
     */
    fun DynamicLinkUtils_getDeepLinkFromDynamicLink(shortLink: Uri): Uri?

    /**
     * ToolsMakerProcess' function
     */
    fun ToolsMakerProcess_openWithDeeplink(context: Context, uri: Uri, source: String)


    /**
     * The single-argument overload carries no source; implementations decide how it relates to the
     * two-argument form.
     */
    fun preloadPack(packId: String)
    fun preloadPack(packId: String, source: String)
}
