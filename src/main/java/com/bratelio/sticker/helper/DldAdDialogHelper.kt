/*
 * Wraps one SimulateDownloadDialog so callers can drive its download phases and its share and save
 * actions through an object that outlives the dialog. Each phase method records a State and then
 * forwards to the dialog. Every other method only forwards, and does nothing when no dialog is
 * held. init must run before show, or show does nothing. When the dialog reports dismissal, the
 * helper drops its reference, and later calls reach nothing until init runs again.
 */
package com.bratelio.sticker.helper

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import androidx.fragment.app.FragmentManager
import java.io.File

private const val TAG = "DldHelper"

class DldAdDialogHelper {
    private var simulateDownloadDialog: SimulateDownloadDialog? = null

    /**
     * Set by each phase method even when no dialog exists, so it holds the last requested phase
     * rather than what is on screen.
     */
    var state = State.PREPARE
    var portal: String? = null
        set(value) {
            field = value
            simulateDownloadDialog?.portal = value ?: ""
        }
    var telegramName: String? = null
        set(value) {
            field = value
            simulateDownloadDialog?.telegramName = value ?: ""
        }

    var isHd = false
    /**
     * Stored only in the dialog, so it is null without one, and a setOprate call made before init
     * is lost.
     */
    val oprate: Oprate?
        get() = simulateDownloadDialog?.oprate
    val isShowing: Boolean
        get() = simulateDownloadDialog?.dialog?.isShowing == true

    var onRetry: (() -> Unit)? = null
    var onAdd: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var onRecordShareOperation: (() -> Unit)? = null

    /**
     * Its result goes back to the dialog, which gets null if this handler is unset.
     */
    var onPrepareShareLink: (() -> String?)? = null

    fun cancel() {
        Logger.d(TAG, "cancel")
        state = State.CANCEL
        simulateDownloadDialog?.addCancel()
    }

    fun connect() {
        Logger.d(TAG, "connect")
        state = State.CONNECT
        simulateDownloadDialog?.connect()
    }

    fun fail() {
        Logger.d(TAG, "fail")
        state = State.FAIL
        simulateDownloadDialog?.fail()
    }

    fun init(simulateType: SimulateDownloadDialog.Type) {
        initSimulate(simulateType)
    }

    /**
     * Replaces any held dialog without dismissing the old one.
     */
    fun initSimulate(type: SimulateDownloadDialog.Type) {
        // Callbacks read the helper's current handlers at call time
        simulateDownloadDialog = SimulateDownloadDialog.newInstance(type).apply {
            onRetry = { this@DldAdDialogHelper.onRetry?.invoke() }
            onAdd = { this@DldAdDialogHelper.onAdd?.invoke() }
            // The reference is cleared before the caller's handler runs, so that handler sees
            // every forwarder as a no-op.
            onDismiss = {
                simulateDownloadDialog = null
                this@DldAdDialogHelper.onDismiss?.invoke()
            }
            onPrepareShareLink = { this@DldAdDialogHelper.onPrepareShareLink?.invoke() }
            onRecordShareOperation = { this@DldAdDialogHelper.onRecordShareOperation?.invoke() }
            telegramName = this@DldAdDialogHelper.telegramName
            portal = this@DldAdDialogHelper.portal ?: ""
        }
    }
    fun oops() {
        Logger.d(TAG, "oops")
        state = State.OOPS
        simulateDownloadDialog?.oops()
    }

    fun prepare() {
        Logger.d(TAG, "prepare")
        state = State.PREPARE
        simulateDownloadDialog?.prepare()
    }

    fun success(hasAnim: Boolean = true) {
        Logger.d(TAG, "success")
        state = State.SUCCESS
        simulateDownloadDialog?.success(hasAnim)
    }

    fun activeButton(show: Boolean) {
        simulateDownloadDialog?.activeButton(show)
    }

    /**
     * The reference is cleared only when the dialog's onDismiss callback fires, not here.
     */
    fun dismiss() {
        simulateDownloadDialog?.dismissAllowingStateLoss()
    }

    fun hideShare(hide: Boolean) {
        simulateDownloadDialog?.hideShare(hide)
    }

    fun saveToPack() {
        simulateDownloadDialog?.savePackToLocal()
    }

    fun saveToSticker() {
        simulateDownloadDialog?.saveStickerToLocal()
    }

    fun setCacheFile(file: File?) {
        simulateDownloadDialog?.setCacheFile(file)
    }

    fun setOprate(oprate: Oprate) {
        simulateDownloadDialog?.oprate = oprate
    }

    fun setShareLink(link: String?) {
        simulateDownloadDialog?.setShareLink(link)
    }

    fun setShortId(id: String?) {
        simulateDownloadDialog?.setShortId(id)
    }

    fun setStickerId(id: String?) {
        simulateDownloadDialog?.setStickerId(id)
    }

    fun show(fragmentManager: FragmentManager) {
        simulateDownloadDialog?.show(fragmentManager, "simulate_dlg")
    }

    enum class State {
        PREPARE,
        CONNECT,
        SUCCESS,
        FAIL,
        CANCEL,
        OOPS,
    }

    enum class Oprate {
        ADD_WA,
        DOWNLOAD
    }
}
