/*
 * Listens for one custom broadcast action and, when it arrives, asks RemoteConfigProxy to send the
 * client remote config. Callers set it up through the companion's register method with any
 * context.
 */
package com.bratelio.sticker.superman.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils

class ClientRcBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION = "com.bratelio.sticker.superman"

        /**
         * A null context turns both branches into no-ops because of the safe call.
         */
        fun register(context: Context?) {
            // On Android 14 and later a runtime receiver must declare whether it is exported, and
            // RECEIVER_EXPORTED lets other apps deliver this action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    context?.registerReceiver(ClientRcBroadcastReceiver(), IntentFilter(ACTION), Context.RECEIVER_EXPORTED)
                } catch (_: Exception) {
                }
            } else {
                context?.registerReceiver(ClientRcBroadcastReceiver(), IntentFilter(ACTION))
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // TextUtils.equals treats a null action as unequal, so an intent with no action is
        // ignored.
        if (TextUtils.equals(intent?.action, ACTION)) {
            // 发送客户端RC
            RemoteConfigProxy.sendClientRc()
        }
    }
}
