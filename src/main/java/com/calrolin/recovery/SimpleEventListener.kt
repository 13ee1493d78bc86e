package com.calrolin.recovery

/**
 * A [RecoveryDialogListener] to override only the events needed. By default nothing happens on
 * show and dismiss, and a click is left unhandled, so the dialog opens the store link.
 */
open class SimpleEventListener : RecoveryDialogListener {
    override fun onDialogShow() {}

    override fun onDialogDismiss() {}

    override fun onDialogClick(eventName: String?): Boolean = false
}
