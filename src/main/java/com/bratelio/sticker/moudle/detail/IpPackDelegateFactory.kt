/*
 * Factory function that returns a new IpPackBtnDelegate on every call.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.moudle.ipPack.IpPackBtnDelegate

internal object IpPackDelegateFactory : () -> IpPackBtnDelegate {

    override fun invoke(): IpPackBtnDelegate {
        return IpPackBtnDelegate()
    }
}
