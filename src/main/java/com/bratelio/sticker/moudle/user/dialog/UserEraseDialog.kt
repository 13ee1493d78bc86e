/*
 * Runs a multi-step confirmation dialog for erasing a user, where the step held in
 * userEraseViewEnum decides the message and button labels. Button clicks move the step forward
 * through nextShowView, and the observable delegate reapplies the views through initViewState
 * whenever the step changes. Entering DELETE starts a coroutine countdown that advances the step
 * again, which is where the confirm button becomes enabled. The caller learns the outcome through
 * dismissListener, which gets true only from the confirm button.
 */
package com.bratelio.sticker.moudle.user.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.uikit.dialog.BaseDialog
import com.dratetia.textsticker.databinding.DialogUserEraseBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.moudle.user.enum_.UserEraseViewEnum
import com.bratelio.sticker.utils.setOnSafeClickListener
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserEraseDialog(contextActivity: Context) :
    BaseDialog(contextActivity, R.style.Base_DialogTheme) {
    /**
     * Gets true when the user confirms deletion and false when they cancel; it is invoked before
     * the dialog is dismissed.
     */
    var dismissListener: ((isConfirmed: Boolean) -> Unit)? = null
    private var dialogUserEraseBinding: DialogUserEraseBinding? = null
    /**
     * The observer runs only when the value actually changes, so it never applies the initial
     * START view; onCreate calls initViewState for that.
     */
    private var userEraseViewEnum: UserEraseViewEnum by Delegates.observable(UserEraseViewEnum.START) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            initViewState(newValue)
        }
    }
    /**
     * Holds the running countdown so that a new countdown or onStop can cancel it.
     */
    var job: Job? = null

    private fun dismissLogic(isConfirmed: Boolean) {
        dismissListener?.invoke(isConfirmed)
        this@UserEraseDialog.dismiss()
    }

    private fun initClick() {
        dialogUserEraseBinding?.let {
            it.tvCancel?.setOnSafeClickListener {
                // tvCancel changes role by step: on START it is labeled delete and advances, and
                // in later steps it is labeled cancel and closes with false.
                if (userEraseViewEnum == UserEraseViewEnum.START) {
                    nextShowView()
                } else {
                    dismissLogic(false)
                    AnalysisManager.sendEvent("DeleteUser_Dlg_Cancel_Click", HashMap<String, String>().apply {
                        put("portal", "Step2")
                    })
                }
            }
        }
        dialogUserEraseBinding?.let {
            it.tvSave?.setOnSafeClickListener {
                // On START tvSave is the cancel button; in later steps it advances, except in
                // DELETE, where only the countdown advances the step.
                if (userEraseViewEnum == UserEraseViewEnum.START) {
                    dismissLogic(false)
                    AnalysisManager.sendEvent("DeleteUser_Dlg_Cancel_Click", HashMap<String, String>().apply {
                        put("portal", "Step1")
                    })
                } else if (userEraseViewEnum != UserEraseViewEnum.DELETE) {
                    nextShowView()
                }
            }
        }
        dialogUserEraseBinding?.let {
            // Confirm is disabled during DELETE's countdown, so this click only arrives after END
            // has enabled it.
            it.tvConfirm?.setOnSafeClickListener {
                dismissLogic(true)
                AnalysisManager.sendEvent("DeleteUser_Dlg_Next_Click", HashMap<String, String>().apply {
                    put("portal", "Step3")
                })
            }
        }
    }

    /**
     * Each branch sets only the views its step changes, so labels set by an earlier step stay in
     * place unless a later branch overwrites them.
     */
    private fun initViewState(ueve: UserEraseViewEnum) {
        when (ueve) {
            UserEraseViewEnum.START -> {
                dialogUserEraseBinding?.tvMessage?.text = context.getString(R.string.user_erase_dialog_hint1)
                dialogUserEraseBinding?.tvCancel?.text = context.getString(R.string.delete)
                dialogUserEraseBinding?.tvSave?.text = context.getString(R.string.cancel)
            }
            UserEraseViewEnum.CONTINUE -> {
                dialogUserEraseBinding?.tvMessage?.text = context.getString(R.string.user_erase_dialog_hint2)
                dialogUserEraseBinding?.tvCancel?.text = context.getString(R.string.cancel)
                dialogUserEraseBinding?.tvSave?.text = context.getString(R.string.continueT)
                AnalysisManager.sendEvent("DeleteUser_Dlg_Next_Click", HashMap<String, String>().apply {
                    put("portal", "Step1")
                })
            }
            UserEraseViewEnum.DELETE -> {
                dialogUserEraseBinding?.tvMessage?.text = context.getString(R.string.user_erase_dialog_hint3)
                dialogUserEraseBinding?.tvConfirm?.isEnabled = false
                dialogUserEraseBinding?.tvConfirm?.visibility = View.VISIBLE
                dialogUserEraseBinding?.tvConfirm?.let { startCountDown(it) }
            }
            UserEraseViewEnum.END -> {
                dialogUserEraseBinding?.tvMessage?.text = context.getString(R.string.user_erase_dialog_hint3)
                dialogUserEraseBinding?.tvConfirm?.text = context.getString(R.string.confirm_delete)
                dialogUserEraseBinding?.tvConfirm?.isEnabled = true
                AnalysisManager.sendEvent("DeleteUser_Dlg_Next_Click", HashMap<String, String>().apply {
                    put("portal", "Step2")
                })
            }
        }
    }

    private fun nextShowView() {
        // Moves to the entry declared right after the current one; on the last entry the check
        // fails and the step stays, so repeated calls never index past the entries array.
        if (userEraseViewEnum.ordinal + 1 < UserEraseViewEnum.entries.toTypedArray().size) {
            userEraseViewEnum = UserEraseViewEnum.entries.toTypedArray()[userEraseViewEnum.ordinal + 1]
        }
    }

    // Shows a seconds countdown on the confirm button, then moves to the next step.
    private fun startCountDown(view: TextView, countDownNumber: Long = 10) {
        // Cancelling first keeps two loops from both writing the label and advancing the step.
        job?.cancel()
        var countDownNumber1 = countDownNumber
        // With the default of 10, the label shows 10s, then 9s and so on down to 1s, one second
        // each, and the loop ends after about ten seconds.
        job = MainScope().launch {
            while (countDownNumber1 > 0) {
                view.text = view.context.getString(R.string.confirm_delete) + "（${countDownNumber1}s）"
                delay(1000)
                countDownNumber1--
            }
            // This runs in MainScope, on the main thread, so the step change and its view updates
            // happen where views may be touched.
            nextShowView()
        }
    }

    override fun initView() {
        // Every later view access goes through this binding with safe calls, so while it is null
        // those accesses do nothing.
        dialogUserEraseBinding = DialogUserEraseBinding.inflate(LayoutInflater.from(context))
        mContentView = dialogUserEraseBinding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initClick()
        initViewState(UserEraseViewEnum.START)
    }

    override fun onStart() {
        super.onStart()
        AnalysisManager.sendEvent("DeleteUser_Dlg_Show")
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here keeps a closed dialog from advancing its step or writing to its views
        // later.
        job?.cancel()
        AnalysisManager.sendEvent("DeleteUser_Dlg_Close")
    }
}
