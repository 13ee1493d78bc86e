/*
 * Shows the stickers the maker just produced and lets the user add them to WhatsApp or download
 * them, save them to a pack, tag a single sticker, share through the platform row, and optionally
 * publish them online. onCreate copies the arguments into fields. onViewCreated picks a preview
 * layout by sticker count and starts watching the shared tag list. A save tap goes through
 * addToWhatsApp, which asks for login when publishing while logged out, then showAddDlg, which
 * opens the simulated download dialog and runs saveSticker. saveSticker stores each file locally,
 * boxes it into a pack, uploads it when publishing, waits out a simulated delay, then installs the
 * pack or saves the files and reports the outcome to the dialog. isFirstPublish is shared by
 * saveSticker and the send row's publish action, so once either has started uploads, neither
 * uploads again.
 */
package com.bratelio.sticker.moudle.maker.result

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.RandomUtils
import com.calrolin.common.utils.Utils
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentEditorSaveBinding
import com.dratetia.textsticker.databinding.TagEditorSaveBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.base.OnLoginListenerAdapter
import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.StickerHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.data.helpers.ObservableHelper
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.data.saver.impl.InnerFilePtah
import com.bratelio.sticker.helper.DldAdDialogHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackBoxHelper
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.helper.WhitelistCheck
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import com.bratelio.sticker.moudle.dialogs.SendPlatformsView
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.gallery.GalleryEditorFragment
import com.bratelio.sticker.moudle.maker.result.pack.SaveToPackActivity
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.data.inner.ImageShareData
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ThreadUtils
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All state comes from the arguments bundle built by newInstance. View access goes through
 * binding, which only works between onCreateView and onDestroyView.
 */
class EditorSaveFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Code that may run after the view is gone
     * reads this field directly instead of going through binding.
     */
    private var fragmentEditorSaveBinding: FragmentEditorSaveBinding? = null
    /**
     * Scoped to the activity, so the tag editor opened through EditorSaveActivity.showTag and this
     * fragment read and write the same tag list.
     */
    private val editorSaveTagViewModel: EditorSaveTagViewModel by activityViewModels()
    /**
     * Sticker file names. Position i pairs with templateIds[i]. Entries containing "/" are skipped
     * when saving or publishing, and the share data resolves a name against the app's filesDir.
     */
    var data = ArrayList<String> ()

    /**
     * Read with getOrNull, so a list shorter than data gives a null template id for the extra
     * stickers.
     */
    var templateIds = ArrayList<String> ()

    /**
     * Chooses the make-more target, the Emotion/Text cleanup in saveSticker, and the upload
     * source, and is attached to analytics events.
     */
    var portal = ""

    private var classification = ""
    /**
     * Only its flags 2 and 4 are checked, in the NGallery make-more branch. A missing argument
     * falls back to a fresh Build().
     */
    private var process = ToolsMakerProcess.Build()
    /**
     * When this is empty at upload time, uploadSticker fetches an id and stores it here, so later
     * stickers in the same batch reuse it.
     */
    private var bgId: String? = null
    private var bgPath: String? = null
    private var styleTid: String? = null
    private var tags: ArrayList<String> = arrayListOf()
    /**
     * Gets "DOWNLOAD" when WA2Download is enabled and is passed to SendPlatformsView, which may
     * then show fewer functions.
     */
    private val functionBanList = HashSet<String>()

    private var editorSaveStickerAdapter: EditorSaveStickerAdapter? = null

    /**
     * Non-null while a save dialog is active, which makes showAddDlg a no-op. Cleared by the
     * dialog's onDismiss or by a failed show. saveSticker reports connect, success, fail and
     * cancel through it.
     */
    var mSimulateDownloadDialog: SimulateDownloadDialog? = null


    // 底部操作栏距底部留出剩余高度的三分之一，最多65dp
    private val mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Worked example: bottomContent 900 px and llBottomAction 300 px give (600 × 0.33) = 198.
        // That is capped at dip2px(65), which is about 195 px at density 3, so the margin is 195.
        val margin = ((binding.bottomContent.height - binding.llBottomAction.height) * 0.33f).toInt().coerceAtMost(
            Utils.dip2px(65f)
        )
        // Set only when the margin changes: setting the params asks for another layout, which
        // would call this listener again on every frame.
        (binding.llBottomAction.layoutParams as? ConstraintLayout.LayoutParams)?.takeIf { it.bottomMargin != margin }?.let {
            it.setMargins(0, 0, 0, margin)
            binding.llBottomAction.layoutParams = it
        }
    }

    /**
     * Starts true and turns false once uploads have been started by saveSticker or by the send
     * row's publish action. It is never set back to true.
     */
    var isFirstPublish = true

    /**
     * forceToDownload is true only when called from the send row's download action. It makes the
     * dialog use the download flow even when WA2Download is off.
     */
    private fun addToWhatsApp(forceToDownload: Boolean = false) {
        //公开发布且未登录，先去登录
        if (binding.publicSwitch.isChecked&& UserCenter.getInstance().loginState == UserCenter.LoginState.NOT_LOGIN) {
            AnalysisManager.sendEvent("EditorSave_LoginDlg_Show")
            // Strategy 1 only logs. Strategy 2 retries this method on the next frame. Strategy 3
            // switches publishing off and continues privately.
            UserCenter.startLogin(
                parentFragmentManager,
                2,
                "EditorSave",
                object : OnLoginListenerAdapter() {
                    override fun onLoginClick(strategy: Int) {
                        when (strategy) {
                            1 -> {
                                AnalysisManager.sendEvent("EditorSave_Login_Click")
                            }

                            2 -> {
                                // Uses the nullable binding, so if the view is gone by the time
                                // the callback fires, nothing is posted.
                                fragmentEditorSaveBinding?.saveBtn?.post {
                                    addToWhatsApp(forceToDownload)
                                }
                            }

                            3 -> {
                                AnalysisManager.sendEvent("EditorSave_PrivateUse_Click")
                                // With the switch off, the login check at the top of the method is
                                // false, so this recursive call goes straight on to the dialog.
                                binding.publicSwitch.isChecked = false
                                addToWhatsApp(forceToDownload)
                            }
                        }
                    }

                    override fun onLoginResult(success: Boolean) {
                        if (success) {
                            // Replays the save button's click listener after a successful login.
                            // The login check then passes, because the state is no longer
                            // NOT_LOGIN.
                            binding.saveBtn.post {
                                binding.saveBtn.performClick()
                            }
                        }
                    }

                    override fun onUserStateChange(type: String) {
                    }
                })
            return
        }
        AnalysisManager.sendEvent(
            "EditorSave_Complete",
            hashMapOf("portal" to portal, "public" to if (binding.publicSwitch.isChecked) "On" else "Off")
        )
        // The dialog runs in download mode either by remote setting or by caller request.
        // Otherwise it runs in add-to-WhatsApp mode.
        val showDownload = WAHelper.isWA2DownloadEnable(true) || forceToDownload
        showAddDlg(showDownload)
    }

    /**
     * Throws IllegalStateException when used before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(fragmentEditorSaveBinding)

    private fun initData() {
        val liveData = editorSaveTagViewModel.tags
        // Bound to the view lifecycle. Tag chips are shown only for a single sticker. The
        // container and the add-tag prompt receive opposite gone flags, so exactly one of them
        // applies to each list.
        liveData.observe(viewLifecycleOwner) { list ->
            if (data.size == 1) {
                // The chips are rebuilt from scratch on every emission, so earlier chips never
                // pile up.
                binding.tagContainer.removeAllViews()
                binding.tagContainer.gone(list.isEmpty())
                binding.addTagText.gone(list.isNotEmpty())
                for (s in list) {
                    val itemTag = TagEditorSaveBinding.inflate(layoutInflater, binding.tagContainer, false).apply {
                        tagTv.text = s
                    }
                    binding.tagContainer.addView(itemTag.root)
                }

            }
        }
        // Seeds the shared tag list from the arguments. An empty argument list leaves whatever the
        // view model already holds.
        if (tags.isNotEmpty()) {
            editorSaveTagViewModel.fillTag(tags)
        }
    }

    private fun initView() {
        binding.backBtn.setOnClickListener {
            AnalysisManager.sendEvent("EditorSave_Back_Click")
            requireActivity().finish()
        }
        // The same condition drives the dialog mode in showAddDlg and saveSticker, so the label
        // matches the flow that will run.
        if (WAHelper.isWA2DownloadEnable(true)) {
            binding.saveBtnText.text = getString(R.string.add_to_download)
            functionBanList.add("DOWNLOAD")
        }
        // 私有化按钮
        binding.publicSwitch.setOnCheckedChangeListener { _, isChecked ->
            AnalysisManager.sendEvent("EditorSave_Public_Switch", hashMapOf("portal" to if (isChecked) "On" else "Off"))
        }
        // One sticker gets the single preview with tag editing, and two get the side-by-side
        // preview. Any other count, including zero, falls through to the grid branch.
        if (data.size == 1) {
            binding.doubleContainer.gone(true)
            binding.multiContainer.gone(true)
            binding.singleContainer.gone(false)
            // toImageUri picks a file URI for SD card paths and a sticker-pack URI otherwise.
            ImageLoader.loadImage(binding.singlePreview, data[0].toImageUri())
            binding.addTagContainer.setOnClickListener {
                val activity = this.activity
                if (activity is EditorSaveActivity) {
                    activity.showTag(data.first().toImageUri().toString(), editorSaveTagViewModel.tags.value ?: arrayListOf())
                }
            }
        } else if (data.size == 2) {
            binding.doubleContainer.gone(false)
            binding.multiContainer.gone(true)
            binding.singleContainer.gone(true)
            ImageLoader.loadImage(binding.doublePreview1, data[0].toImageUri())
            ImageLoader.loadImage(binding.doublePreview2, data[1].toImageUri())
        } else {
            binding.multiContainer.gone(false)
            binding.doubleContainer.gone(true)
            binding.singleContainer.gone(true)
            // One grid row is a third of the screen width. Example: a 1080 px screen gives 360 px
            // for up to three stickers and 720 px for four or more.
            var expectHeight = Utils.getScreenWidth(requireContext()) / 3f
            if (data.size > 3) {
                expectHeight = Utils.getScreenWidth(requireContext()) / 3f * 2
            }
            binding.multiContainer.layoutParams = binding.multiContainer.layoutParams.apply {
                height = expectHeight.toInt()
            }
            editorSaveStickerAdapter = EditorSaveStickerAdapter()
            binding.multiRv.apply {
                // Fewer than six stickers use a 3-column vertical grid. Six or more use 2 rows
                // that scroll sideways. For example, 8 stickers become 2 rows of 4.
                layoutManager = if (data.size < 6) GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false) else GridLayoutManager(
                    requireContext(),
                    2,
                    RecyclerView.HORIZONTAL, false
                )
                adapter = editorSaveStickerAdapter
            }
            editorSaveStickerAdapter?.setData(data)
        }
        binding.saveBtn.setOnClickListener {
            // Throttles rapid taps so a double tap cannot open two save flows.
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            addToWhatsApp()
        }
        binding.saveToPack.setOnClickListener {
            AnalysisManager.sendEvent("EditorSave_SavePack_Click", hashMapOf("portal" to portal))
            // Passes every sticker name. The lambda supplies the host activity when
            // SaveToPackActivity needs it.
            SaveToPackActivity.start(requireContext(), data) { requireActivity() }
        }
        // Decides whether the save-to-pack button or the platform send row is shown.
        setSendViewByClassification(classification)
    }

    private fun initViewObserver() {
        binding.bottomContent.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * Uses the same "/" filter and index pairing as saveSticker, but only uploads. Nothing is
     * stored locally.
     */
    private fun loopToPublish(isChecked: Boolean) {
        data.forEachIndexed { index, s ->
            if (s.contains("/")) {
                Logger.d(TAG, "saveSticker: error:$s")
                return@forEachIndexed
            }
            toPublish(templateIds.getOrNull(index), s, isChecked)
        }
    }

    private fun removeViewObserver() {
        binding.bottomContent.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    private fun setSendViewByClassification(classification: String) {
        // An empty send queue for this classification means there is no send row, only the
        // save-to-pack button.
        if (TextUtils.isEmpty(ConfigLoader.getInstance().getMakerResultSendQueue(classification))) {
            binding.saveToPack.visibility = View.VISIBLE
            binding.sendParent.visibility = View.GONE
        } else {
            binding.saveToPack.visibility = View.GONE
            binding.sendParent.visibility = View.VISIBLE
            context?.let {
                val sendPlatformsView = SendPlatformsView(it)
                    .apply {
                        // Uploads happen at most once per fragment, and only while the public
                        // switch is on. Clearing isFirstPublish first also stops saveSticker from
                        // uploading later.
                        setPublish {
                            val isChecked = binding.publicSwitch.isChecked
                            if (isChecked && isFirstPublish) {
                                isFirstPublish = false
                                loopToPublish(isChecked)
                            }
                        }
                        setFragmentManager(childFragmentManager)
                        setPortal(this@EditorSaveFragment.portal)
                        setClassification(classification)
                        setPersonalUse {
                            binding.publicSwitch.isChecked = false
                        }
                        // Forces download mode regardless of the remote WA2Download setting.
                        setDownload {
                            addToWhatsApp(forceToDownload = true)
                        }
                        setSaveToPackFunc {
                            binding.saveToPack.performClick()
                        }
                        setFunctionBanList(this@EditorSaveFragment.functionBanList)
                        // Builds share data for the first sticker only, on the IO dispatcher. Any
                        // exception is captured by runCatching and becomes a null result.
                        setGenerateShareData {
                            lifecycleScope.async(Dispatchers.IO) {
                                runCatching {
                                    val images = this@EditorSaveFragment.data
                                    val uri = images.first().toImageUri()
                                    val imageShareData = ImageShareData(true, null, File(ObjectStore.getContext().filesDir, images.first()), uri.toString())
                                    CommonShareData(imageShareData, null, null, null, WeakReference(requireActivity()), null)
                                }
                            }.await().getOrNull()
                        }
                        setPublishState {
                            binding.publicSwitch.isChecked
                        }
                        initViews()
                    }
                // Clearing first keeps repeated calls from stacking several send rows.
                binding.sendParent.removeAllViews()
                binding.sendParent.addView(
                    sendPlatformsView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    })
                // After the ban list is applied, the row may have no functions left. In that case
                // the container is hidden even though a send queue is configured.
                if (sendPlatformsView.functionSize() <= 0) {
                    binding.sendParent.visibility = View.GONE
                } else {
                    binding.sendParent.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Starts the save as soon as the dialog is shown, even if showing it fails. Dialog callbacks
     * can later restart the save or end the activity.
     */
    private fun showAddDlg(isDownload: Boolean) {
        if (mSimulateDownloadDialog != null) {
            return
        }
        val dialog = SimulateDownloadDialog.newInstance(SimulateDownloadDialog.Type.EDITOR)
        // A retry prepares the dialog again and repeats the whole saveSticker pass with the same
        // mode rule.
        dialog.onRetry = {
            mSimulateDownloadDialog?.prepare()
            saveSticker(WAHelper.isWA2DownloadEnable(true) || isDownload)
            AnalysisManager.sendEvent("StickerEditor_Dlg_Retry_Download")
        }
        dialog.onAdd = {
            saveSticker(WAHelper.isWA2DownloadEnable(true) || isDownload)
        }

        dialog.onDismiss = {
            mSimulateDownloadDialog = null
        }
        // Chooses what to open next by portal. Unless the branch clears isAutoFinishActivity, the
        // host activity is then finished.
        dialog.onMakeMore = {
            AnalysisManager.sendEvent("EditorSave_MakeMore_Click")
            dialog.dismissAllowingStateLoss()
            var isAutoFinishActivity = true

            when (portal) {
                "Meme" -> {
                    dialog.context?.let {
                        ToolsMakerProcess.Build().openMeme(it, "MakeMore")
                    }
                }

                "PE", "DIY", "Make", "Gallery" -> {
                    //careful, do nothing
                }
                "Mask" -> {
                    dialog.context?.let { ToolsMakerProcess.Build().openMask(it, "MakeMore") }
                }
                "Text" -> {
                    dialog.context?.let {
                        ToolsMakerProcess.Build().openText(it, null, "MakeMore")
                    }
                }
                "Emotion" -> {
                    dialog.context?.let {
                        ToolsMakerProcess.Build().openEmotion(it, "MakeMore")
                    }
                }
                "Anitext" -> {
                    dialog.activity?.let {
                        ToolsMakerProcess.Build().openAnitext(it, "MakeMore")
                    }
                }
                "NGallery" -> {
                    // Flag 2 only finishes the activity. Flag 4 marks the gallery editor for
                    // reopening before finishing. Otherwise NGallery is opened with flag 8 and the
                    // current activity stays open.
                    when {
                        process.hasFlags(2) -> {
                            // nothing to reopen, just finish
                        }

                        process.hasFlags(4) -> {
                            GalleryEditorFragment.markReopen()
                        }

                        else -> {
                            ToolsMakerProcess.Build().addExtraFlags(
                                8
                            ).openNGallery(dialog.activity, "MakeMore")
                            isAutoFinishActivity = false
                        }
                    }

                }
            }
            if (isAutoFinishActivity) {
                // Skips finish when the dialog's activity is null or already dead.
                if (!ViewUtils.activityIsDead(dialog.activity)) {
                    dialog.activity?.finish()
                }
            }
        }

        mSimulateDownloadDialog = dialog
        // The same condition is passed to saveSticker below, so the dialog's mode and the save
        // path agree.
        dialog.oprate = 
            if (WAHelper.isWA2DownloadEnable(true) || isDownload) {
                DldAdDialogHelper.Oprate.DOWNLOAD
            } else {
                DldAdDialogHelper.Oprate.ADD_WA
            }
        // showNow can throw, for example after the state is saved. The error clears the dialog
        // reference and the save below still runs.
        try {
            mSimulateDownloadDialog?.showNow(childFragmentManager, "sticker_add_wa")
        } catch (e: Exception) {
            mSimulateDownloadDialog = null
        }
        saveSticker(WAHelper.isWA2DownloadEnable(true) || isDownload)
        AnalysisManager.sendEvent("StickerEditor_Dlg_Show_Download")
    }

    /**
     * Uploads one sticker in the background. The coroutine scope is created here and is not tied
     * to the fragment's lifecycle. Every ".webp" occurrence is removed to form the id, so
     * "a1.webp" becomes "a1".
     */
    fun toPublish(templateId: String?, name: String, isChecked: Boolean) {
        val stickerId = name.replace(".webp", "")
        // "emotion" in any letter case is mapped to "emotion_upload".
        val from = if (portal.equals("emotion", ignoreCase = true)) {
            "emotion_upload"
        } else portal
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {

            // Success events are sent only when the upload returns a sticker. A null result sends
            // nothing.
            val sticker = uploadSticker(name, stickerId, templateId, isChecked, from)
            if (sticker != null) {
                AnalysisManager.sendEvent("EditorSave_Upload_Succ", hashMapOf("portal" to portal))
                AnalysisManager.sendEvent("Sticker_Upload_Succ", hashMapOf("portal" to "EditorSave"))
            }
        }
    }

    private suspend fun uploadSticker(name: String, stickerId: String, templateId: String?, publish: Boolean, portal: String): OnlineSticker? {
        return withContext(Dispatchers.IO) {
            // The background id is resolved once per batch, using the template id cached under
            // "s_tmpl:<stickerId>" and the background path from the arguments.
            if (TextUtils.isEmpty(bgId)) {
                val tmplId = LiteCache.getInstance().get("s_tmpl:$stickerId")
                bgId = StickerHelper.uploadBgExchangeId(bgPath, "", tmplId, stickerId)
            }
            Logger.d(TAG, "bgId = $bgId")
            // The portal passed in here is the mapped source value from toPublish, not the
            // fragment's portal field.
            val uploadSticker = StickerHelper.syncOperateSticker(
                name,
                classification,
                stickerId,
                templateId,
                bgId,
                styleTid,
                publish,
                "download",
                portal
            )
            return@withContext uploadSticker
        }
    }

    /**
     * A path on the SD card becomes a file URI. Any other string is treated as a sticker name and
     * resolved through StickerPackLoader.
     */
    fun String.toImageUri(): Uri {
        return if (UriUtils.isSDCardUrl(this)) {
            Uri.fromFile(File(this))
        } else {
            StickerPackLoader.getStickerFileUri(this)
        }
    }

    /**
     * Sleeps only for the part of the configured simulated time that has not yet passed. Example:
     * 3000 ms expected and 500 ms elapsed gives a 2500 ms sleep. It blocks the calling thread, so
     * saveSticker calls it on IO.
     */
    fun waitSimulateTime(startTime: Long) {
        val expectTime = ConfigLoader.getInstance().getSimulateStickerTime()
        val waitTime = expectTime - (System.currentTimeMillis() - startTime)
        Logger.d(TAG, "waitRemainTime: $waitTime; expectTime=$expectTime")
        // A value of zero or less means the time already passed. A value larger than expectTime
        // means the clock went backwards. Both skip the sleep.
        if (waitTime in 1..expectTime) {
            try {
                Thread.sleep(waitTime)
            } catch (e: Throwable) {
                Logger.e(TAG, e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the bundle written by newInstance. Missing strings become empty, and list fields
        // are replaced only by non-empty lists.
        arguments?.let {
            val dataImages = it.getStringArrayList("data")
            if (!dataImages.isNullOrEmpty()) {
                // Appends rather than replaces, so data holds exactly the argument list only
                // because it starts empty.
                data.addAll(dataImages)
                Logger.d(TAG," datas : "  + data)
                Logger.d(TAG," datas : "  + BitmapUtils.isAnimSticker(File(ObjectStore.getContext().filesDir, data.first())))
            }
            portal = it.getString("portal") ?: ""
            classification = it.getString("classification") ?: ""
            process = it.getParcelable("process") ?: ToolsMakerProcess.Build()
            bgId = it.getString("bg_id")
            bgPath = it.getString("bg_path")
            styleTid = it.getString("style_tid")

            val templateIdsTmp = it.getStringArrayList("templateIds")
            if (!templateIdsTmp.isNullOrEmpty()) {
                templateIds.clear()
                templateIds.addAll(templateIdsTmp)
            }

            val tagsTmp = it.getStringArrayList("tags")
            if (!tagsTmp.isNullOrEmpty()) {
                tags.clear()
                tags.addAll(tagsTmp)
            }
        }
        // Starts loading the "edd1" ad while the user is still on this screen.
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("edd1"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentEditorSaveBinding = FragmentEditorSaveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so views are not held after destruction. Later binding access throws.
        fragmentEditorSaveBinding = null
    }

    override fun onPause() {
        super.onPause()
        // The layout listener is registered only while resumed. Pairing it with onResume keeps it
        // from being added twice.
        removeViewObserver()
    }

    override fun onResume() {
        super.onResume()
        initViewObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so the single-sticker views exist before the tag observer starts
        // filling them.
        initView()
        initData()
    }

    /**
     * Runs on the view's lifecycle scope. Local saving and boxing happen on IO, then a second
     * simulated wait, then either pack install or file download.
     */
    private fun saveSticker(isDownload: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The switch state and the tags are read on the main thread before moving to IO.
            val isChecked = binding.publicSwitch.isChecked
            val tags = editorSaveTagViewModel.tags.value
            var pack: StickerPack? = null
            val startTime = System.currentTimeMillis()
            val funStartTime = System.currentTimeMillis()

            withContext(Dispatchers.IO) {
                waitSimulateTime(startTime)

                // Captured once, so every sticker in this pass is uploaded even though
                // isFirstPublish turns false after the first one.
                val shouldPublish = isChecked && isFirstPublish
                data.forEachIndexed { index, s ->
                    if (s.contains("/")) {
                        Logger.d(TAG, "saveSticker: error:$s")
                        return@forEachIndexed
                    }
                    var stickerId = s.replace(".webp", "")
                    //补充tag信息
                    if (data.isNotEmpty() && data.size == 1) {
                        if (tags != null && tags.isNotEmpty()) {
                            LocalStickerHelper.appendStickerInfoWithTags(data.first(), tags)
                        }
                    }
                    LocalStickerHelper.insertNewSticker(s)
                    //刷新我的页签
                    RedDotTool.increaseTabMine()
                    RedDotTool.increaseNavMine()
                    // 自定义表情包和最近包的关系
                    pack = PackBoxHelper.boxSticker(s)

                    // 发布相关
                    var isToPublish = false
                    if (shouldPublish) {
                        isToPublish = true
                        toPublish(templateIds.getOrNull(index), s, isChecked)
                    }
                    // Turns false after the first sticker that was uploaded. When nothing is
                    // uploaded, it stays true.
                    if (isFirstPublish) {
                        isFirstPublish = !(isToPublish)
                    }
                }

                // Emotion and Text portals call their delete helper for each name after saving,
                // including names skipped above.
                if (portal == "Emotion") {
                    data.forEach {
                        LocalStickerHelper.deleteEmotionSticker(it)
                    }
                } else if (portal == "Text") {
                    data.forEach {
                        LocalStickerHelper.deleteTextSticker(it)
                    }
                }
            }
            // Moves the dialog to its next stage after the local work is done.
            mSimulateDownloadDialog?.connect()
            withContext(Dispatchers.IO) {
                // Second wait of the simulated time minus a random 1 to 1000 ms. Example: with
                // 3000 ms, it sleeps roughly 2000 to 2999 ms. Then every sticker is boxed
                // together.
                ThreadUtils.sleep(ConfigLoader.getInstance().getSimulateStickerTime() - RandomUtils.randomRange(1, 1000))
                PackBoxHelper.boxSticker(*(data.toTypedArray()))
            }
            // Without a pack (for example, when data is empty or every name contained "/"), the
            // add flow fails at once.
            if (!isDownload) {
                val finalPack = pack
                if (finalPack != null) {
                    // 已经安装，直接跳过
                    if (WhitelistCheck.isWhitelisted(ObjectStore.getContext(), finalPack.identifier)) {
                        AnalysisManager.sendEvent(
                            "Install_Succ", hashMapOf(
                                "portal" to if (TextUtilsEx.startsWith(
                                        finalPack.identifier,
                                        "box_separate"
                                    )
                                ) "sticker" else "pack"
                            )
                        )
                        mSimulateDownloadDialog?.success(true)
                    } else {
                        // The install outcome is mapped onto the dialog: failure, cancel or
                        // success. Start, progress and complete are ignored.
                        ObservableHelper.installPackAndJumpDetail(
                            activity,
                            finalPack,
                            object : DataCallback.ICommonCallback {
                                override fun onStart() {}

                                override fun onFailed(errorCode: Int, msg: String?) {
                                    mSimulateDownloadDialog?.fail()
                                }

                                override fun onProgress(current: Long, total: Long) {}

                                override fun onComplete() {}

                                override fun onCancel() {
                                    mSimulateDownloadDialog?.addCancel()
                                }

                                override fun onSuccess() {
                                    mSimulateDownloadDialog?.success(true)
                                }
                            })
                    }
                } else {
                    mSimulateDownloadDialog?.fail()
                }
            } else {
                // Download mode forces the dialog into download state, copies each file through
                // Saver on IO, and then reports success.
                mSimulateDownloadDialog?.oprate = DldAdDialogHelper.Oprate.DOWNLOAD
                withContext(Dispatchers.IO) {
                    data.forEach {
                        Saver.with(InnerFilePtah(it)).save()
                    }
                }
                mSimulateDownloadDialog?.success(true)
            }
        }

    }

    companion object {
        private const val COLLECT_PORTAL_KEY = "editor_save_collect_portal"
        private const val TAG = "EditorSaveFragment"
        @JvmStatic
        fun newInstance(
            data: ArrayList<String>,
            tags: ArrayList<String>,
            templateIds: ArrayList<String>,
            classification: String,
            portal: String,
            bgId: String? = null,
            bgPath: String? = null,
            styleTid: String? = null,
            process: ToolsMakerProcess?,
        ) = EditorSaveFragment().apply {
            // Template ids and tags are stored only when non-empty, which matches onCreate
            // ignoring empty lists. A null process is stored as is, and onCreate replaces it with
            // a new Build().
            arguments = Bundle().apply {
                putStringArrayList("data", data)
                if (templateIds.isNotEmpty()) {
                    putStringArrayList("templateIds", templateIds)
                }
                putString("portal", portal)
                putString("classification", classification)
                if (tags.isNotEmpty()) {
                    putStringArrayList("tags", tags)
                }
                putParcelable("process", process)
                putString("bg_id", bgId)
                putString("bg_path", bgPath)
                putString("style_tid", styleTid)
                Logger.d(TAG,"classification = $classification")
            }
        }
    }
}
