/*
 * Keeps at most one IpPackBtnView in a caller-given parent: a non-empty pack id adds or updates
 * it, and an empty or null id removes it. All view work runs on the main dispatcher through
 * context.launch. The click callback is kept here and handed to the view both when it is set and
 * on each update, so it can be set before or after the first update.
 */
package com.bratelio.sticker.moudle.ipPack

import android.content.Context
import android.view.ViewGroup
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.extensions.launch
import kotlinx.coroutines.Dispatchers

class IpPackBtnDelegate {
    var afterIpPackClick: (() -> Unit)? = null
        set(value) {
            field = value
            // Passes the new callback straight to a view that already exists, so it takes effect
            // without another updateIpPack call.
            ipPackView?.afterIpPackClick = field
        }
    private var ipPackView: IpPackBtnView? = null
    fun updateBgColor(color: Int) {
        ipPackView?.updateColor(color)
    }

    fun updateIpPack(context: Context?, parent: ViewGroup, ipPack: String?) {
        if (context == null) {
            return
        }
        context.launch(Dispatchers.Main) {
            if (TextUtilsEx.isEmpty(ipPack)) {
                ipPackView?.apply {
                    // Removal only happens while the view is a child of this parent; otherwise the
                    // reference is kept.
                    if (parent.indexOfChild(this) != -1) {
                        this.ipPack = ""
                        parent.removeView(this)
                        parent.isClickable = true
                        // Dropping the reference makes the next non-empty update build a fresh
                        // view.
                        ipPackView = null
                    }
                }
            } else {
                if (ipPackView == null) {
                    ipPackView = IpPackBtnView(context)
                }
                ipPackView?.apply {
                    if (parent.indexOfChild(this) == -1) {
                        // The parent stops taking clicks while the button is shown; the removal
                        // branch turns this back on.
                        parent.isClickable = false
                        parent.addView(this)
                    }
                    afterIpPackClick = this@IpPackBtnDelegate.afterIpPackClick
                    this.ipPack = ipPack ?: ""
                }
            }
        }
    }
}
