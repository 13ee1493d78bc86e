/*
 * Shows short collection failed or succeeded toasts using the shared context from ObjectStore, so
 * callers need no Context of their own.
 */
package com.calrolin.collection.ui

import android.widget.Toast
import com.calrolin.collection.R
import com.calrolin.common.lang.ObjectStore

object ToastUtils {

    fun showCollectionFailed() {
        Toast.makeText(
            ObjectStore.getContext(),
            ObjectStore.getContext().getString(R.string._lib_collection_collection_failed),
            Toast.LENGTH_SHORT
        ).show()
    }

    fun showCollectionSuccess() {
        Toast.makeText(
            ObjectStore.getContext(),
            ObjectStore.getContext().getString(R.string._lib_collection_collection_success), Toast.LENGTH_SHORT
        ).show()
    }


}
