/*
 * Receives genLink outcomes; onFail also carries a DeeplinkResult holding the failure code.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

interface GenLinkCallback {
    fun onResponse(result: DeeplinkResult)
    fun onFail(result: DeeplinkResult)
}
