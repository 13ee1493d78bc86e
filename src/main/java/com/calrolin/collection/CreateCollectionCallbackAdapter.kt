/*
 * Passes a dialog result on, reporting success only when a collection is non-null, whatever flag
 * the dialog passed.
 */
package com.calrolin.collection

internal class CreateCollectionCallbackAdapter(private val callback: ((Boolean, Collection?) -> Unit)?) :
    (Boolean, Collection?) -> Unit {

    override fun invoke(success: Boolean, collection: Collection?) {
        collection?.let {
            callback?.invoke(true, it)
        } ?: let {
            callback?.invoke(false, null)
        }
    }
}
