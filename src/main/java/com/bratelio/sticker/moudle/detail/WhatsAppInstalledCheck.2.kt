/*
 * Reports whether the consumer or SMB WhatsApp app is installed; the GB check used elsewhere is
 * left out.
 */
package com.bratelio.sticker.moudle.detail

import android.content.pm.PackageManager
import com.bratelio.sticker.helper.WhitelistCheck

object WhatsAppInstalledCheck {
   suspend operator fun invoke(packageManager: PackageManager): Boolean {
       return WhitelistCheck.isWhatsAppConsumerAppInstalled(packageManager) || WhitelistCheck.isWhatsAppSmbAppInstalled(packageManager)
   }
}
