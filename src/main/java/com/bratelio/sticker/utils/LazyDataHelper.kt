package com.bratelio.sticker.utils

/**
 * Runs onFetchDataCallback on the first lazyFetch only; reset allows the next lazyFetch to run it
 * again, e.g. once per created view when lazyFetch is called from onResume.
 */
class LazyDataHelper(private val onFetchDataCallback: () -> Unit) {

    private var fetched = false

    fun lazyFetch() {
        if (fetched) {
            return
        }
        fetched = true
        onFetchDataCallback()
    }

    fun reset() {
        fetched = false
    }
}
