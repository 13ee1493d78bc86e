/*
 * Reports whether either the WhatsApp consumer app or the SMB app is installed. The consumer check
 * runs first, and the SMB check is skipped when the consumer app is found.
 */
package com.bratelio.sticker.moudle.detail

import android.content.pm.PackageManager

import com.bratelio.sticker.helper.WhitelistCheck

internal class WhatsAppInstalledCheck(private val manager: PackageManager) {

    suspend operator fun invoke(): Boolean {
        return WhitelistCheck.isWhatsAppConsumerAppInstalled(manager)
                || WhitelistCheck.isWhatsAppSmbAppInstalled(manager)
    }

}
