/*
 * Shows a bottom sheet that takes the user through a staged add or download flow and then offers
 * share actions. The host moves it between states by calling prepare, connect, success, fail,
 * addCancel and oops. Each of these shows or hides areas and writes a status code from 0 to 5 into
 * closeBtn.tag, and the close button and bindActiveButton read that code back. Share buttons are
 * wired per Type when the view is created, and wired again whenever a setter supplies a file,
 * link, short id or sticker id. Separately, onStart loads a native ad; showAd renders it and
 * slides the sheet up with an animator kept in adroot.tag, so the next ad or onDestroyView can
 * cancel it.
 */
package com.bratelio.sticker.moudle.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.Utils
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.uikit.dialog.DefaultDialog
import com.calrolin.uikit.dialog.ProgressDialog
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogSimulateDownloadBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdType
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.helper.DldAdDialogHelper
import com.bratelio.sticker.helper.ShareHelper
import com.bratelio.sticker.helper.TelegramHelper
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.utils.extensions.lifeSafeLaunch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Build instances with newInstance so the Type arrives in the arguments. If the arguments are
 * absent, type stays null: no share area is bound, and the ad position falls to the else branch.
 */
class SimulateDownloadDialog : BottomSheetDialogFragment() {

    /**
     * Null until onCreate reads the arguments. Null, STYLE, BOOKMARK and ALBUMPACK get no share
     * listeners.
     */
    private var type: Type? = null
    /**
     * The sticker image used by the share buttons. The Ins, Ins Story, Fb and save buttons ignore
     * taps while it is null.
     */
    internal var cacheFile: File? = null
    /**
     * Cached link. requestShareLink calls onPrepareShareLink only while this is null or blank.
     */
    internal var shareLink: String? = null
    internal var stickerId: String? = null
    private var dialogSimulateDownloadBinding: DialogSimulateDownloadBinding? = null
    /**
     * Latched to true by hideShare(false). After that, hideShare never hides the copy-link button
     * again.
     */
    private var uploadSucc: Boolean = false
    /**
     * Selects which hint loop may run. connect sets it to true; prepare and success set it to
     * false. Each loop checks it on every pass.
     */
    private var connecting: Boolean = false
    private var paVM: PackDetailViewModel? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Shared by checkAndRecordStickerShare and checkAndRecordPackShare, so at most one share is
     * recorded per dialog instance.
     */
    private var firstShare = false

    private var whiteList: Boolean = false

    /**
     * Set by onStop on API 28 and above after it clears the window animations. onResume restores
     * the animation style only if this is still set.
     */
    private var isClearAnim = false
    /**
     * True between onResume and onStop. The delayed restore in onResume checks it, so a stop
     * within 500 ms skips the restore.
     */
    private var mIsStart: Boolean = false

    /**
     * Main-looper handler. onDestroyView drops all of its pending posts, including the delayed
     * animation restore.
     */
    private val handler = Handler(Looper.getMainLooper())

    var onAdd: (() -> Unit)? = null
    var onRetry: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var onMakeMore: (() -> Unit)? = null
    var onSeeMore:(()->Unit)?=null
    var onViewCreated: (() -> Unit)? = null
    /**
     * Runs on Dispatchers.IO inside requestShareLink. Its result, even null, becomes shareLink.
     */
    var onPrepareShareLink: (() -> String?)? = null
    /**
     * Called at most once per dialog, on the first sticker share. An exception it throws is
     * swallowed.
     */
    var onRecordShareOperation: (() -> Unit)? = null
    /**
     * Set once in onCreate from type. It is used for the load, the preload and the render calls,
     * so all three use the same position.
     */
    private var mAdPos: String? = null

    private var mItemPack: OnlineStickerPack? = null
    internal var shortId: String? = null

    /**
     * When non-empty, success shows the activeTg button, which passes this name to
     * TelegramHelper.addPack.
     */
    var telegramName:String? = ""
    /**
     * DOWNLOAD has the same effect as the WA2 download flag: titles, hints and success text switch
     * to the download wording.
     */
    var oprate: DldAdDialogHelper.Oprate? = null

    /**
     * value is the int stored in the fragment arguments and mapped back by toType. No constant
     * uses the value 3.
     */
    enum class Type(val value: Int) {
        PACK(0), STICKER(1), STYLE(2), EDITOR(4), BOOKMARK(5),ALBUMPACK(100);

        companion object {
            @JvmStatic
            fun toType(type: Int?): Type = when (type) {
                1 -> STICKER
                2 -> STYLE
                4 -> EDITOR
                5 -> BOOKMARK
                100-> ALBUMPACK
                else -> PACK
            }
        }
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 for a missing key, and 0 maps to PACK.
            it.getInt(TYPE_KEY).let {
                type = Type.toType(it)
            }
        }
      // Style and pack share one ad position and the editor has its own. Sticker, bookmark, album
      // pack and a null type share the else position.
      mAdPos= when(type){
          Type.STYLE,Type.PACK->"pdd1"
          Type.EDITOR->"edd1"
          else->"sdd1"
      }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogSimulateDownloadBinding = DialogSimulateDownloadBinding.inflate(inflater, container, false)
        return dialogSimulateDownloadBinding?.root
    }

    /**
     * The animator is read through the binding, so it is cancelled before the binding is cleared.
     * Removing the sheet callback stops state changes from arriving after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        bottomSheetBehavior?.removeBottomSheetCallback(callBack)
        kotlin.runCatching {
            (dialogSimulateDownloadBinding?.adroot?.tag  as? Animator)?.cancel()
        }
        dialogSimulateDownloadBinding = null
    }

    override fun onResume() {
        super.onResume()
        mIsStart = true
        // Waits 500 ms before putting the window animation back, and only if onStop cleared it and
        // the dialog has not been stopped again since.
        handler.postDelayed(Runnable {
            if (isClearAnim && mIsStart) {
                dialog?.window?.setWindowAnimations(R.style.BottomSheetSelfStyle)
                isClearAnim = false
            }
        }, 500)
        // Does nothing if initView could not find the sheet container, because bottomSheetBehavior
        // then stays null.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }


    override fun onStart() {
        super.onStart()
        // The ad load starts on every onStart, and onStop unregisters mAdListener, so a result
        // does not reach a stopped dialog.
        val adInfo = AdConfig.getAdInfo(mAdPos);
        AdManager.getInstance().startLoad(adInfo, mAdListener);
    }
    override fun onStop() {
        super.onStop()
        AdManager.getInstance().unregistListner(mAdListener);
        mIsStart = false
        // On API 28 and above the window animation is cleared while stopped, and onResume
        // reapplies BottomSheetSelfStyle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isClearAnim = true
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    /**
     * The order matters. initView sets up listeners and texts, prepare puts the sheet in status 0
     * and starts the preparing hints, share buttons are bound next, and only then is the host told
     * the view exists, so it can push data through the setters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        prepare()
        bindShareArea()
        onViewCreated?.invoke()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Always fails; the dialog is added through the transaction below
        kotlin.runCatching {
            val fragmentManager: FragmentManager? = null
            super.show(fragmentManager!!, tag)
        }
        // Adding through commitAllowingStateLoss lets the dialog be shown after the host has saved
        // its state, where a normal commit would throw.
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Each call sets the click listeners again, replacing the earlier ones. This lets the setters
     * rebind with fresh data as many times as they are called.
     */
    private fun bindShareArea() {
        when (type) {
            Type.PACK -> bindPackShareArea()
            Type.EDITOR,
            Type.STICKER -> bindStickerShareArea()
            else -> {
            }
        }
    }

    var portal: String = ""

    /**
     * The view model is shared with the host activity. Pack share actions go through its
     * sharePackWithLink, and the share is reported once through checkAndRecordPackShare.
     */
    private fun bindPackShareArea() {
        paVM = activityViewModels<PackDetailViewModel>().value

        with(dialogSimulateDownloadBinding ?: return) {
            // The text is rebuilt on every bind, so a later setShortId updates the displayed code.
            shortIdTv.text = "Pack Code:$shortId"
            fbBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                AnalysisManager.sendEvent("PackDetail_ShareDlg_Fb_Click")
                paVM!!.sharePackWithLink(requireActivity(), ShareHelper.SHARE_FB)
                val pack = paVM!!.onlineStickerPack
                if (pack != null) {
                    checkAndRecordPackShare(pack)
                }
            }
            insBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                AnalysisManager.sendEvent("PackDetail_ShareDlg_Ins_Click")

                paVM!!.sharePackWithLink(requireActivity(), ShareHelper.SHARE_INS)

                val pack = paVM!!.onlineStickerPack
                if (pack != null) {
                    checkAndRecordPackShare(pack)
                }
            }
            // With WA2 download enabled, the story button becomes a save button that exports the
            // pack zip. This path records no share.
            if (getWa2DownloadEnable()) {
                insStoryBtn.setImageResource(R.drawable.main_pack_detail_share_icon_save)
                insStoryBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) return@setOnClickListener
                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Save_Click")

                    paVM!!.exportShareZip()
                }
            } else {
                insStoryBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) return@setOnClickListener
                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Ins_Story_Click")

                    paVM!!.sharePackWithLink(requireActivity(), ShareHelper.SHARE_INS_STORY)

                    val pack = paVM!!.onlineStickerPack
                    if (pack != null) {
                        checkAndRecordPackShare(pack)
                    }
                }
            }
            waBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                AnalysisManager.sendEvent("PackDetail_ShareDlg_WA_Click")

                paVM!!.sharePackWithLink(requireActivity(), ShareHelper.SHARE_WA)

                val pack = paVM!!.onlineStickerPack
                if (pack != null) {
                    checkAndRecordPackShare(pack)
                }
            }
            moreBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                AnalysisManager.sendEvent("PackDetail_ShareDlg_More_Click")

                paVM!!.sharePackWithLink(requireActivity(), ShareHelper.SHARE_OTHER)

                val pack = paVM!!.onlineStickerPack
                if (pack != null) {
                    checkAndRecordPackShare(pack)
                }
            }
            copyLinkBtn.setOnClickListener {
                // The pack copy action never requests a link. It only copies a link already
                // supplied by setShareLink.
                if (it.isClickTooFrequently() || shareLink.isNullOrBlank()) return@setOnClickListener
                AnalysisManager.sendEvent("PackDetail_ShareDlg_CopyLink_Click")

                val clipboard = ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val link = ClipData.newPlainText("link", shareLink)
                clipboard.setPrimaryClip(link)
                ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)

                val pack = paVM!!.onlineStickerPack
                if (pack != null) {
                    checkAndRecordPackShare(pack)
                }
            }
            // The short id is copied without a blank check here, unlike the sticker version of
            // this button.
            shortIdBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                AnalysisManager.sendEvent("PackDetail_ShareDlg_Short_Click")
                val clipboard = ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val link = ClipData.newPlainText("shortId", shortId)
                clipboard.setPrimaryClip(link)
                ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)

                val pack = paVM!!.onlineStickerPack
                if (pack != null) {
                    checkAndRecordPackShare(pack)
                }
            }
        }
    }


    /**
     * Most sticker actions go through requestShareLink. When the link is still blank, they fall
     * back to the config default link that was read when this method ran.
     */
    private fun bindStickerShareArea() {
        with(dialogSimulateDownloadBinding ?: return) {
            shortIdTv.text = "Sticker Code:$shortId"
            val defaultShareLink = ConfigLoader.getInstance().defaultShareLink;
            waBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                AnalysisManager.sendEvent("StickerDetail_ShareDlg_WA_Click")
                requestShareLink {
                    val link = if (shareLink.isNullOrBlank()) defaultShareLink else shareLink
                    val intent = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, link)
                            .setPackage("com.whatsapp")
                    // runCatching keeps a missing target app, and the ActivityNotFoundException it
                    // raises, from crashing the dialog.
                    kotlin.runCatching { startActivity(intent) }
                    checkAndRecordStickerShare()
                }
            }
            insBtn.setOnClickListener {
                // Instagram sharing sends the cached image file instead of a link, so it needs
                // cacheFile but not shareLink.
                if (it.isClickTooFrequently() || cacheFile == null) return@setOnClickListener
                AnalysisManager.sendEvent("StickerDetail_ShareDlg_Ins_Click")
                ShareHelper.sendIns(ObjectStore.getContext(), cacheFile)
                checkAndRecordStickerShare()
            }
            if (getWa2DownloadEnable()) {
                insStoryBtn.setImageResource(R.drawable.main_pack_detail_share_icon_save)
                insStoryBtn.setOnClickListener {
                    if (it.isClickTooFrequently() || cacheFile == null) return@setOnClickListener
                    AnalysisManager.sendEvent("StickerDetail_ShareDlg_Save_Click")
                    saveStickerToLocal()
                }
            } else {
                insStoryBtn.setOnClickListener {
                    if (it.isClickTooFrequently() || cacheFile == null) return@setOnClickListener
                    AnalysisManager.sendEvent("StickerDetail_ShareDlg_Ins_Story_Click")
                    requestShareLink {
                        val link = if (shareLink.isNullOrBlank()) defaultShareLink else shareLink
                        val intent = Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, link)
                                .setPackage("com.instagram.android")
                        kotlin.runCatching { startActivity(intent) }
                        checkAndRecordStickerShare()
                    }
                }
            }
            fbBtn.setOnClickListener {
                if (it.isClickTooFrequently() || cacheFile == null) return@setOnClickListener
                AnalysisManager.sendEvent("StickerDetail_ShareDlg_Fb_Click")
                requestShareLink {
                    val link = if (shareLink.isNullOrBlank()) defaultShareLink else shareLink
                    val intent = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, link)
                            .setPackage("com.facebook.katana")
                    kotlin.runCatching { startActivity(intent) }
                    checkAndRecordStickerShare()
                }
            }
            moreBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                AnalysisManager.sendEvent("StickerDetail_ShareDlg_More_Click")
                requestShareLink {
                    val link = if (shareLink.isNullOrBlank()) defaultShareLink else shareLink
                    val intent = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, link)
                    // The intent has no package set, so the system chooser offers every app that
                    // accepts plain text.
                    kotlin.runCatching { startActivity(Intent.createChooser(intent, null)) }
                    checkAndRecordStickerShare()
                }
            }
            copyLinkBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                AnalysisManager.sendEvent("StickerDetail_ShareDlg_CopyLink_Click")
                requestShareLink {
                    val clipboard = ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Unlike the send buttons, copy has no fallback to the default link. It copies
                    // whatever requestShareLink left in shareLink.
                    val link = ClipData.newPlainText("link", shareLink)
                    clipboard.setPrimaryClip(link)
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                    checkAndRecordStickerShare()
                }
            }
            shortIdBtn.setOnClickListener {
                if (it.isClickTooFrequently() || shortId.isNullOrBlank()) return@setOnClickListener
                AnalysisManager.sendEvent("StickerDetail_ShareDlg_Short_Click")
                val clipboard = ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val link = ClipData.newPlainText("shortId", shortId)
                clipboard.setPrimaryClip(link)
                ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                checkAndRecordStickerShare()
            }
        }
    }

    /**
     * Only the first share of any kind reaches onRecordShareOperation. Later calls return at once
     * because firstShare is already set.
     */
    fun checkAndRecordStickerShare() {
        if (firstShare) return
        firstShare = true
        kotlin.runCatching {
            onRecordShareOperation?.invoke()
        }
    }

    /**
     * Reports a SHARE operation for the pack's identifier once per dialog. It shares the same
     * firstShare flag as the sticker path.
     */
    private fun checkAndRecordPackShare(pack: OnlineStickerPack) {
        if (firstShare) return
        firstShare = true
        kotlin.runCatching {
            PackApiHelper.operateOnlinePack(pack.identifier, PackApiHelper.PackOperate.SHARE)
        }
    }

    /**
     * This uses the non-null binding getter, so it must run while the view exists; onViewCreated
     * calls it.
     */
    private fun initView() {
        binding.retryBtn.setOnClickListener {
            onRetry?.invoke()
        }
        binding.activeBtn.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            onAdd?.invoke()
        }
        binding.activeMakeMore.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            onMakeMore?.invoke()
            dismissAllowingStateLoss()
        }
        // The status is taken from closeBtn.tag and reported as -1 when the tag is not an Int, for
        // example before prepare has run.
        binding.closeBtn.setOnClickListener {
            // 状态 分为: 0 准备中 1 连接中 2 成功 3 连接失败 4 添加后取消(点击取消/叉) 5 OOPS
            val status = binding.closeBtn.tag
            AnalysisManager.sendEvent("AddDialog_Close", hashMapOf("status" to (status as? Int ?: -1).toString()))
            val activity = activity
            //准备中和连接中  点击关闭要提示用户
            if ((binding.closeBtn.tag == 0 || binding.closeBtn.tag == 1) && activity != null) {
                // The counter persists in LiteCache across dialogs. Counts 0, 1 and 2 each show
                // the warning and increment it, and from 3 onward a close during status 0 or 1
                // dismisses at once.
                val count = LiteCache.getInstance().getInt("downloading_warning_tip_show_count")
                if (count >= 3) {
                    onDismiss?.invoke()
                    dismissAllowingStateLoss()
                    return@setOnClickListener
                }
                // 最多显示3次
                LiteCache.getInstance().incr("downloading_warning_tip_show_count")
                val defaultDialog = DefaultDialog(activity)
                defaultDialog.setTitle(getString(R.string.warning_tip))
                defaultDialog.setMessage(getString(R.string.download_sheet_close_tip))
                // The warning offers only a positive action, and that action closes both the
                // warning and this sheet.
                defaultDialog.disableNegative()
                defaultDialog.onPositive { templateName ->
                    defaultDialog.dismiss()
                    onDismiss?.invoke()
                    dismissAllowingStateLoss()
                }
                defaultDialog.show()
                return@setOnClickListener
            }
            onDismiss?.invoke()
            dismissAllowingStateLoss()
        }
        binding.cancelActiveBtn.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            onAdd?.invoke()
        }
        // The three texts switch to download wording when either the WA2 download flag is on or
        // oprate is DOWNLOAD.
        binding.prepareTitle.text = getString(if (getWa2DownloadEnable() || oprate == DldAdDialogHelper.Oprate.DOWNLOAD) R.string.downloading else R.string.simulate_dialog_connect_title)
        binding.addedTv.text = if (getWa2DownloadEnable() || oprate == DldAdDialogHelper.Oprate.DOWNLOAD) getString(R.string.downloaded) else getString(R.string.added_to_whatsapp)
        binding.addFailTv.text = if (getWa2DownloadEnable() || oprate == DldAdDialogHelper.Oprate.DOWNLOAD) getString(R.string.download_failed_short) else getString(R.string.add_fail)
        // The chosen warning string also goes to cancelWarningText, so both areas show the same
        // message.
        binding.warningText.text = getString(if (type == Type.PACK) R.string.simulate_dlg_pack_warining else R.string.simulate_dlg_sticker_warining).apply {
            binding.cancelWarningText.text = this
        }
        binding.successTitle.text = getString(if (type == Type.PACK) R.string.connection_succeeded else R.string.added_successfully)
        binding.oopsActiveBtn.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            DerivativeGPUrl.startBrowserNoChoice(requireActivity(), "https://play.google.com/store/apps/details?id=com.whatsapp", true)
        }
        // The host's onDismiss runs first, and then super.onDismiss so the fragment's own
        // dismissal handling still runs. A failure in either is printed and not rethrown.
        dialog?.setOnDismissListener {
            kotlin.runCatching {
                onDismiss?.invoke()
                super.onDismiss(it)
            }.onFailure { it.printStackTrace() }
        }
        // Finds the sheet container inside the dialog window and keeps its behavior. onResume uses
        // it to expand the sheet, and the callback keeps the sheet expanded.
        dialog
                ?.window
                ?.decorView
                ?.findViewById<View>(com.appsflyer.R.id.design_bottom_sheet)
                ?.takeIf {
                    it is FrameLayout
                }
                ?.let {
                    BottomSheetBehavior.from(it).apply {
                        addBottomSheetCallback(callBack)
                        bottomSheetBehavior = this
                    }
                }

    }

    /**
     * A sheet that reaches the collapsed state is pushed back to expanded, so it never rests half
     * open.
     */
    private val callBack = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }

    }

    /**
     * Only success calls this, and only for the EDITOR type. It puts the same string into both
     * addedTv and successTitle.
     */
    private fun setSuccessAddStyle() {
        if (getWa2DownloadEnable() || oprate == DldAdDialogHelper.Oprate.DOWNLOAD) {
            val string = resources.getString(R.string.download_succ)
            binding.addedTv.text = string
            binding.successTitle.text = string
        } else {
            val string = resources.getString(R.string.add_success)
            binding.addedTv.text = string
            binding.successTitle.text = string
        }
    }

    /**
     * Any earlier hint job kept in prepareSubtitle.tag is cancelled first, so only one loop writes
     * the subtitle. The new job is stored in the same tag.
     */
    private fun startConnectingHintAnim() {
        with(dialogSimulateDownloadBinding ?: return) {
            kotlin.runCatching {
                val tag = prepareSubtitle.tag                 // 停止prepare的动画
                if (tag is Job) {
                    tag.cancel()
                }
            }
            // The job runs in the view lifecycle scope, so it ends when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                val hints = ObjectStore.getContext().resources.getStringArray(
                        if (type == Type.PACK) {
                            if (getWa2DownloadEnable() || oprate == DldAdDialogHelper.Oprate.DOWNLOAD) R.array.pack_connecting_hint_download else R.array.pack_connecting_hint
                        } else {
                            if (getWa2DownloadEnable() || oprate == DldAdDialogHelper.Oprate.DOWNLOAD) R.array.sticker_connecting_hint_download else R.array.sticker_connecting_hint
                        }
                )
                // Shows a new hint every 2 seconds and wraps around. With 3 hints, the indices run
                // 0, 1, 2, 0. The loop ends once the subtitle is no longer VISIBLE or connecting
                // turns false; fail and success make the preparing area INVISIBLE.
                var index = 0
                while (prepareSubtitle.visibility == View.VISIBLE && connecting) {
                    prepareSubtitle.text = hints[index]
                    delay(2000L)
                    index++
                    if (index >= hints.size) {
                        index = 0
                    }
                }
            }.let {
                prepareSubtitle.tag = it
            }
        }
    }

    /**
     * The preparing counterpart of startConnectingHintAnim. It runs only while connecting is
     * false, so connect stops it both by cancelling the job and by flipping the flag.
     */
    private fun startPreparingHintAnim() {
        with(dialogSimulateDownloadBinding ?: return) {
            kotlin.runCatching {
                val tag = prepareSubtitle.tag                 // 停止旧的动画
                if (tag is Job) {
                    tag.cancel()
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                val hints = ObjectStore.getContext().resources.getStringArray(
                        if (type == Type.PACK) {
                            R.array.pack_preparing_hint
                        } else {
                            R.array.sticker_preparing_hint
                        }
                )
                // The same 2-second round-robin over the preparing hints, wrapping back to index 0
                // after the last one.
                var index = 0
                while (prepareSubtitle.visibility == View.VISIBLE && !connecting) {
                    prepareSubtitle.text = hints[index]
                    delay(2000L)
                    index++
                    if (index >= hints.size) {
                        index = 0
                    }
                }
            }.let {
                prepareSubtitle.tag = it
            }
        }
    }

    /**
     * Stores the flag and re-evaluates the buttons. bindActiveButton ignores the call unless the
     * status is 2, 5 or unset.
     */
    fun activeButton(whiteList: Boolean) {
        Logger.d(TAG, "activeButton: $whiteList")
        this@SimulateDownloadDialog.whiteList = whiteList
        bindActiveButton(whiteList)
    }

    /**
     * Called when the share area is shown for a whitelisted result, so the share panel and the
     * close button become visible together.
     */
    private fun startTransform() {
        with(dialogSimulateDownloadBinding ?: return) {
            shareRightArea.visibility = View.VISIBLE
            closeBtn.visibility = View.VISIBLE
        }
    }

    private fun bindActiveButton(whiteList: Boolean) {
        // This reads closeBtn.tag, so success sets the tag to 2 before calling here.
        dialogSimulateDownloadBinding?.apply {
            // Preparing, connecting, failed and cancelled states keep their current buttons
            if(closeBtn.tag == 3||closeBtn.tag == 0||closeBtn.tag == 1||closeBtn.tag == 4){
                return@apply
            }
            // EDITOR shows the success area without activeBtn or the warning. ALBUMPACK hides both
            // areas and shows the album success view with a see-more button. Other types pick
            // between the share and success areas by whiteList.
            if(type == Type.EDITOR) {
                shareArea.gone(true)
                successArea.gone(false)
                activeBtn.gone(true)
                warningText.gone(true)
            }else if(type==Type.ALBUMPACK){
                shareArea.gone(true)
                successArea.gone(true)
                activeBtn.gone(true)
                warningText.gone(true)
                albumSuccess.visibility=View.VISIBLE;
                seeMoreBtn.visibility=View.VISIBLE;
                // See more notifies the host and then dismisses the sheet.
                seeMoreBtn.setOnClickListener {
                    onSeeMore?.invoke();
                    dismissAllowingStateLoss();
                }
            }else{
                // A whitelisted result shows the share area and hides the success area. Otherwise
                // the success area shows and the share area stays hidden.
                shareArea.gone(!whiteList)
                if (whiteList) {
                    startTransform()
                }
                successArea.gone(whiteList)
            }
        }
    }

    /**
     * Status 4 means the user cancelled the add. Only the cancel area stays visible, and the sheet
     * becomes cancelable again.
     */
    fun addCancel() {
        dialogSimulateDownloadBinding?.apply {
            Logger.d(TAG, "add cancel")
            failArea.visibility = View.GONE
            preparingArea.visibility = View.INVISIBLE
            shareArea.visibility = View.GONE
            successArea.visibility = View.GONE
            cancelArea.visibility = View.VISIBLE
            oopsArea.visibility = View.GONE
            // preparingArea ends up GONE, because this later assignment replaces the INVISIBLE set
            // above.
            preparingArea.visibility = View.GONE
            closeBtn.visibility = View.VISIBLE
            closeBtn.tag = 4
        }
        isCancelable = true
    }

    /**
     * Starting from uploadSucc false, hideShare(true) hides the copy button. hideShare(false) sets
     * uploadSucc and shows it, and every later call shows it whatever the argument.
     */
    fun hideShare(uploadDone: Boolean) {
        var hide = !uploadSucc
        if (!uploadDone) {
            uploadSucc = true
        }
        if (uploadSucc) {
            hide = false
        }
        // The visibility change waits until the view lifecycle is resumed before it is applied.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            dialogSimulateDownloadBinding?.copyLinkBtn?.let {
                it.gone(hide)
            }
        }
    }

    /**
     * Status 5 shows only the oops area. This method uses the fragment's lifecycleScope instead of
     * the view's, and waits for the resumed state.
     */
    fun oops() {
        lifecycleScope.launchWhenResumed {
            dialogSimulateDownloadBinding?.apply {
                successArea.visibility = View.GONE
                shareArea.visibility = View.GONE
                failArea.visibility = View.GONE
                preparingArea.visibility = View.INVISIBLE
                cancelArea.visibility = View.GONE
                oopsArea.visibility = View.VISIBLE
                closeBtn.visibility = View.VISIBLE
                closeBtn.tag = 5
            }
            isCancelable = true
        }
    }

    /**
     * A cached non-blank link completes immediately. Otherwise a progress dialog covers the IO
     * call to onPrepareShareLink, is dismissed, and onComplete runs on the main thread with
     * whatever link came back.
     */
    fun requestShareLink(onComplete: () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (!shareLink.isNullOrBlank()) {
                onComplete()
                return@launch
            }
            val title = ObjectStore.getContext().resources.getString(R.string.making_link)
            ProgressDialog.show(activity, title, false, 5000L) {
                kotlin.runCatching { ProgressDialog.dismiss(activity, 500) }
            }
            // A null result is stored as is, so the next tap calls onPrepareShareLink again.
            shareLink = withContext(Dispatchers.IO) {
                onPrepareShareLink?.invoke()
            }
            kotlin.runCatching { ProgressDialog.dismiss(activity, 500) }
            onComplete()
        }
    }

    /**
     * The setters ignore null, which keeps the earlier value, and rebind the share buttons so
     * their listeners see the new data.
     */
    fun setCacheFile(file: File?) {
        if (null == file) {
            return
        }
        this.cacheFile = file
        bindShareArea()
    }

    fun setShareLink(shareLink: String?) {
        if (shareLink == null) {
            return
        }
        this.shareLink = shareLink
        bindShareArea()
    }

    fun setShortId(shortId: String?) {
        if (shortId == null) {
            return
        }
        this.shortId = shortId
        bindShareArea()
    }

    fun setStickerId(stickerId: String?) {
        if (stickerId == null) {
            return
        }
        this.stickerId = stickerId
        bindShareArea()
    }

    /**
     * Status 1 with the connecting hints running. The sheet cannot be cancelled by back or outside
     * taps, but the close button stays visible with its warning.
     */
    fun connect() {
        connecting = true
        dialogSimulateDownloadBinding?.apply {
            successArea.visibility = View.GONE
            shareArea.visibility = View.GONE
            oopsArea.visibility = View.GONE
            failArea.visibility = View.GONE
            cancelArea.visibility = View.GONE
            prepareTitle.text = getString(if (getWa2DownloadEnable() || oprate == DldAdDialogHelper.Oprate.DOWNLOAD) R.string.downloading else R.string.simulate_dialog_connect_title)
            prepareSubtitle.text = getString(R.string.simulate_dialog_connect_subtitle)
            preparingArea.visibility = View.VISIBLE
            closeBtn.visibility = View.VISIBLE
            closeBtn.tag = 1
        }
        isCancelable = false
        startConnectingHintAnim()
    }

    /**
     * connecting is cleared before the areas change, so the connecting hint loop ends on its next
     * check.
     */
    fun success(whiteList: Boolean) {
        connecting = false;
        this.whiteList = whiteList
        dialogSimulateDownloadBinding?.apply {
            failArea.visibility = View.GONE
            preparingArea.visibility = View.INVISIBLE
            cancelArea.visibility = View.GONE
            oopsArea.visibility = View.GONE
            closeBtn.visibility = View.VISIBLE
            closeBtn.tag = 2
            // closeBtn.tag is set to 2 just above this call, so bindActiveButton does not return
            // early.
            bindActiveButton(whiteList)
            if(type == Type.EDITOR){
                setSuccessAddStyle()
                activeMakeMore.visibility = View.VISIBLE
            }
            if(!TextUtils.isEmpty(telegramName)){
                binding.activeTg.visibility = View.VISIBLE
                binding.activeTg.setOnClickListener {
                    AnalysisManager.sendEvent("PackDetail_Added_TgItem_Click")
                    TelegramHelper.addPack(activity,telegramName,null)
                }
            }else{
                binding.activeTg.visibility = View.GONE
            }
        }
        isCancelable = true
    }

    /**
     * Status 0 with the preparing hints running. onViewCreated calls it, so every new view starts
     * here.
     */
    fun prepare() {
        connecting = false;
        dialogSimulateDownloadBinding?.apply {
            successArea.visibility = View.GONE
            shareArea.visibility = View.GONE
            failArea.visibility = View.GONE
            cancelArea.visibility = View.GONE
            oopsArea.visibility = View.GONE
            prepareTitle.text = getString(if (type == Type.PACK) R.string.preparing_pack else R.string.preparing_sticker)
            prepareSubtitle.text = getString(R.string.simulate_dialog_prepare_subtitle)
            preparingArea.visibility = View.VISIBLE
            closeBtn.visibility = View.VISIBLE
            closeBtn.tag = 0
        }
        isCancelable = false
        startPreparingHintAnim()
    }

    /**
     * Status 3 makes the preparing area INVISIBLE, which ends any hint loop on its next check even
     * though connecting is left unchanged.
     */
    fun fail() {
        dialogSimulateDownloadBinding?.apply {
            successArea.visibility = View.GONE
            shareArea.visibility = View.GONE
            failArea.visibility = View.VISIBLE
            cancelArea.visibility = View.GONE
            preparingArea.visibility = View.INVISIBLE
            oopsArea.visibility = View.GONE
            closeBtn.visibility = View.VISIBLE
            closeBtn.tag = 3
        }
        isCancelable = true
    }

    /**
     * paVM is assigned only in bindPackShareArea, so this does nothing unless the pack share area
     * has been bound.
     */
    fun savePackToLocal() {
        paVM?.exportShareZip()
    }

    /**
     * Runs on the IO dispatcher. When savePictures returns null the run block exits without a
     * toast, and any exception ends the save without feedback.
     */
    fun saveStickerToLocal() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                kotlin.run {
                    val dst: File = savePictures(cacheFile, stickerId)
                            ?: return@run
                    ToastUtils.longShow(context, "Saved: " + dst.path)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Throws when read outside the period from onCreateView to onDestroyView, because the backing
     * field is null then.
     */
    private val binding: DialogSimulateDownloadBinding
        get() = dialogSimulateDownloadBinding!!

    companion object {
        private const val TAG = "SimulateDownloadDialog"

        /**
         * The type travels as its int value and onCreate maps it back through toType.
         */
        fun newInstance(type: Type) = SimulateDownloadDialog().apply {
            arguments = Bundle().let {
                it.putInt(TYPE_KEY, type.value)

                it
            }
        }

        private const val TYPE_KEY = "type"
    }

    /**
     * The flag is read anew on every call, so texts and buttons follow its current value when each
     * is bound.
     */
    private fun getWa2DownloadEnable(): Boolean {
        return WAHelper.isWA2DownloadEnable(false)
    }
    /**
     * A loaded ad is handed to showAd. An impression starts preloading the next ad for the same
     * position.
     */
    private  val mAdListener: SimpleAdListener = object : SimpleAdListener() {

        override fun onAdLoadSucc(adInfo: AdInfo, adRender: AdWrapper, first: Boolean) {
            showAd(adRender)
        }

        override fun onAdImpression(adRender: AdWrapper) {
            AdManager.getInstance().startPreload(AdConfig.getAdInfo(mAdPos));
        }
    }
    /**
     * Runs on the main thread and returns if the view is gone. Before rendering, it cancels the
     * previous slide animator and clears adroot, so only one ad and one animation are live.
     */
    private fun showAd(nativeAd: AdWrapper?) {
        lifeSafeLaunch(Dispatchers.Main) ex@{
            val finalBinding = dialogSimulateDownloadBinding ?: return@ex
            val lay = LayoutInflater.from(context).inflate(R.layout.ads_popup_native_view1, null)
           //关闭前一个动画
            (finalBinding.adroot.tag as? Animator)?.cancel()
            finalBinding.adroot.removeAllViews()
            AdRender.render(context, finalBinding.adroot, lay, nativeAd, mAdPos)
            finalBinding.adBadge.visibility = if (nativeAd?.adInfo?.type == AdType.BANNER) View.VISIBLE else View.GONE

            // Half the screen width plus 130 dp through dip2px. On a 1080 px wide screen where
            // dip2px gives 390 for 130, the sheet starts 930 px below its resting place.
            val height = Utils.getScreenWidth(ObjectStore.getContext()) / 2f + dip2px(130F)
            val bottomSheet = dialog?.window?.findViewById<View>(com.appsflyer.R.id.design_bottom_sheet)
            bottomSheet?.translationY = height
            // Posted so that adroot has been laid out and its height is known. Over 600 ms,
            // translationY goes from that height to 0, replacing the pre-set offset on the first
            // frame.
            finalBinding.adroot.post {
                dialogSimulateDownloadBinding?.apply binding@{
                    val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                    val h = adroot.height
                    val bottomSheet = dialog?.window?.findViewById<View>(com.appsflyer.R.id.design_bottom_sheet)
                    valueAnimator.addUpdateListener {
                        val v = (it.animatedValue as Float)
                        bottomSheet?.translationY = h - h * v
                    }
                    valueAnimator.addListener(AdAnimatorListener(this@binding, bottomSheet, nativeAd, this@binding))
                    valueAnimator.duration = 600
                    (adroot.tag as? Animator)?.cancel()
                    // The animator is stored in adroot.tag before it starts, so onDestroyView or
                    // the next showAd can cancel it mid-run.
                    adroot.tag = valueAnimator
                    valueAnimator.start()
                }
            }
            finalBinding.adLayout.visibility = View.VISIBLE

        }


    }

    /**
     * Of its four fields, only wef is read, in onAnimationEnd. The others are held but unused.
     */
    private class AdAnimatorListener(
            private val wef: DialogSimulateDownloadBinding?,
            private val bottomSheet: View?,
            private val nativeAd: AdWrapper?,
            private val finalBinding : DialogSimulateDownloadBinding
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            wef?.run {
                // The animator is kept in adroot.tag from its start. onDestroyView and the next
                // showAd read this tag to cancel it.
                wef.adroot.tag = animation
            }
        }

    }

    /**
     * A null pack is ignored, and the last non-null one is kept in mItemPack.
     */
    fun setPackItem(itemPack: OnlineStickerPack?){
        if(itemPack==null)
            return;
        this.mItemPack = itemPack;
    }
}
