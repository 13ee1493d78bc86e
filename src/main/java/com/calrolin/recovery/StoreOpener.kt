package com.calrolin.recovery

import android.content.Context
import com.calrolin.derivative.DerivativeGPUrl

/**
 * Opens a store link from the recovery dialog: Play links in the Play Store app when preferGP is
 * set and it is installed, otherwise in the browser.
 */
internal object StoreOpener {
    fun openStore(context: Context, link: String, preferGP: Boolean) {
        DerivativeGPUrl.startBrowserNoChoice(context, link, preferGP)
    }
}
