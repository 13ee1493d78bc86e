/*
 * Shows a bottom-sheet dialog whose content is a Compose panel for creating or adding a sticker
 * pack. The caller sets the portal, callbacks and create flag through start before the sheet is
 * shown. The panel's submit and back actions log analytics events, forward to onDone or onBack,
 * and then dismiss the sheet. The back key is consumed and turned into a fragment result for the
 * host instead.
 */
package com.bratelio.sticker.moudle.main.kit.create

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.theme.StickerAppTheme

private const val TAG = "CreatePackSheetDialogFr"

class CreatePackSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Used only as the analytics "portal" parameter; when null, the show and add-click events are
     * not sent.
     */
    var portal: String? = null
    var onDone: ((Boolean, String) -> Unit)? = null
    var onBack: (() -> Unit)? = null
    var isCreatePack: Boolean = true

    companion object {

        fun start(fragmentManager: FragmentManager, portal: String, isCreate: Boolean = true, done: ((Boolean, String) -> Unit)? = null, onBack: (() -> Unit)? = null) {
            CreatePackSheetDialogFragment().apply {
                this.portal = portal
                onDone = done
                this.onBack = onBack
                isCreatePack = isCreate
                show(fragmentManager, null)
            }
        }
    }

    /**
     * Runs when the sheet is cancelled, for example by tapping outside it; the panel's back path
     * uses dismiss(), which does not call onCancel, so onBack fires once per path.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Logger.d(TAG, "onCancel: ")
        onBack?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, com.dratetia.textsticker.R.style.CreatePackDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        portal?.let {
            AnalysisManager.sendEvent(
                "MakePack_NewPack_Dlg_Show", hashMapOf(
                    "portal" to it
                )
            )
        }

        val ctx = requireContext()
        val dialogComposeCtx = ComposeView(ctx)
        dialogComposeCtx.setContent {
            StickerAppTheme() {
                // On submit the add flag and pack name go to onDone before dismiss(), so the
                // caller gets them while the sheet is still attached.
                CreatePackCreatePanel(isCreate = isCreatePack, onSubmit = { add, packName ->
                    portal?.let {
                        AnalysisManager.sendEvent(
                            "MakePack_NewPack_Add_Click", hashMapOf(
                                "portal" to it
                            )
                        )
                    }
                    onDone?.invoke(add, packName)
                    dismiss()
                }, onBack = {
                    AnalysisManager.sendEvent("MakePack_NewPack_Back_Click")
                    onBack?.invoke()
                    dismiss()
                })
            }
        }
        return dialogComposeCtx
    }

    override fun onStart() {
        super.onStart()
        // The back key asks the host activity to finish instead of closing the sheet
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The result is sent only on ACTION_UP, so one press sends it once; returning true
                // for ACTION_DOWN as well stops the dialog from cancelling itself.
                if (event.action == KeyEvent.ACTION_UP) {
                    // Only the presence of this result matters; the "needFinish" value is an empty
                    // string.
                    setFragmentResult("activityNeedFinish", bundleOf("needFinish" to ""))
                }
                true
            } else {
                false
            }

        }
    }

}
