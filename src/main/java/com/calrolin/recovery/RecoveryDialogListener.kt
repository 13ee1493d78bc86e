package com.calrolin.recovery

/**
 * Events of the recovery (diversion) dialog. onDialogClick gets the store link of the promoted
 * app; returning true means the click was handled and the store is not opened.
 */
interface RecoveryDialogListener {
    fun onDialogShow()

    fun onDialogDismiss()

    fun onDialogClick(eventName: String?): Boolean
}
