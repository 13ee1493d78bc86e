/*
 * A card button that inflates its own layout and, on click, builds a DerivativeGPUrl request with
 * ipPack as the id and "Detail" as the UTM medium, opens it, and then runs afterIpPackClick.
 * IpPackBtnDelegate sets ipPack and the callback; updateColor tints an inner view.
 */
package com.bratelio.sticker.moudle.ipPack

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.calrolin.common.appertizers.Logger
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.R
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

private const val TAG = "IpPackBtnView"

class IpPackBtnView : CardView {

    var ipPack: String = ""
    var afterIpPackClick: (() -> Unit)? = null
    var bg: View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_ip_pack_btn, this)
        setOnClickListener {
            // Clicks that isClickTooFrequently reports as too close together are dropped before
            // anything is opened.
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            DerivativeGPUrl.openGPByUrl(
                DerivativeGPUrl.obtainBuilder()
                    .setId(ipPack)
                    .setUtmMedium("Detail").build()
            )
            // A missing callback is only logged; the open above has already run.
            if (afterIpPackClick == null) {
                Logger.d(TAG, "afterIpPackClick ==null")
            }
            afterIpPackClick?.invoke()
        }
    }

    /**
     * color is a color resource id resolved through resources.getColor; null leaves the background
     * as it is.
     */
    fun updateColor(color: Int?) {
        if (color == null) return
        // The inner view is looked up on the first call and then reused.
        if (bg == null) {
            bg = findViewById(com.yalantis.ucrop.R.id.bg)
        }
        bg?.setBackgroundColor(resources.getColor(color))
    }
}
