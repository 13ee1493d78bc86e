/*
 * Forwards the success flag and the collection list unchanged to the optional caller callback.
 */
package com.calrolin.collection

internal class SelectCollectionResultCallback(private val callback: ((Boolean, List<Collection>) -> Unit)?) :
    (Boolean, List<Collection>) -> Unit {

    override fun invoke(success: Boolean, collections: List<Collection>) {
        callback?.invoke(success, collections)
    }

}
