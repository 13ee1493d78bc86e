/*
 * Shows a bottom sheet that previews a sticker pack and lets the user share it to a chosen app or
 * copy its link or pack code. The caller hands in data through the two bindData overloads before
 * the sheet is shown; the data sits in plain fields until onViewCreated calls bindView, which
 * fills the views and wires every button. Each share button asks the view model that is shared
 * with the host activity to share the pack for a platform constant. Clipboard actions read the
 * link from that same view model, or the code from the online pack.
 */
package com.bratelio.sticker.moudle.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.DialogPackDetailShareBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.helper.ShareHelper
import com.bratelio.sticker.moudle.detail.PackDetailViewModel
import com.bratelio.sticker.moudle.share.imp.InsShare
import com.bratelio.sticker.moudle.share.imp.WaShare
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class PackDetailShareDialogFragment() : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "PackDetailShareDialogFragment"
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws IllegalStateException through checkNotNull if it is read outside that window.
     */
    private var dialogPackDetailShareBinding: DialogPackDetailShareBinding? = null
    private val binding: DialogPackDetailShareBinding
        get() = checkNotNull(dialogPackDetailShareBinding)

    /**
     * Scoped to the host activity, so dynamicLink and the share calls use the same instance as the
     * pack detail screen.
     */
    private val packDetailViewModel: PackDetailViewModel by activityViewModels()

    /**
     * These are filled by bindData and read once, in bindView; a bindData call after the view
     * exists does not update what is shown.
     */
    private var onlineStickerPack: OnlineStickerPack? = null
    private var stickerPack: StickerPack? = null
    private var trayIcon: Uri? = null

    private fun bindView() {
        dialogPackDetailShareBinding?.apply {
            // When no online pack was bound this block is skipped, so no text is set and no button
            // gets a listener.
            onlineStickerPack?.run {
                title.text = name
                author.text = this.authorInfo.name
                // Fall back to the local pack's sticker count when the online pack has none
                stickerCount.text = if (this.stickers.size == 0) {
                    "${stickerPack?.stickers?.size ?: 0} stickers"
                } else {
                    "${this.stickers.size} stickers"
                }

                // A tray icon Uri passed through bindData takes precedence; only without it does
                // the preview load the online pack's tray image file.
                trayIcon?.let {
                    ImageLoader.loadImage(preview, it)
                } ?: run {
                    ImageLoader.loadImage(preview, this.trayImageFile)
                }

                shortIdTv.text = "Pack code: ${this.shortId}"

                // Every button follows the same order: drop the click when the view's frequency
                // check reports true, log the click with its portal name, then hand the platform
                // constant to the view model.
                fbBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Item_Click", hashMapOf("portal" to "FB"))
                    packDetailViewModel.sharePackWithLink(requireActivity(), ShareHelper.SHARE_FB)
                }

                insBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Item_Click", hashMapOf("portal" to "Ins"))
                    // The Instagram feed and story buttons both check InsShare, and WhatsApp
                    // checks WaShare; the Facebook and More buttons share without any install
                    // check.
                    if (InsShare().isPlatformEnabled().not()) {
                        ToastUtils.shortShow(context, R.string.app_not_install)
                        return@setOnClickListener
                    }
                    packDetailViewModel.sharePackWithLink(requireActivity(), ShareHelper.SHARE_INS)
                }

                insStoryBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Item_Click", hashMapOf("portal" to "InsStory"))
                    if (InsShare().isPlatformEnabled().not()) {
                        ToastUtils.shortShow(context, R.string.app_not_install)
                        return@setOnClickListener
                    }
                    packDetailViewModel.sharePackWithLink(requireActivity(), ShareHelper.SHARE_INS_STORY)
                }

                waBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Item_Click", hashMapOf("portal" to "WA"))
                    if (WaShare().isPlatformEnabled().not()) {
                        ToastUtils.shortShow(context, R.string.app_not_install)
                        return@setOnClickListener
                    }
                    packDetailViewModel.sharePackWithLink(requireActivity(), ShareHelper.SHARE_WA)
                }

                moreBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Item_Click", hashMapOf("portal" to "More"))
                    packDetailViewModel.sharePackWithLink(requireActivity(), ShareHelper.SHARE_OTHER)
                }

                copyLinkBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) return@setOnClickListener
                    // With a null or blank link the click does nothing, not even the analytics
                    // event.
                    val link = packDetailViewModel.dynamicLink
                    if (link.isNullOrBlank()) return@setOnClickListener

                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Feature_Click", hashMapOf("portal" to "CopyLink"))
                    val cm = ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("link", packDetailViewModel.dynamicLink))
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                }

                shortIdBtn.setOnClickListener {
                    if (it.isClickTooFrequently()) return@setOnClickListener
                    AnalysisManager.sendEvent("PackDetail_ShareDlg_Feature_Click", hashMapOf("portal" to "CopyCode"))
                    val cm = ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the same shortId that shortIdTv displays, labelled "shortId" in the
                    // clip.
                    cm.setPrimaryClip(ClipData.newPlainText("shortId", this.shortId))
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                }
            }
        }
    }

    /**
     * Sets the local pack, used only for the sticker count fallback, and the preferred preview
     * icon.
     */
    fun bindData(
        stickerPack: StickerPack?,
        trayIcon: Uri?
    ) {
        this.stickerPack = stickerPack
        this.trayIcon = trayIcon
    }

    fun bindData(onlineStickerPack: OnlineStickerPack?) {
        this.onlineStickerPack = onlineStickerPack
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogPackDetailShareBinding = DialogPackDetailShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogPackDetailShareBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
    }

    /**
     * Adds the sheet through its own transaction committed with commitAllowingStateLoss, so
     * calling show after the host has saved its state does not throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction()
            .also {
                it.add(this, tag)
            }.commitAllowingStateLoss()
    }
}
