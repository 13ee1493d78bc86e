/*
 * Callback that AdDestroyer calls for each stored ad it destroys.
 */
package com.bratelio.sticker.ads

interface IAdDestroy {
    fun onDestroyAd(ad: Any)
}
