/*
 * Turns a creation result for one collection into a list-based callback, showing a success or
 * failure toast first.
 */
package com.calrolin.collection

import com.calrolin.collection.ui.ToastUtils

internal class CreateCollectionResultCallback(private val callback: ((Boolean, List<Collection>) -> Unit)?)
    : (Boolean, Collection?) -> Unit {

    override fun invoke(success: Boolean, collection: Collection?) {
        // The outcome depends only on whether collection is non-null; the success flag is not
        // read.
        collection?.let {
            ToastUtils.showCollectionSuccess()
            callback?.invoke(true, listOf(it))
        } ?:let {
            ToastUtils.showCollectionFailed()
            callback?.invoke(false, emptyList())
        }
    }

}
