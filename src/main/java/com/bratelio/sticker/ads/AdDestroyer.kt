/*
 * Collects ad objects, then hands each one to the registered IAdDestroy and empties the set; with
 * no instance registered, the ads are just dropped.
 */
package com.bratelio.sticker.ads

class AdDestroyer {
    private val adList = mutableSetOf<Any>()

    fun destroyAdWrappers() {
        adList.forEach { sInstance?.onDestroyAd(it) }
        adList.clear()
    }

    /**
     * Null is ignored, and an ad equal to one already stored is kept once.
     */
    fun addAdWrapper(ad: Any?) {
        ad?.also {
            adList.add(it)
        }
    }

    companion object {
        private var sInstance: IAdDestroy? = null
        @JvmStatic
        fun setInstance(instance: IAdDestroy) {
            sInstance = instance
        }
    }
}
