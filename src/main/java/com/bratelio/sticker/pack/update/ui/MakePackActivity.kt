/*
 * Runs the make-pack flow in stages. onCreate shows a StickerSelectFragment sheet whose done
 * callback stores the stickers and the animated flag in MakePackViewModel and adds a
 * CreatePackSheetDialogFragment; that sheet's onDone calls the two-argument onCreate overload. The
 * overload shows a SimulateDownloadDialog, collects generatePack once the dialog's view exists,
 * uploads the pack when allowSearch is set, installs it and leaves through jumpResult. A fragment
 * result under RESULT_KEY carrying NEED_FINISH ends the activity.
 */
package com.bratelio.sticker.pack.update.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.bratelio.sticker.AddStickerPackActivity
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.helpers.ObservableHelper
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import com.bratelio.sticker.moudle.main.MainActivity
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment
import com.bratelio.sticker.pojo.StickerPack
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class MakePackActivity : AddStickerPackActivity() {
    /**
     * Scoped to the activity, so the stickers and anim set by the selection callback are still
     * held when the overload later collects generatePack.
     */
    internal val viewModel by viewModels<MakePackViewModel>()

    companion object {
        const val RESULT_KEY = "activityNeedFinish"
        const val NEED_FINISH = "needFinish"
        const val KEY_MAKE_CREATE_PACK_SHOW_NEW = "key_make_create_pack_show_new"
        const val KEY_MAKE_DLG_CREATE_PACK_SHOW_NEW = "key_make_dlg_create_pack_show_new"

        fun start(context: Context, portal: String) {
            val intent = Intent(context, MakePackActivity::class.java)
            intent.putExtra("portal", portal)
            context.startActivity(intent)
        }
    }

    /**
     * Entry source from the launch intent, null when absent; it is passed to both sheets, and an
     * empty string replaces it where a call needs a non-null value.
     */
    internal var portal: String? = null

    private var stickerSelectFragment: StickerSelectFragment? = null
    /**
     * Each run of the overload replaces this dialog, and it is cleared on dismiss and in
     * onDestroy, so later ?. calls on it do nothing.
     */
    internal var simulateDownloadDialog: SimulateDownloadDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_pack)
        portal = intent.getStringExtra("portal")
        // Any bundle with a NEED_FINISH entry finishes the activity, even one holding an empty
        // string, because get returns null only for a missing key; the naming sheet's onBack sends
        // exactly such a bundle through this fragment manager.
        supportFragmentManager.setFragmentResultListener(RESULT_KEY, this) { key, bundle ->
            Logger.d("MakePackActivity", "fragment result: $key ${bundle.keySet()}")
            if (bundle.get(NEED_FINISH) != null) {
                finish()
            }
        }

        // The done callback copies the list into the view model with toMutableList, then adds the
        // naming sheet with commitNow so it is attached before the callback returns.
        stickerSelectFragment = StickerSelectFragment.getCreateInstance(portal) { selectStickers, withAnimate ->
            viewModel.stickers = selectStickers.toMutableList()
            viewModel.anim = withAnimate
            supportFragmentManager.beginTransaction().add(
                CreatePackSheetDialogFragment().apply {
                    isCreatePack = false
                    // Calls the two-argument overload below, not the lifecycle onCreate.
                    onDone = { allowSearch, packName ->
                        onCreate(allowSearch, packName)
                    }
                    onBack = {
                        setFragmentResult(RESULT_KEY, bundleOf(NEED_FINISH to ""))
                    }
                    portal = this@MakePackActivity.portal
                },
                "CreatePackSheetDialogFragment"
            ).commitNow()
        }
        // Any sheet still attached under the same tag is removed in the same transaction before
        // the new one is added, so only one selection sheet exists.
        lifecycleScope.launch {
            supportFragmentManager.beginTransaction()
                .apply { supportFragmentManager.findFragmentByTag("StickerSelectDialogFragment")?.let { remove(it) } }
                .add(stickerSelectFragment!!, "StickerSelectDialogFragment").commitNow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        simulateDownloadDialog = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        stickerSelectFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs one build attempt. The naming sheet's onDone and the dialog's retry both call it, so
     * any dialog left under the tag is removed first and a fresh one gets new callbacks.
     */
    fun onCreate(allowSearch: Boolean, packName: String) {
        val dlg = supportFragmentManager.findFragmentByTag("SimulateDownloadDialog")
        if (dlg != null) {
            supportFragmentManager.beginTransaction().remove(dlg).commitNowAllowingStateLoss()
        }
        simulateDownloadDialog =
            SimulateDownloadDialog.newInstance(SimulateDownloadDialog.Type.PACK)
        simulateDownloadDialog?.onRetry = {
            onCreate(allowSearch, packName)
        }
        simulateDownloadDialog?.onDismiss = {
            simulateDownloadDialog = null
            finish()
        }
        // Set only once generatePack emits a non-null pack, so onSeeMore does nothing before that;
        // each retry starts with a new null variable.
        var stickerPack: StickerPack? = null
        simulateDownloadDialog?.onSeeMore = {
            val element = stickerPack
            if (element != null) {
                RedDotTool.increaseNavMine()
                // With allowSearch the user is sent to MainActivity with CLEAR_TOP and this
                // activity finishes; otherwise the pack is opened directly.
                if (allowSearch) {
                    val mainIntent = Intent(this@MakePackActivity, MainActivity::class.java)
                    mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(mainIntent)
                    finish()
                } else {
                    ContentOpener.openPack(this, element, portal ?: "")
                }
            }
        }
        // Generation starts only from the dialog's onViewCreated callback: prepare runs first,
        // connect follows a non-null pack, and fail follows a thrown error or a null emission.
        simulateDownloadDialog?.onViewCreated = {
            simulateDownloadDialog?.prepare()
            lifecycleScope.launch {
                viewModel.generatePack(packName).catch {
                    simulateDownloadDialog?.fail()
                }.collect {
                    Logger.d("MakePackActivity", "onCreate: $it")
                    if (it != null) {
                        stickerPack = it
                        simulateDownloadDialog?.connect()
                        RedDotTool.increaseNavMine()
                        if (allowSearch) {
                            // Upload runs only with allowSearch and is started before
                            // installation.
                            viewModel.uploadPack(this@MakePackActivity, it, portal ?: "")
                        }
                        Logger.d("MakePackActivity", "onCreate: begin installPack")
                        // Failure, cancel and success all dismiss the dialog and call jumpResult,
                        // so the activity finishes however installation ends; each is launched in
                        // lifecycleScope, which drops it once the activity is destroyed.
                        ObservableHelper.installPackAndJumpDetail(
                            this@MakePackActivity,
                            it,
                            object : DataCallback.ICommonCallback {
                                override fun onStart() {

                                }

                                override fun onFailed(code: Int, msg: String) {
                                    lifecycleScope.launch {
                                        Logger.d("MakePackActivity", "onFailed: ")
                                        simulateDownloadDialog?.dismissAllowingStateLoss()
                                        jumpResult(it, allowSearch)
                                    }
                                }

                                override fun onCancel() {
                                    lifecycleScope.launch {
                                        Logger.d("MakePackActivity", "onCancel: ")
                                        simulateDownloadDialog?.dismissAllowingStateLoss()
                                        jumpResult(it, allowSearch)
                                    }
                                }

                                override fun onProgress(current: Long, total: Long) {

                                }

                                override fun onComplete() {

                                }

                                override fun onSuccess() {
                                    lifecycleScope.launch {
                                        Logger.d("MakePackActivity", "onSuccess: ")
                                        simulateDownloadDialog?.dismissAllowingStateLoss()
                                        jumpResult(it, allowSearch)
                                    }
                                }
                            })
                        Logger.d("MakePackActivity", "onCreate: finshied installPack")
                    } else {
                        simulateDownloadDialog?.fail()
                    }
                }
            }
        }
        // The dialog is added only after all its callbacks are set, and commitNow attaches it
        // before this method returns.
        simulateDownloadDialog?.let {
            supportFragmentManager.beginTransaction().add(
                it,
                "SimulateDownloadDialog"
            ).commitNow()
        }
    }

    /**
     * Dismisses whichever sheet is attached and finishes 300 ms later; with neither sheet attached
     * nothing happens and the activity stays open.
     */
    fun close() {
        supportFragmentManager.findFragmentByTag("StickerSelectDialogFragment")?.let {
            lifecycleScope.launch {
                (it as? StickerSelectFragment)?.dismissAllowingStateLoss()
                delay(300)
                finish()
            }
        }
        supportFragmentManager.findFragmentByTag("CreatePackSheetDialogFragment")
            ?.let {
                lifecycleScope.launch {
                    (it as? CreatePackSheetDialogFragment)?.dismissAllowingStateLoss()
                    delay(300)
                    finish()
                }
            }
    }

    /**
     * Both branches finish; only without allowSearch is the pack detail opened after finishing,
     * with the nullable portal passed as is.
     */
    fun jumpResult(stickerPack: StickerPack, allowSearch: Boolean) {
        if (allowSearch) {
            finish()
        } else {
            finish()
            ContentOpener.openPack(this, stickerPack, null, portal)
        }
    }

    /**
     * Every finish here, whether from fragment results, callbacks or jumpResult, runs with no
     * transition animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}

private const val TAG = "MakePackActivity"
