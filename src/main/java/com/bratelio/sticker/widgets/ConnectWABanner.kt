/*
 * A banner shows a scan button that hides itself behind a progress indicator when tapped and then
 * calls onConnect. After that, the owner drives the two states: connecting() shows progress, and
 * connect() brings the button back.
 */
package com.bratelio.sticker.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dratetia.textsticker.R
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class ConnectWABanner : FrameLayout {

    var onConnect: (() -> Unit)? = null

    /**
     * inflate with attachToRoot true returns the root, so this field holds the banner itself.
     */
    private var contentView: View? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.container_connect_wa, this, true)
        contentView?.run {
            findViewById<View>(R.id.scan_btn)?.apply {
                setOnClickListener {
                    // Taps that isClickTooFrequently rejects change nothing and do not call
                    // onConnect.
                    if (it.isClickTooFrequently()) return@setOnClickListener
                    // The !! calls throw if the inflated layout lacks these ids.
                    this@ConnectWABanner.findViewById<View>(R.id.scan_progressing)!!.visibility = View.VISIBLE
                    this@ConnectWABanner.findViewById<View>(R.id.scan_btn)!!.visibility = View.GONE
                    onConnect?.invoke()
                }
            }
        }
    }

    /**
     * Returns to the idle state, with the button shown and the progress hidden.
     */
    fun connect() {
        contentView?.findViewById<View>(R.id.scan_progressing)
            ?.visibility = View.GONE
        contentView?.findViewById<View>(R.id.scan_btn)
            ?.visibility = View.VISIBLE
    }

    fun connecting() {
        contentView?.findViewById<View>(R.id.scan_progressing)
                ?.visibility = View.VISIBLE
        contentView?.findViewById<View>(R.id.scan_btn)
                ?.visibility = View.GONE
    }

}
