/*
 * Last step of publishing: it reports true and the collection to the caller, whatever flag
 * arrives.
 */
package com.calrolin.collection

internal class PublicSuccessCallback(
    private val callback: ((Boolean, Collection?) -> Unit)?,
    private val collection: Collection
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        callback?.invoke(true, collection)
    }
}
