/*
 * Runs the sticker pack creation flow as a chain of dialogs over an otherwise empty screen. On
 * launch a sticker selection dialog is added. Its callback stores the chosen stickers and outline
 * flag in the view model and opens a creation sheet. The sheet's success callback starts a
 * progress dialog that collects the view model's pack creation flow, installs the resulting pack
 * and then finishes the activity. The "portal" extra is read once in onCreate and passed to the
 * dialogs, navigation and reporting. The sheet can also close the activity by sending the
 * "activityNeedFinish" fragment result.
 */
package com.bratelio.sticker.pack.update

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.bratelio.sticker.R
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import com.bratelio.sticker.moudle.main.MainActivity
import com.bratelio.sticker.pojo.StickerPack
import download.PackDownloader
import install.PackInstaller
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger
import navigation.PackNavigator
import sheet.CreatePackSheetDialogFragment
import stats.PackStats
import viewmodel.MakePackViewModel

class MakePackActivity : BaseActivity() {

    companion object {
        private const val TAG = "MakePackActivity"

        /**
         * The value is stored under the "portal" key, which onCreate reads back.
         */
        fun start(context: Context, portal: String) {
            context.startActivity(Intent(context, MakePackActivity::class.java).apply {
                putExtra("portal", portal)
            })
        }
    }

    private val viewModel: MakePackViewModel by viewModels()
    private var simulateDownloadDialog: SimulateDownloadDialog? = null
    private var stickerSelectDialog: StickerSelectDialogFragment? = null

    private var portal: String? = null

    /**
     * Every finish path in this class goes through here, so none of them plays an exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Each dialog found gets its own coroutine that dismisses it, waits 300 ms and then finishes.
     * If both are present, finish runs twice. If neither is present, the activity stays open.
     */
    fun dismissDialogsAndFinish() {
        val dialog = supportFragmentManager.findFragmentByTag("StickerSelectDialogFragment")
        dialog?.let {
            lifecycleScope.launch {
                (it as? StickerSelectDialogFragment)?.dismissAllowingStateLoss()
                delay(300L)
                finish()
            }
        }
        val sheetDialog = supportFragmentManager.findFragmentByTag("CreatePackSheetDialogFragment")
        sheetDialog?.let {
            lifecycleScope.launch {
                (it as? CreatePackSheetDialogFragment)?.dismissAllowingStateLoss()
                delay(300L)
                finish()
            }
        }
    }

    /**
     * Both branches finish the activity. When noOpen is false, the pack detail screen is also
     * opened with the current portal.
     */
    fun finishWithPack(pack: StickerPack, noOpen: Boolean) {
        if (noOpen) {
            finish()
        } else {
            finish()
            PackNavigator.openPackDetail(this, pack, null, portal)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the selection dialog held in the field, if one was created
        // in onCreate.
        stickerSelectDialog?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_update_text)
        val value = intent.getStringExtra("portal")
        portal = value

        // The listener checks only that "needFinish" is present. The sheet sends an empty string
        // as its value, and that still triggers finish.
        supportFragmentManager.setFragmentResultListener("activityNeedFinish", this@MakePackActivity) { key, bundle ->
            val keys = bundle.keySet()
            Logger.d(TAG, "fragment result: $key $keys")
            if (bundle.get("needFinish") != null) {
                finish()
            }
        }

        // 创建 StickerSelectDialogFragment 实例
        stickerSelectDialog = StickerSelectDialogFragment.newInstance(value) { stickers, hasOutLine ->
            viewModel.setStickers(stickers)
            viewModel.setHasOutline(hasOutLine)

            // The sheet cannot be cancelled, so it closes only through its own callbacks.
            // commitNow adds it synchronously inside the selection callback.
            val bottomSheetDialog = CreatePackSheetDialogFragment().apply {
                setSheetCancelable(false)
                setOnSuccessCallback { noOpen, packName -> startSimulatedDownload(noOpen, packName) }
                setOnAllDismissCallback { setFragmentResult("activityNeedFinish", bundleOf("needFinish" to "")) }
                setPortal(this@MakePackActivity.portal)
            }
            supportFragmentManager.beginTransaction()
                .add(bottomSheetDialog, "CreatePackSheetDialogFragment")
                .commitNow()
        }

        // Any fragment already under the selection tag is removed in the same transaction. This
        // keeps a single selection dialog even if the fragment manager restored one.
        lifecycleScope.launch {
            supportFragmentManager.beginTransaction()
                .apply { supportFragmentManager.findFragmentByTag("StickerSelectDialogFragment")?.let { remove(it) } }
                .add(stickerSelectDialog!!, "StickerSelectDialogFragment")
                .commitNow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only the field is cleared here. The dialog fragment itself is left to the fragment
        // manager.
        simulateDownloadDialog = null
    }

    // 模拟下载
    fun startSimulatedDownload(noOpen: Boolean, packName: String) {
        // Removing the old dialog first means re-entry, including the retry from the cancel
        // listener below, shows exactly one progress dialog.
        supportFragmentManager.findFragmentByTag("SimulateDownloadDialog")?.let { oldDialog ->
            supportFragmentManager.beginTransaction().remove(oldDialog).commitNowAllowingStateLoss()
        }

        simulateDownloadDialog = SimulateDownloadDialog.newInstance(SimulateDownloadDialog.Type.PACK)
        // Cancelling restarts the whole simulated download with the same arguments, using a fresh
        // dialog instance.
        simulateDownloadDialog?.setOnCancelListener {
            startSimulatedDownload(noOpen, packName)
        }

        simulateDownloadDialog?.setOnDimissListener{
            simulateDownloadDialog = null
            finish()
        }

        // The collector below sets this captured variable. Until a pack arrives, success clicks
        // are ignored.
        var openPack: StickerPack? = null
        simulateDownloadDialog?.setOnSuccessClick{
            if(openPack == null)return@setOnSuccessClick
            // When noOpen is false, the created pack is opened. Otherwise MainActivity is brought
            // forward with CLEAR_TOP and this activity finishes.
            if (!noOpen) {
                PackNavigator.openPack(this@MakePackActivity, openPack!!, portal?:"")
            } else {
                val intent = Intent(this@MakePackActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }
        }
        // Pack creation starts only when the dialog signals its process step. A flow error and a
        // null emission both end in the failed state.
        simulateDownloadDialog?.setOnProcessListener {
            simulateDownloadDialog?.startProcess()
            lifecycleScope.launch {
                viewModel.createPack(packName)
                    .catch {
                        simulateDownloadDialog?.showFailed()
                    }
                    .collect { downloadedPack: StickerPack? ->
                        Logger.d(TAG, "onCreate: $downloadedPack")
                        if (downloadedPack != null) {
                            openPack = downloadedPack
                            simulateDownloadDialog?.showSuccess()
                            PackStats.onPackCreated()
                            // The creation report is sent only in the noOpen case. Stats are
                            // recorded for every non-null pack.
                            if(noOpen){
                                viewModel.reportPackCreated(this@MakePackActivity, downloadedPack, portal ?: "")
                            }
                            Logger.d(TAG, "onCreate: begin installPack")
                            // Failure, cancel and success of the install all lead to the same
                            // outcome. Each dismisses the dialog and calls finishWithPack on the
                            // lifecycle scope. Start, progress and complete are ignored.
                            PackInstaller.installPack(this@MakePackActivity, downloadedPack, object : PackDownloader.Listener {
                                override fun onStart() = Unit
                                override fun onProgress(progress: Long, currentLength: Long) = Unit

                                override fun onFailed(code: Int, msg: String) {
                                    lifecycleScope.launch {
                                        Logger.d(TAG, "onFailed: ")
                                        simulateDownloadDialog?.dismissAllowingStateLoss()
                                        finishWithPack(downloadedPack, noOpen)
                                    }
                                }

                                override fun onCancel() {
                                    lifecycleScope.launch {
                                        Logger.d(TAG, "onCancel: ")
                                        simulateDownloadDialog?.dismissAllowingStateLoss()
                                        finishWithPack(downloadedPack, noOpen)
                                    }
                                }

                                override fun onSuccess() {
                                    lifecycleScope.launch {
                                        Logger.d(TAG, "onSuccess: ")
                                        simulateDownloadDialog?.dismissAllowingStateLoss()
                                        finishWithPack(downloadedPack, noOpen)
                                    }
                                }

                                override fun onComplete() = Unit
                            })
                            // This log runs as soon as installPack returns, which can be before
                            // any listener callback fires.
                            Logger.d(TAG, "onCreate: finshied installPack")
                        } else {
                            simulateDownloadDialog?.showFailed()
                        }
                    }
            }
        }
        // The dialog is added only after all its listeners are set, and commitNow shows it
        // synchronously.
        simulateDownloadDialog?.let {
            supportFragmentManager.beginTransaction().add(it, "SimulateDownloadDialog").commitNow()
        }
    }
}
