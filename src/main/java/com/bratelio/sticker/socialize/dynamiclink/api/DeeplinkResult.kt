/*
 * Mutable outcome of a short-link request, shared by genLink and its callbacks.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

class DeeplinkResult {
    var state = false
    var deeplink: String? = null
    var code: String = "Unknown"
}
